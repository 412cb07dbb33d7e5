/*
 * Shows a privacy consent dialog that cannot be cancelled, with underlined links that open the
 * user agreement and privacy policy pages. Close notifies the optional DismissListener and
 * dismisses. Disagree first swaps in a warning, and a second press dismisses the dialog and exits
 * the app.
 */
package privacy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.calvoto.wheel.Router
import com.bytedance.pangrowthsdk.R

import app.manager.AppManager

class PrivacyDialog(context: Context) : Dialog(context) {

    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var disagreeView: TextView
    /**
     * If this is never set, the close button only dismisses the dialog without notifying anyone.
     */
    private var listener: DismissListener? = null

    fun setListener(listener: DismissListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558465)

        titleView = findViewById<TextView>(R.id.tv_title)
        contentView = findViewById<TextView>(R.id.tv_content)
        val userAgreement = findViewById<TextView>(2131364218)
        val privacyPolicy = findViewById<TextView>(R.id.tv_privacy)
        val close = findViewById<TextView>(2131361920)
        disagreeView = findViewById<TextView>(2131364240)
        // Lets long policy text scroll inside its own view instead of growing the dialog.
        contentView.movementMethod = ScrollingMovementMethod.getInstance()
        userAgreement.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        userAgreement.setOnClickListener { openUserAgreement(it) }
        privacyPolicy.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        privacyPolicy.setOnClickListener { openPrivacyPolicy(it) }
        close.setOnClickListener { onCloseClick(it) }
        disagreeView.setOnClickListener { onDisagreeClick(it) }
        // Back presses and outside touches cannot dismiss the dialog, so the user must choose
        // close or disagree.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog to full width at content height, over a transparent window background
        // so the layout's own background shows.
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun openUserAgreement(view: View) {
        Router.from(context).openWebPage("https://web.example/ss-web-app/appUser")
    }

    private fun openPrivacyPolicy(view: View) {
        Router.from(context).openWebPage("https://web.example/ss-web-app/appPrivacy")
    }

    private fun onCloseClick(view: View) {
        // The listener is notified before dismiss() runs.
        listener?.onDismiss()
        dismiss()
    }

    private fun onDisagreeClick(view: View) {
        // The button's current label acts as the state. On the first press it still shows its
        // original text, so the warning is shown and the label changes. After that, any press
        // takes the exit branch.
        if ("不同意" == disagreeView.text.toString()) {
            titleView.text = "温馨提示"
            disagreeView.text = "暂不使用"
            val stringBuilder = StringBuilder()
            stringBuilder.append("您需要同意本隐私保护政策，才能继续使用麦田短剧。\n\n")
            stringBuilder.append("如您不同意，则无法继续使用App。\n\n")
            stringBuilder.append("我们尊重您的选择权，如果您仅希望使用麦田短剧App的基本功能，可以在下方《服务协议》和《隐私政策》中了解相关材料后再选择。")
            // The span starts at 26, the length of the first paragraph with its two newlines. It
            // ends at 45, the end of the second paragraph including its newlines, which is
            // computed by rebuilding the first two paragraphs.
            val contentSpanned = SpannableString(stringBuilder.toString())
            // Highlights the second paragraph
            contentSpanned.setSpan(
                ForegroundColorSpan(Color.parseColor("#01A07C")),
                26,
                StringBuilder()
                    .append("您需要同意本隐私保护政策，才能继续使用麦田短剧。\n\n")
                    .append("如您不同意，则无法继续使用App。\n\n")
                    .toString().length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
            )
            contentView.text = contentSpanned
        } else {
            this.dismiss()
            // Dismissing first and then asking AppManager to exit ends the session once the user
            // declines a second time.
            AppManager.getInstance().exitApp()
        }
    }

    interface DismissListener {
        fun onDismiss()
    }
}
