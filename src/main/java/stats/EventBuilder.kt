package stats

import com.calvoto.wheel.utils.LogUtils

/**
 * One analytics event: its name and values, reported with send()/report(). The code names no
 * address for events, so they go to the log.
 */
class EventBuilder private constructor(private val name: String) {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): EventBuilder {
        // A repeated key keeps its last value, in the position of its first put.
        values[key] = value
        return this
    }

    fun param(key: String, value: Any?): EventBuilder = put(key, value)

    fun send() {
        // Values print in put order, for example "event play {id=3, ok=true}".
        LogUtils.info("event $name $values")
    }

    fun report() = send()

    companion object {
        @JvmStatic
        fun create(name: String) = EventBuilder(name)

        @JvmStatic
        fun start(name: String) = create(name)

        @JvmStatic
        fun event(name: String) = create(name)

        /** EventBuilder.tracker.event(name) */
        @JvmStatic
        val tracker get() = this
    }
}
