/*
 * Presents scrollable agreement text with two underlined links that pass fixed web addresses to
 * Router, plus agree and disagree buttons. Agree calls the listener's agree and then closes the
 * dialog. Disagree just closes it without telling the listener. setCallListener must run before
 * agree can be tapped.
 */
package com.calvoto.skits.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvoto.skits.R
import com.calvoto.wheel.Router

class LoginPrivacyDialog(context: Context) : Dialog(context) {
    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mTvDisagree: TextView
    /**
     * This is lateinit, so tapping agree before setCallListener throws.
     */
    private lateinit var call: Call

    fun setCallListener(call: Call) {
        this.call = call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_dialog_privacy)
        mTvTitle = findViewById(R.id.tv_title)
        mTvContent = findViewById<TextView>(R.id.tv_content)
        val tvAgreement = findViewById<TextView>(R.id.tv_agreement)
        val tvPrivacy = findViewById<TextView>(R.id.tv_privacy)
        val btnAgree = findViewById<TextView>(R.id.btn_agree)
        mTvDisagree = findViewById<TextView>(R.id.tv_disagree)

        // Lets long agreement text scroll inside its TextView instead of being cut off.
        mTvContent.movementMethod = ScrollingMovementMethod.getInstance()
        // Underline marks the text as a link. Anti-alias is added back because assigning
        // paintFlags replaces every flag already set.
        tvAgreement.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvAgreement.setOnClickListener(View.OnClickListener { Router.with(context).start("https://app.shortplay.example/ss-web-app/appUser") })
        tvPrivacy.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvPrivacy.setOnClickListener(View.OnClickListener { Router.with(context).start("https://app.shortplay.example/ss-web-app/appPrivacy") })

        btnAgree.setOnClickListener(View.OnClickListener { call.agree();dismiss() })
        mTvDisagree.setOnClickListener(View.OnClickListener { dismiss() })

        // The dialog can only be closed by its buttons, so the user must choose one.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        if (getWindow() != null) {
            // Stretches the dialog to screen width, wraps its height, and clears the window
            // background so only the layout shows.
            val params = getWindow()!!.getAttributes()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    interface Call {
        fun agree()
    }
}
