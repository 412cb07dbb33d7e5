/*
 * Reports page analytics. trackLifecycle attaches an observer that reports a page start on each
 * onStart and a page end on each onStop. It names the page from pageNames, or from the class's
 * simple name when the class is not listed. reportPageStart stores the start time in a shared map,
 * and reportPageEnd reads that time to compute how long the page was shown. reportModuleExposure
 * reports module exposure events on its own.
 */
package com.calvoto.skits.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calvoto.skits.MainActivity
import com.calvoto.skits.drama.DramaActivity
import com.calvoto.skits.drama.DramaHistoryActivity
import com.calvoto.skits.drama.DramaSearchActivity
import com.calvoto.skits.login.LoginActivity
import com.calvoto.skits.mine.PersonalActivity
import com.calvoto.skits.vip.VipActivity
import stats.EventBuilder
import app.session.isFirstInstallToday

/**
 * Keys are exact runtime classes, so a subclass of a listed activity is not matched and falls back
 * to its simple name.
 */
private val pageNames: Map<Class<*>, String> = mapOf(
    MainActivity::class.java to "Home页",
    PersonalActivity::class.java to "个人页",
    AboutActivity::class.java to "关于我们",
    LoginActivity::class.java to "登录页",
    VipActivity::class.java to "会员中心",
    DramaActivity::class.java to "剧集详情",
    DramaSearchActivity::class.java to "搜索页",
    DramaHistoryActivity::class.java to "观看历史"
)
/**
 * Keyed only by page name, so two live instances of one page share one entry and the later start
 * overwrites the earlier one.
 */
private val pageStartTimes = mutableMapOf<String, Long>()

fun reportModuleExposure(pageName: String, moduleType: String) {
    EventBuilder.event("pg_module_exp")
        .put("page_name", pageName)
        .put("module_type", if (isFirstInstallToday()) "**$moduleType" else moduleType)
        .report()
}

fun LifecycleOwner.trackLifecycle() {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }


        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            reportPageStart(
                pageNames[owner.javaClass] ?: run {
                    owner.javaClass.simpleName
                },
            )
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            reportPageEnd(
                pageNames[owner.javaClass] ?: run {
                    owner.javaClass.simpleName
                },
            )
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)

        }
    })
}

// 上报页面开始
fun reportPageStart(pageName: String) {
    EventBuilder.event("page_start_slyd")
        .put("page_name", pageName)
        .report()
    pageStartTimes[pageName] = System.currentTimeMillis()
}

// 上报页面结束
fun reportPageEnd(pageName: String) {
    // With no recorded start, the start time falls back to now and the duration is about 0.
    // Otherwise a start at 1000 and an end at 4500 give a time of 3500 ms.
    val startTime = pageStartTimes[pageName] ?: System.currentTimeMillis()
    val duration = System.currentTimeMillis() - startTime
    EventBuilder.event("page_end_slyd")
        .put("page_name", pageName)
        .put("time", duration)
        .report()
}
