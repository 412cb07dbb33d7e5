package com.common.utils

import app.session.isAdSwitchOn
import app.session.isLoggedIn as sessionLoggedIn
import app.session.isVip as sessionVip

/**
 * The session's user state (app.session), under the names the com.common screens call.
 */
object UserUtils {
    /** Whether ads may be shown to this user: the ad switch is on and the user is no VIP. */
    @JvmStatic
    fun isEnabled(): Boolean = isAdSwitchOn()

    @JvmStatic
    fun isAllowed(def: Boolean, verifyVip: Boolean): Boolean = isAdSwitchOn(def, verifyVip)

    @JvmStatic
    fun isVip(): Boolean = sessionVip()

    @JvmStatic
    fun isLogin(): Boolean = sessionLoggedIn()
}
