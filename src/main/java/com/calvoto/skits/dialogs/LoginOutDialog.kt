/*
 * Shows a confirm/cancel dialog with text supplied by the caller. Confirm runs the listener's
 * loginOut and then closes the dialog, while cancel only closes it. setCallListener must be called
 * before confirm is tapped.
 */
package com.calvoto.skits.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvoto.skits.R

/**
 * 退出登录
 */
class LoginOutDialog(context: Context, private var content: String) : Dialog(context) {
    private var tvContent: TextView? = null
    /**
     * Set only through setCallListener, and lateinit, so reading it before that call throws.
     */
    private lateinit var call: Call

    fun setCallListener(call: Call) {
        this.call = call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_out_dialog)
        val confirm = findViewById<TextView?>(R.id.tv_ui_confirm)
        val cancel = findViewById<TextView?>(R.id.tv_ui_cancel)
        tvContent = findViewById<TextView?>(R.id.tv_ui_title)
        tvContent!!.setText(this.content)
        // The listener is called first, then the dialog closes.
        confirm.setOnClickListener(View.OnClickListener { v: View? -> this.call.loginOut();dismiss() })
        cancel.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
        // The back key and outside taps cannot close it, so only the two buttons do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        if (getWindow() != null) {
            // Full width with content height, and a transparent window background so the layout's
            // own drawing forms the visible frame.
            val params = getWindow()!!.getAttributes()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    interface Call {
        fun loginOut()
    }
}
