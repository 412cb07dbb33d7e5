/*
 * Shows a privacy-consent dialog that cannot be cancelled. Two text links open the agreement pages
 * through Router, a close button only dismisses, and the agree button dismisses and then calls the
 * registered AgreeCallback. A caller has to register the callback with setAgreeCallback before the
 * user taps agree, or consent reaches no one. onStart sizes the window to full width.
 */
package login

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvoto.wheel.Router
import com.bytedance.pangrowthsdk.R

class PrivacyDialog(context: Context) : Dialog(context) {

    interface AgreeCallback {
        fun onAgree()
    }

    private var agreeCallback: AgreeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)

        val tvUserAgreement = findViewById<TextView>(R.id.tv_user_agreement)
        val tvPrivacy = findViewById<TextView>(R.id.tv_privacy)
        val btnAgree = findViewById<TextView>(R.id.btn_agree)
        val ivClose = findViewById<TextView>(R.id.iv_close)

        ivClose.setOnClickListener { onCloseClick(it) }

        // Assigning paintFlags replaces every flag set by the layout, so only anti-aliasing
        // remains on this text.
        tvUserAgreement.paintFlags = Paint.ANTI_ALIAS_FLAG
        tvUserAgreement.setOnClickListener { onUserAgreementClick(it) }

        tvPrivacy.paintFlags = Paint.ANTI_ALIAS_FLAG
        tvPrivacy.setOnClickListener { onPrivacyClick(it) }

        btnAgree.setOnClickListener { onAgreeClick(it) }

        // Back presses and outside touches do nothing, so only the close and agree buttons dismiss
        // the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Sizing runs in onStart, after the content is set, and is applied each time the dialog is
        // shown.
        window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT // 设置对话框宽度为父容器宽度
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT // 设置高度为包裹内容
            window.setBackgroundDrawableResource(android.R.color.transparent) // 设置透明背景
        }
    }

    // 关闭按钮点击事件
    private fun onCloseClick(view: View) {
        dismiss() // 关闭对话框
    }

    // 用户协议连接点击事件
    private fun onUserAgreementClick(view: View) {
        Router.with(context).open("https://app.service.example/ss-web-app/appUser")
    }

    // 隐私政策连接点击事件
    private fun onPrivacyClick(view: View) {
        Router.with(context).open("https://app.service.example/ss-web-app/appPrivacy")
    }

    // 同意并继续按钮点击事件
    private fun onAgreeClick(view: View) {
        // 同意用户协议并隐私政策
        dismiss()
        // This is called after dismiss. With no callback registered, agreeing only closes the
        // dialog.
        agreeCallback?.onAgree()
    }

    /**
     * Returns the dialog so the call can be chained, for example with show().
     */
    fun setAgreeCallback(callback: AgreeCallback): PrivacyDialog {
        this.agreeCallback = callback
        return this
    }
}
