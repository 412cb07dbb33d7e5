/*
 * Sends analytics events for module exposure and page start and end, but only after the stored
 * privacy-agreement flag is true. trackPageStart records a timestamp in the shared pageStartTimes
 * map, keyed by page name. trackPageEnd reads that timestamp to report the elapsed milliseconds,
 * so a start must come before its end. trackPageLifecycle ties start and end to a LifecycleOwner's
 * onStart and onStop.
 */
package com.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.common.utils.SpUtils
import com.common.utils.UserUtils
import stats.EventBuilder as Tracker
import core.AppInfo

/**
 * Each start overwrites the entry for its page name, and no code here removes entries.
 */
val pageStartTimes = mutableMapOf<String, Long>()

/**
 * 模块曝光事件
 *
 * @param pageName 页面名称
 * @param moduleType 模块名称
 */
fun trackModuleExposure(pageName: String, moduleType: String) {
    if (SpUtils.getBoolean("agree_privacy_agreement", false)) {
        // VIP users get ".*" after the channel: app "A", channel "c" and module "m" give "A-c.*-m"
        // instead of "A-c-m".
        Tracker.event("pg_module_exp")
            .param("page_name", pageName)
            .param(
                "module_type",
                if (UserUtils.isVip()) "${AppInfo.appName()}-${AppInfo.channel()}.*-$moduleType" else "${AppInfo.appName()}-${AppInfo.channel()}-$moduleType"
            )
            .send()
    }
}

fun trackPageEnd(pageName: String) {
    if (pageName.isNullOrEmpty()) {
        return
    }
    if (SpUtils.getBoolean("agree_privacy_agreement", false)) {
        // If no start was recorded, for example because consent came later, startTime falls back
        // to now and the reported time is 0.
        val startTime = pageStartTimes[pageName] ?: System.currentTimeMillis()
        Tracker.event("page_end_slyd")
            .param("page_name", pageName)
            .param("time", System.currentTimeMillis() - startTime)
            .send()
    }
}

fun trackPageStart(pageName: String) {
    if (pageName.isNullOrEmpty()) {
        return
    }
    if (SpUtils.getBoolean("agree_privacy_agreement", false)) {
        Tracker.event("page_start_slyd")
            .param("page_name", pageName)
            .send()
        // The time is stored only when consent holds, matching the guard in trackPageEnd.
        pageStartTimes[pageName] = System.currentTimeMillis()
    }
}

fun LifecycleOwner.trackPageLifecycle(pageName: String) {
    if (pageName.isNullOrEmpty()) {
        return
    }
    // onStart and onStop fire each time the owner becomes visible or hidden, so one page can
    // report several start and end pairs.
    lifecycle.addObserver(object : DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            trackPageStart(pageName)
        }

        override fun onStop(owner: LifecycleOwner) {
            trackPageEnd(pageName)
        }
    })
}
