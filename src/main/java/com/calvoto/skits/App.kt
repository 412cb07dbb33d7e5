package com.calvoto.skits

import android.app.Application
import android.content.Context
import app.manager.AppManager
import com.calvoto.ad.loader.StrategyConfig
import com.calvoto.skits.splash.HotSplashFragment
import login.LoginPresenter
import app.push.PushManager
import com.common.data.GlobalConfig
import com.google.gson.Gson

/**
 * The application: the app context and the GlobalConfig under the names the code reads them by.
 * The config is a settings file in the assets, read once at start.
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so the calls below can already read App.instance.
        instance = this
        AppManager.getInstance().init(this)
        // A missing or malformed asset throws at start; an empty one leaves globalConfig null.
        globalConfig = assets.open(CONFIG_FILE).bufferedReader().use { Gson().fromJson(it, GlobalConfig::class.java) }
        // the ad strategy (switch, timeouts, intervals) the ad places read
        StrategyConfig.getInstance().fetchStrategy()
        HotSplashFragment.watch(this)
        LoginPresenter.visitorLogin()
        PushManager.getInstance().registerPush(this)
        PushManager.getInstance().startPushSession(this)
    }

    /**
     * instance is lateinit, so appContext throws if called before onCreate.
     */
    object Instance {
        fun appContext(): Context = instance
    }

    companion object {
        const val CONFIG_FILE = "global_config.json"

        /**
         * Reading it before onCreate throws.
         */
        lateinit var instance: App
        val sApp: App get() = instance

        var globalConfig: GlobalConfig? = null
        val sGlobalConfig: GlobalConfig? get() = globalConfig
        val config: GlobalConfig? get() = globalConfig

        /** Set once the splash has initialised the ad SDKs. */
        var adsInitialized = false
    }
}
