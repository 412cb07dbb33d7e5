/*
 * Holds one process-wide atomic flag, initially false.
 */
package app.state

import java.util.concurrent.atomic.AtomicBoolean

object SwitchState {
    @JvmField
    var flag = AtomicBoolean(false)
}
