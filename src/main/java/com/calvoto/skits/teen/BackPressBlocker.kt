package com.calvoto.skits.teen

import androidx.activity.OnBackPressedCallback

/**
 * 禁用系统返回键，只能通过页面内的控件离开。
 */
class BackPressBlocker : OnBackPressedCallback(true) {
    /**
     * Enabled from construction, so it starts consuming back presses as soon as it is added to a
     * dispatcher.
     */
    override fun handleOnBackPressed() {
        // 空实现：仅复写 handleOnBackPressed 而不 remove 回调，
        // 使系统返回事件在此被静默消费，实现禁用返回键的效果。
    }
}
