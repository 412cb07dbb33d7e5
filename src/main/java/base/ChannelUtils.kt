package base

import app.session.getChannel

/**
 * Gives Java callers a static entry to the top-level getChannel.
 */
object ChannelUtils {
    /** The install channel, as the session reads it. */
    @JvmStatic
    fun getChannelName(): String = getChannel()
}
