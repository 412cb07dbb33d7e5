package pay

/**
 * Hands WeChat's pay result, which WXPayEntryActivity receives, to the payment that waits for it:
 * 0 paid, -2 cancelled, anything else failed.
 */
class PayResultManager private constructor() {

    interface ResultListener {
        fun onResult(code: Int)
    }

    private var listener: ResultListener? = null

    /** The payment started last waits; an earlier one gets no result. */
    fun setListener(listener: ResultListener?) {
        this.listener = listener
    }

    /** Each result ends the waiting payment once. */
    fun notifyResult(code: Int) {
        val l = listener ?: return
        // The listener is cleared before it is called. A repeated result then reaches nobody, and
        // a listener set during onResult is kept.
        listener = null
        l.onResult(code)
    }

    companion object {
        private val INSTANCE = PayResultManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
