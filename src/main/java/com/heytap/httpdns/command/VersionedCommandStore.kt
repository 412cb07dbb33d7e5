/*
 * Keeps a host command list and a global command list, each guarded by its own version counter.
 * applyCommand drops any command whose version does not exceed the counter for its scope, raises
 * that counter, and then routes the command by type. lastOpenHttpDns is set by types 6 and 2 and
 * decides whether types 1, 3 and 4 are stored. Readers get snapshots through hostUnit and
 * globalUnit.
 */
package com.heytap.httpdns.command

internal class VersionedCommandStore(
    var hostVersion: Long,
    var globalVersion: Long,
    val host: String,
    var lastOpenHttpDns: Boolean
) {

    private val hostCommands = mutableListOf<CommandInfo>()

    private val globalCommands = mutableListOf<CommandInfo>()

    /**
     * toList returns a new list, so callers cannot change the store through it and do not see
     * later changes.
     */
    val globalUnit: List<CommandInfo>
        get() {
            return globalCommands.toList()
        }

    val hostUnit: List<CommandInfo>
        get() {
            return hostCommands.toList()
        }

    /**
     * Adds [commandInfo] to specified container.
     * Manages HttpDns enabled flag as well.
     *
     * @param commandInfo [CommandInfo]
     */
    fun applyCommand(commandInfo: CommandInfo) {
        val type = commandInfo.type
        val version = commandInfo.version
        val args = commandInfo.args

        // The version is raised before the type switch, so a command the switch later discards
        // still uses up its version. For example, with hostVersion 5 and the flag off, a type 3
        // command at version 7 stores nothing but sets hostVersion to 7, and a later version 6
        // command is then ignored.
        if (CommandScope.isGlobal(type)) {
            if (version <= globalVersion) {
                return
            }
            this.globalVersion = version
        } else {
            if (version <= hostVersion) {
                return
            }
            this.hostVersion = version
        }

        // type 6 turns HttpDns on, type 2 turns it off; only type 5 goes to the global list
        val container = when (type) {
            6 -> {
                lastOpenHttpDns = true
                hostCommands
            }
            2 -> {
                lastOpenHttpDns = false
                // Clearing the list before the add leaves the type 2 command as the only host
                // entry.
                hostCommands.clear()
                this.hostCommands
            }
            5 -> {
                // Every stored entry's version is at or below globalVersion, which is already
                // below this version, so this removes all earlier type 5 entries and at most one
                // remains.
                globalCommands.removeAll { it.type == type && it.version <= version }
                this.globalCommands
            }
            3 -> {
                if (!lastOpenHttpDns) {
                    return
                }
                // This removes every earlier type 3 entry, so only the newest one is kept. Type 4
                // below works the same way, while types 1 and 6 build up until a type 2 arrives.
                hostCommands.removeAll { it.type == type && it.version <= version }
                this.hostCommands
            }
            4 -> {
                if (!lastOpenHttpDns) {
                    return
                }
                hostCommands.removeAll { it.type == type && it.version <= version }
                this.hostCommands
            }
            1 -> {
                if (!lastOpenHttpDns) {
                    return
                }
                this.hostCommands
            }
            else -> return
        }
        // The store keeps a new CommandInfo built from the fields, not the caller's instance.
        container.add(CommandInfo(type, version, args))
    }
}
