/*
 * Runs the phone-code and visitor login flows and the session-wide account requests: sending the
 * SMS code, reading the user and membership, logging out and reporting install attribution.
 * Instance methods update the attached LoginActivity. Companion functions need no view. Each
 * network answer lands in a callback class that writes into MemoryCache and posts an AdPlacement
 * event to AdManager, so other screens react without a direct link to this presenter. A visitor
 * login can start the attribution report. Its answer stores the delivery channel and clears the
 * need_attribution flag. Membership is cached under a user-scoped key that expires after the
 * period the server sends.
 */
package login

import android.text.TextUtils
import app.drama.DramaListPresenter
import app.session.MemoryCache
import app.session.getUser
import app.session.needAttribution
import app.session.putValue
import app.session.withUserId as scopedKey
import app.view.ViewAttacher
import com.calvoto.skits.App
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Attribution
import com.calvoto.skits.data.User
import com.calvoto.skits.data.Vip
import com.calvoto.skits.login.LoginActivity
import com.calvoto.wheel.utils.ToastUtils
import com.syvaren.sdk.client.ConfigHelper
import ads.AdManager
import app.reporting.ChannelConfig
import event.AdPlacement
import base.ChannelUtils
import http.ResponseCallback
import java.util.UUID
import http.HttpClient
import stats.EventBuilder
import java.util.concurrent.TimeUnit

class LoginPresenter : ViewAttacher<LoginActivity>{

    /**
     * Set by attach and cleared by detach. Every use goes through a safe call, so answers that
     * arrive after detach still store data and send events but touch no screen.
     */
    private var view: LoginActivity? = null

    companion object {
        @JvmStatic
        fun loadVipInfo() {
            // VipCallback stores the answer. A failed request is ignored, so the previously cached
            // membership stays until its own expiry.
            HttpClient.get("https://spa.service.example/member/info")
                .enqueue(VipCallback())
        }

        /**
         * Reads the logged-in user's info and membership again, after the server changed them (a
         * payment). A visitor has only the membership to read.
         */
        @JvmStatic
        fun refreshUserInfo() {
            if (getUser() != null) {
                HttpClient.get("https://spa.service.example/appUser/userInfo")
                    .enqueue(UserInfoCallback())
            }
            loadVipInfo()
        }

        /**
         * Drops the membership cached for this session, then reads the account again.
         */
        @JvmStatic
        fun reset() {
            // Between this removal and VipCallback storing the new value, readers of vip_info find
            // no membership.
            MemoryCache.remove(scopedKey("vip_info"))
            refreshUserInfo()
        }

        /**
         * Ends the logged-in session on the server (destroy: deletes the account as well). The
         * caller clears the local user; the answer tells the screens the login state changed.
         */
        @JvmStatic
        fun logout(destroy: Boolean = false) {
            // LogoutCallback posts the same login-state event on success and on failure, so
            // screens update even when the server call fails.
            HttpClient.post(if (destroy) "https://spa.service.example/appUser/cancel" else "https://spa.service.example/login/logout")
                .enqueue(LogoutCallback())
        }

        @JvmStatic
        fun visitorLogin() {
            reportModuleExposure("Home页", "请求登录-游客")
            // This is the same endpoint as phone login with a different type value. The answer is
            // kept under visitor_user_info rather than user_info.
            HttpClient.post("https://spa.service.example/login/v2/login")
                .param("type", "3")
                .enqueue(VisitorLoginCallback())
        }

        /**
         * Picks one deviceId from the first non-empty value in the order imei, imsi, oaid,
         * androidId, macAddress, bootMark. For example, with imei and imsi empty and oaid "abc",
         * deviceId is "abc". The same identifiers are also sent as separate fields, with null
         * turned into an empty string.
         */
        fun reportAttribution() {
            var deviceId = ""
            if (!TextUtils.isEmpty(ConfigHelper.getInstance().imei)) {
                deviceId = ConfigHelper.getInstance().imei
            }
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().imsi)) {
                deviceId = ConfigHelper.getInstance().imsi
            }
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().oaid)) {
                deviceId = ConfigHelper.getInstance().oaid
            }
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().androidId)) {
                deviceId = ConfigHelper.getInstance().androidId
            }
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().macAddress)) {
                deviceId = ConfigHelper.getInstance().macAddress
            }
            if (deviceId.isEmpty() && !TextUtils.isEmpty(ConfigHelper.getInstance().bootMark)) {
                deviceId = ConfigHelper.getInstance().bootMark
            }
            if (deviceId.isEmpty()) {
                // A random id is new on each call, so reports from a device with no usable
                // identifier carry a different deviceId each time.
                deviceId = UUID.randomUUID().toString()
            }
            reportModuleExposure("Home页", "请求归因")
            val oaid = ConfigHelper.getInstance().oaid
            val imei = ConfigHelper.getInstance().imei
            val macAddress = ConfigHelper.getInstance().macAddress
            val bootMark = ConfigHelper.getInstance().bootMark
            val updateMark = ConfigHelper.getInstance().updateMark

            HttpClient.post("https://read.service.example/userInfo/reason")
                .param("deviceId", deviceId)
                .param("oaid", oaid ?: "")
                .param("imei", imei ?: "")
                .param("mac", macAddress ?: "")
                .param("bootMark", bootMark ?: "")
                .param("updateMark", updateMark ?: "")
                .param("channelName", ChannelUtils.getChannelName())
                .enqueue(AttributionCallback())
        }
    }

    override fun attach(view: LoginActivity) {
        this.view = view
    }

    override fun detach() {
        super.detach()
        view = null
    }

    /**
     * 手机号验证码登录
     */
    fun loginByPhone(phoneNumber: String, code: String) {
        // Each answer path dismisses this dialog, including the null-user path, which goes through
        // onFailed.
        view?.showLoadingDialog()
        HttpClient.post("https://spa.service.example/login/v2/login")
            .param("userMobile", phoneNumber)
            .param("verifyCode", code)
            .param("type", "1")
            .enqueue(object : ResponseCallback<User> {
                override fun onSuccess(data: User?) {
                    view?.dismissLoadingDialog()
                    if (data != null) {
                        // The user is stored before onLoginSuccess and DramaListPresenter.refresh
                        // run, so they read the new user.
                        MemoryCache.put("user_info", data)
                        // Stored before the login is announced: the mine tab shows this number.
                        view?.putValue("phone", phoneNumber)
                        AdManager.instance.post(AdPlacement.userLogin, value = data)
                        view?.onLoginSuccess(data)
                        EventBuilder.create("login_slyd").put("phone", phoneNumber).put("request_result", "成功").send()
                        DramaListPresenter.refresh()
                    } else {
                        // Reuses this callback's own failure path: the error is shown with code -1
                        // and the failure event is sent.
                        onFailed(-1, "未返回用户信息")
                    }
                    // This runs after success and after a null user alike, so membership is reread
                    // for whichever session is current.
                    loadVipInfo()
                }
                override fun onFailed(code: Int, msg: String) {
                    view?.dismissLoadingDialog()
                    view?.showError(code, msg)
                    EventBuilder.create("login_slyd").put("phone", phoneNumber).put("request_result", "失败")
                        .put("fail_reason", msg).send()
                }
            })
    }

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(phoneNumber: String) {
        view?.showLoadingDialog()
        HttpClient.post("https://spa.service.example/login/sendSms")
            .param("userMobile", phoneNumber)
            .enqueue(object : ResponseCallback<Void> {
                override fun onSuccess(data: Void?) {
                    view?.dismissLoadingDialog()
                    // The countdown starts only on success. Failure shows a fixed toast and
                    // ignores the code and message.
                    view?.startCountdown()
                }

                override fun onFailed(code: Int, msg: String) {
                    view?.dismissLoadingDialog()
                    view?.let {
                        ToastUtils.show(it, "验证码发送失败，请重试")
                    }
                }
            })
    }

    class AttributionCallback : ResponseCallback<Attribution> {

        override fun onSuccess(data: Attribution?) {
            // Sorts the answer into three results. Null data gives "failed". A bookId that parses
            // above 0 gives "success". Anything else gives "nothing". For example, bookId "abc"
            // makes toInt throw before the channel lines, so bookId stays -1, no channel is
            // stored, and the result is "nothing".
            val result = if (data != null) {
                var bookId = -1
                var chapterId = 1
                try {
                    bookId = data.bookId.toInt()
                    // A missing or non-numeric chaptersId after bookId succeeded still gives
                    // "success" with chapter 1, and the channel is stored.
                    chapterId = runCatching { data.chaptersId.toInt() }.getOrDefault(1)

                    ChannelConfig.putChannel = data.channelType
                    if (!TextUtils.isEmpty(data.channelType)) {
                        App.instance.putValue("delivery_channel", data.channelType)
                    }
                } catch (e: Throwable) {
                }
                if (bookId > 0) {
                    EventBuilder.create("reason_slyd")
                        .put("channel_name", ChannelUtils.getChannelName()).put("item_id", bookId)
                        .put("chapter_id", chapterId).put("request_result", "success").send()
                    "success"
                } else {
                    EventBuilder.create("reason_slyd")
                        .put("channel_name", ChannelUtils.getChannelName()).put("request_result", "nothing").send()
                    "nothing"
                }
            } else {
                EventBuilder.create("reason_slyd")
                    .put("channel_name", ChannelUtils.getChannelName()).put("request_result", "failed").send()
                "failed"
            }
            reportModuleExposure("Home页", "归因结果:$result")
            // The event is posted with data even when it is null.
            AdManager.instance.post(AdPlacement.attribution, value = data)
            // The flag is cleared on every successful answer, including a null one. onFailed
            // leaves it unchanged.
            App.instance.putValue("need_attribution", false)
        }

        override fun onFailed(code: Int, msg: String) {
            EventBuilder.create("reason_slyd")
                .put("channel_name", ChannelUtils.getChannelName()).put("request_result", msg).send()
            reportModuleExposure("Home页", "归因错误:$code")
        }

    }

    class VisitorLoginCallback : ResponseCallback<User> {

        override fun onSuccess(data: User?) {
            if (data != null) {
                reportModuleExposure("Home页", "登录成功-游客")
                MemoryCache.put("visitor_user_info", data)
                AdManager.instance.post(AdPlacement.visitorLogin, value = data)
                if (needAttribution()) {
                    // Attribution starts only after a visitor login has succeeded with a user.
                    reportAttribution()
                }
                // Any exception while reading the id is swallowed and leaves
                // ChannelConfig.thirdPartyId as it was.
                try {
                    ChannelConfig.thirdPartyId = data.userInfoVo.thirdPartyId
                } catch (e: Throwable) {
                }
            }
        }

        override fun onFailed(code: Int, msg: String) {
            reportModuleExposure("Home页", "登录失败-游客")
            // Unlike phone login, this failure event has no phone field.
            EventBuilder.create("login_slyd").put("request_result", "失败").put("fail_reason", msg).send()
        }

    }

    class UserInfoCallback : ResponseCallback<User> {

        override fun onSuccess(data: User?) {
            // A user logged out meanwhile stays logged out.
            if (data != null && getUser() != null) {
                MemoryCache.put("user_info", data)
                AdManager.instance.post(AdPlacement.userInfoChanged())
            }
        }
    }

    class LogoutCallback : ResponseCallback<Void> {

        override fun onSuccess(data: Void?) {
            AdManager.instance.post(AdPlacement.loginStateChanged())
        }

        override fun onFailed(code: Int, msg: String) {
            AdManager.instance.post(AdPlacement.loginStateChanged())
        }
    }

    class VipCallback : ResponseCallback<Vip> {

        override fun onSuccess(data: Vip?) {
            if (data != null) {
                // The expiry is the server's periodDay in days. With periodDay 30, the entry
                // lapses 30 days after this answer.
                MemoryCache.put(scopedKey("vip_info"), data, data.periodDay, TimeUnit.DAYS)
                AdManager.instance.post(AdPlacement.vipInfo)
            }
        }

        override fun onFailed(code: Int, msg: String) {
        }

    }
}
