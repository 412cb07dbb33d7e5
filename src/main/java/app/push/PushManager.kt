/*
 * Sets up a push SDK and turns incoming messages and notification taps into launches of the app's
 * own entry activity. The single instance comes from getInstance. registerPush installs the sound
 * setting and the message and click handlers on the SDK agent, registers with it, then registers
 * each vendor channel. startPushSession reports an app start to the agent. On successful
 * registration the device token is sent to a server bind endpoint. Each tap handler falls back to
 * the SDK default if building or starting its intent throws.
 */
package app.push

import android.content.Context
import android.content.Intent
import http.HttpClient
import com.calvoto.wheel.utils.LogUtils
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import org.json.JSONObject
import http.ResponseCallback

class PushManager private constructor() {
    /**
     * 初始化配置第三方推送
     */
    fun registerPush(context: Context) {
        PushAgent.getInstance(context).run {
            notificationPlaySound = 1
            messageHandler = MessageHandler()
            notificationClickHandler = ClickHandler()
            register(RegisterCallback())
        }
        MiPushRegistar.register(context, "", "")
        HuaWeiRegister.register(context)
        MeizuRegister.register(context, "", "")
        OppoRegister.register(context, "", "")
        VivoRegister.register(context)
        HonorRegister.register(context)
    }

    /**
     * 启动通知推送会话
     */
    fun startPushSession(context: Context) {
        PushAgent.getInstance(context).onAppStart()
    }

    class RegisterCallback : UPushRegisterCallback {
        override fun onSuccess(deviceToken: String) {
            LogUtils.print(deviceToken)
            // The token is sent as the regId parameter. Only a failed bind has an effect, a log
            // line from BindTokenCallback, and nothing retries it.
            HttpClient.newRequest("https://spa.example/svUser/userInfo/bindRegId").addParam("regId", deviceToken).execute(BindTokenCallback())
        }

        override fun onFailure(code: String, message: String) {
            LogUtils.print("$code, $message")
        }

        class BindTokenCallback : ResponseCallback<Void?> {
            override fun onSuccess(data: Void?) {
            }

            override fun onFailed(code: Int, message: String) {
                LogUtils.print("UPDATE_PUSH_TOKEN->onFailed: $code, $message")
            }
        }
    }

    class MessageHandler : UmengMessageHandler() {
        /**
         * Custom messages are shown as notifications: display_type is set to notification in the
         * raw JSON, and a new UMessage built from that JSON takes the notification path. If either
         * step throws, the message goes to the default custom-message handling instead.
         */
        override fun dealWithCustomMessage(context: Context, msg: UMessage) {
            LogUtils.print("$msg")
            try {
                msg.getRaw().put("display_type", "notification")
                super.dealWithNotificationMessage(context, UMessage(msg.getRaw()))
            } catch (e: Throwable) {
                super.dealWithCustomMessage(context, msg)
            }
        }

        override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
            LogUtils.print("$msg")
            super.dealWithNotificationMessage(context, msg)
        }
    }

    class ClickHandler : UmengNotificationClickHandler() {
        /**
         * Builds the launch intent with CLEAR_TOP, copies every extra pair and then every
         * top-level custom JSON key as a string, so custom keys override extras of the same name.
         * For example, extra page=1 with custom {"page":2} ends as page="2".
         */
        override fun launchApp(context: Context, uMessage: UMessage) {
            LogUtils.print("$uMessage")
            try {
                val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    for ((key, value) in uMessage.extra) {
                        putExtra(key, value)
                    }
                    try {
                        // If custom is not JSON object text, this throws and the catch swallows
                        // it. The extras already added stay, and the activity still starts.
                        val custom = JSONObject(uMessage.custom)
                        custom.keys().forEach {
                            putExtra(it, custom.get(it).toString())
                        }
                    } catch (e: Throwable) {

                    }
                }
                // Any throw from the steps above or from startActivity hands the tap to the SDK's
                // default launchApp.
                context.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.printError(e, "")
                super.launchApp(context, uMessage)
            }
        }

        /**
         * Unlike launchApp, this adds no CLEAR_TOP flag and copies no extra map. The target
         * activity name goes in the activity extra, and a custom key named activity overwrites it.
         */
        override fun openActivity(context: Context, uMessage: UMessage) {
            LogUtils.print("$uMessage")
            try {
                val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                    putExtra("activity", uMessage.activity)
                    try {
                        val custom = JSONObject(uMessage.custom)
                        custom.keys().forEach {
                            putExtra(it, custom.get(it).toString())
                        }
                    } catch (e: Throwable) {

                    }
                }
                context.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.printError(e, "")
                super.openActivity(context, uMessage)
            }
        }

        /**
         * The URL is only passed to the launch activity in the url extra and is not opened here. A
         * custom key named url replaces it.
         */
        override fun openUrl(context: Context, uMessage: UMessage) {
            LogUtils.print("$uMessage")
            try {
                val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                    putExtra("url", uMessage.url)
                    try {
                        val custom = JSONObject(uMessage.custom)
                        custom.keys().forEach {
                            putExtra(it, custom.get(it).toString())
                        }
                    } catch (e: Throwable) {

                    }
                }
                context.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.printError(e, "")
                super.openUrl(context, uMessage)
            }
        }

        /**
         * Builds the same intent as launchApp, so a custom action also opens the entry activity
         * with the extras and custom fields.
         */
        override fun dealWithCustomAction(context: Context, uMessage: UMessage) {
            LogUtils.print("$uMessage")
            try {
                val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    for ((key, value) in uMessage.extra) {
                        putExtra(key, value)
                    }
                    try {
                        val custom = JSONObject(uMessage.custom)
                        custom.keys().forEach {
                            putExtra(it, custom.get(it).toString())
                        }
                    } catch (e: Throwable) {

                    }
                }
                context.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.printError(e, "")
                super.dealWithCustomAction(context, uMessage)
            }
        }
    }

    companion object {
        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set. The
         * second null check inside synchronized keeps two threads from each creating an instance.
         */
        @Volatile
        private var instance: PushManager? = null

        fun getInstance(): PushManager =
            instance ?: synchronized(this) {
                instance
                    ?: PushManager().also { instance = it }
            }
    }
}
