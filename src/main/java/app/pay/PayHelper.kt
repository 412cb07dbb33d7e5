package app.pay

import android.app.Activity
import com.calvoto.skits.data.PayBean
import payment.PayManager

/**
 * payment.PayManager under the names DramaListPresenter pays an order by.
 */
class PayHelper(activity: Activity, listener: PayListener) {

    interface PayListener {
        fun onPayFailure()
        fun onPayCancel()
        fun onPaySuccess()
    }

    private val manager = PayManager(activity, object : PayManager.Callback {
        override fun onPayFailed() = listener.onPayFailure()
        override fun onPayCancel() = listener.onPayCancel()
        override fun onPaySuccess() = listener.onPaySuccess()
    })

    fun init(): PayHelper {
        manager.prepare()
        return this
    }

    fun pay(type: Int, payBean: PayBean) = manager.pay(type, payBean)
}
