/*
 * Handles phone-number login and SMS code requests for the login screen, plus a static visitor
 * login and an install-attribution lookup. The presenter holds a nullable view that attachView
 * sets and detachView clears, so every callback reaches the screen through safe calls and skips it
 * after detach. A visitor login that returns a user stores its ids and then calls
 * fetchAttribution, and a phone login calls it after either branch of its success callback.
 * fetchAttribution picks a device id and posts the device identifiers and user agent, and
 * AttributionCallback records the outcome in the cache store, preferences and tracking events.
 */
package com.calvoto.skits.login

import android.content.Context
import android.text.TextUtils
import android.webkit.WebSettings
import cache.CacheHelper
import channel.ChannelInfo
import com.calvoto.skits.App
import com.common.data.Attribution
import com.common.data.User
import com.common.trackModuleExposure
import com.common.utils.SpUtils
import com.common.utils.UserUtils
import com.fenbetec.utils.ToastUtils
import com.syvaren.sdk.client.ConfigHelper
import core.AppInfo
import core.CacheKeys
import core.ResultCallback
import http.HttpClient
import presenter.BasePresenter
import session.LoginSession
import tracking.Tracker

class LoginPresenter : BasePresenter<LoginActivity> {
    /**
     * Null until attachView and again after detachView, so callbacks of requests still in flight
     * then skip their view calls.
     */
    private var view: LoginActivity? = null

    override fun attachView(view: LoginActivity) {
        this.view = view
    }

    companion object {
        fun visitorLogin() {
            // Returns before any request when a user is already logged in, so repeated calls send
            // no further visitor login.
            if (UserUtils.isLoggedIn()) return
            trackModuleExposure("Home页", "请求登录-游客")
            // Posts with type "3", where login posts type "1" with a phone number and code.
            HttpClient.post("https://spa.app.example/login/v2/login")
                .addParam("type", "3")
                .enqueue(object : ResultCallback<User?> {
                    override fun onSuccess(data: User?) {
                        if (data != null) {
                            trackModuleExposure("Home页", "登录成功-游客")
                            // A throw from the user info getters or from the save is swallowed, so
                            // fetchAttribution and the cache put below still run.
                            try {
                                ChannelInfo.thirdPartyId = data.getUserInfoVo().getThirdPartyId()
                                SpUtils.save { putString("visitor_user_id", data.getUserInfoVo().getId()).putString("third_party_id", data.getUserInfoVo().getThirdPartyId()) }
                            } catch (ignore: Throwable) {
                            }
                            // Runs before the visitor is put in the cache store, and returns at
                            // once unless UserUtils.isRegistered() holds.
                            fetchAttribution()
                            CacheHelper.getStore().put(CacheKeys.VISITOR, data = data)
                        } else {
                            trackModuleExposure("Home页", "登录失败-游客：null")
                        }
                    }

                    // Only failure sends the login_slyd event here; success records just the
                    // module exposure.
                    override fun onFailed(errorCode: Int, message: String) {
                        trackModuleExposure("Home页", "登录失败-游客：" + errorCode)
                        Tracker
                            .event("login_slyd")
                            .param("request_result", "失败")
                            .param("fail_reason", message)
                            .send()
                    }
                })
        }

        fun fetchAttribution() {
            if (!UserUtils.isRegistered()) return
            // Fall back through the SDK's device identifiers when no user id is stored
            var deviceId = UserUtils.userId()
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().imei)) deviceId = ConfigHelper.getInstance().imei
            // Each step takes an identifier only while deviceId is still empty, so the first
            // non-empty one wins: with no user id, an empty imei and a set imsi, deviceId becomes
            // the imsi and the later checks are skipped.
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().imsi)) deviceId = ConfigHelper.getInstance().imsi
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().oaid)) deviceId = ConfigHelper.getInstance().oaid
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().androidId)) deviceId = ConfigHelper.getInstance().androidId
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().macAddress)) deviceId = ConfigHelper.getInstance().macAddress
            if (deviceId.isEmpty()) deviceId = AppInfo.deviceId()
            trackModuleExposure("Home页", "请求归因")
            // The raw identifiers go out as well as the chosen deviceId, each null replaced by an
            // empty string.
            HttpClient.post("https://read.app.example/userInfo/reason")
                .addParam("deviceId", deviceId)
                .addParam("oaid", ConfigHelper.getInstance().oaid ?: "")
                .addParam("imei", ConfigHelper.getInstance().imei ?: "")
                .addParam("androidId", ConfigHelper.getInstance().androidId ?: "")
                .addParam("mac", ConfigHelper.getInstance().macAddress ?: "")
                .addParam("ua", getUserAgent(App.Instance.appContext()))
                .addParam("bootMark", ConfigHelper.getInstance().bootMark ?: "")
                .addParam("updateMark", ConfigHelper.getInstance().updateMark ?: "")
                .addParam("channelName", "guangdiantong")
                .enqueue(AttributionCallback())
        }

        /**
         * A throw from the WebView default returns the empty string at once, without trying
         * encodeUserAgent; only an empty default falls back to it, and a throw there still leaves
         * the empty string.
         */
        fun getUserAgent(context: Context): String {
            var userAgent = ""
            userAgent = try {
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                return userAgent
            }
            try {
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = encodeUserAgent()
                }
            } catch (ignore: Exception) {
            }
            return userAgent
        }

        fun encodeUserAgent(): String {
            val userAgent = System.getProperty("http.agent")
            val sb = StringBuilder()
            if (userAgent != null) {
                for (i in 0 until userAgent.length) {
                    val c = userAgent[i]
                    if (c.code > 31 && c.code < 127) {
                        sb.append(c)
                    } else {
                        sb.append(String.format("\\u%04x", c.code))
                    }
                }
            }
            return sb.toString()
        }

        /**
         * Turns the attribution response into a tracking event, the channel and agent settings, a
         * cached result and a timestamp.
         */
        class AttributionCallback : ResultCallback<Attribution?> {
            override fun onSuccess(data: Attribution?) {
                var bookId: Int
                // chapterId defaults to 1: a missing or non-numeric chapter id reports success with
                // chapter 1, and the channel and agent are still stored.
                var chapterId = 1
                if (data != null) {
                    // Starting at 0 means a non-numeric book id leaves it 0 and reports "nothing";
                    // that throw also skips the chapter, channel and agent lines, so neither name
                    // is stored.
                    bookId = 0
                    try {
                        bookId = data.getBookId().toInt()
                        chapterId = runCatching { data.getChaptersId().toInt() }.getOrDefault(1)
                        if (!TextUtils.isEmpty(data.getChannelName())) {
                            AppInfo.setChannelName(data.getChannelName())
                            ChannelInfo.channelName = data.getChannelName()
                            SpUtils.put("delivery_channel", data.getChannelName())
                        }
                        if (!TextUtils.isEmpty(data.getAgentName())) {
                            ChannelInfo.agentName = data.getAgentName()
                            SpUtils.put("delivery_agent_name", data.getAgentName())
                        }
                    } catch (ignore: Throwable) {
                    }
                    // Only a positive book id counts as success, so an id of "0" or "-5" sends
                    // "nothing".
                    if (bookId > 0) {
                        Tracker
                            .event("reason_slyd")
                            .param("channel_name", "guangdiantong")
                            .param("item_id", bookId)
                            .param("chapter_id", chapterId)
                            .param("request_result", "success")
                            .send()
                    } else {
                        Tracker
                            .event("reason_slyd")
                            .param("channel_name", "guangdiantong")
                            .param("request_result", "nothing")
                            .send()
                    }
                } else {
                    // -1 marks a null response in the exposure text below, apart from the 0 left
                    // by a missing or invalid book id.
                    bookId = -1
                    Tracker
                        .event("reason_slyd")
                        .param("channel_name", "guangdiantong")
                        .param("request_result", "failed")
                        .send()
                }
                trackModuleExposure("Home页", "归因结果:$bookId, $chapterId")
                // Runs for every response, so a null result is cached too and attribution_time is
                // stamped whether or not a book was found.
                CacheHelper.getStore().put(CacheKeys.ATTRIBUTION, data = data)
                SpUtils.put("attribution_time", System.currentTimeMillis())
            }

            override fun onFailed(errorCode: Int, message: String) {
                Tracker
                    .event("reason_slyd")
                    .param("channel_name", "guangdiantong")
                    .param("request_result", message)
                    .send()
                trackModuleExposure("Home页", "归因错误:$errorCode")
                // A failed request leaves the same state as a null response: null under
                // ATTRIBUTION and a fresh attribution_time.
                CacheHelper.getStore().put(CacheKeys.ATTRIBUTION, data = null)
                SpUtils.put("attribution_time", System.currentTimeMillis())
            }
        }
    }

    fun login(phoneNumber: String, code: String) {
        // The loading shown here is dismissed by whichever callback runs.
        view?.showLoadingDefault()
        HttpClient.post("https://spa.app.example/login/v2/login")
            .addParam("userMobile", phoneNumber)
            .addParam("verifyCode", code)
            .addParam("type", "1")
            .enqueue(object : ResultCallback<User?> {
                override fun onSuccess(data: User?) {
                    view?.dismissLoading()
                    if (data != null) {
                        // Saves the phone and user id and removes the visitor id stored by
                        // visitorLogin, before caching the user and telling the view.
                        SpUtils.save { putString("phone", phoneNumber).putString("user_id", data.getUserInfoVo().getId()).remove("visitor_user_id") }
                        CacheHelper.getStore().put(CacheKeys.USER, data = data)
                        view?.onLoginSuccess()
                        Tracker
                            .event("login_slyd")
                            .param("phone", phoneNumber)
                            .param("request_result", "成功")
                            .send()
                    } else {
                        // Null data is reported through onFailed with -1, so the view and tracker
                        // see a failure, and the reset and attribution below still run.
                        onFailed(-1, "未返回用户信息")
                    }
                    // Runs after both branches of onSuccess, but not when the request itself
                    // fails.
                    LoginSession.reset()
                    fetchAttribution()
                }

                override fun onFailed(errorCode: Int, message: String) {
                    view?.dismissLoading()
                    view?.onLoginFailed(errorCode, message)
                    Tracker
                        .event("login_slyd")
                        .param("phone", phoneNumber)
                        .param("request_result", "失败")
                        .param("fail_reason", message)
                        .send()
                }
            })
    }

    override fun detachView() {
        // Lets the base class detach first, then drops this presenter's own reference.
        super.detachView()
        view = null
    }

    fun sendSms(phoneNumber: String) {
        view?.showLoadingDefault()
        HttpClient.post("https://spa.app.example/login/sendSms")
            .addParam("userMobile", phoneNumber)
            .enqueue(object : ResultCallback<Void?> {
                override fun onSuccess(data: Void?) {
                    view?.dismissLoading()
                    view?.onSmsSent()
                }

                override fun onFailed(errorCode: Int, message: String) {
                    view?.dismissLoading()
                    // The view serves as the toast's context; the error code and message are not
                    // shown to the user.
                    view?.let { ToastUtils.show(it, "验证码发送失败，请重试") }
                }
            })
    }
}
