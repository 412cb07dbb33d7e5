/*
 * Turns teen mode on or off and keeps its state in shared preferences under "switch_teen",
 * "switch_teen_pwd" and "switch_teen_phone". onCreate picks a form from the stored flag. With the
 * mode off, it shows phone and password inputs for turning the mode on. With the mode on,
 * resetForm shows a password-only form for turning it off, and onForgetClick can reveal the phone
 * inputs instead. onActionClick reads the flag again on each tap, so it follows the latest save
 * rather than the value read at creation.
 */
package com.calvoto.skits.teen

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.calvoto.skits.databinding.ActivityTeenSettingBinding
import com.common.base.BaseActivity
import com.common.utils.getSpBoolean
import com.common.utils.getSpString
import com.common.utils.save
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.ViewUtils
import com.calvoto.wheel.utils.isPhoneNumber
import com.calvoto.wheel.utils.toast

class TeenSettingActivity : BaseActivity<ActivityTeenSettingBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this, true)
        val teenOn = "switch_teen".getSpBoolean()

        // Registered without a lifecycle owner and enabled from construction, so every system back
        // press here is consumed and the page closes only through its own finish() calls.
        onBackPressedDispatcher.addCallback(BackPressBlocker())

        // The flag is read at click time, not taken from teenOn, so after the mode is turned on
        // from this page, back resets the form instead of finishing.
        mRoot.btnBack.setOnClickListener { handleBackClick("switch_teen".getSpBoolean(), it) }
        mRoot.btnForget.setOnClickListener { onForgetClick(it) }
        mRoot.btnAction.setOnClickListener { onActionClick(it) }

        if (teenOn) {
            resetForm()
        } else {
            // With the mode off, the phone section is shown so a number can be stored with the new
            // password, and btnForget is hidden.
            ViewUtils.gone(mRoot.btnForget)
            ViewUtils.visible(mRoot.btnBack)
            ViewUtils.visible(mRoot.tvPhoneTitle)
            ViewUtils.visible(mRoot.tvPhoneHint)
            ViewUtils.visible(mRoot.layoutPhone)
            ViewUtils.visible(mRoot.tvPwdTitle)
            ViewUtils.visible(mRoot.tvPwdHint)
            mRoot.tvPwdTitle.text = "开启青少年模式"
            mRoot.tvPwdHint.text = "请输入密码确认开启"
            mRoot.btnAction.text = "开启"
        }
    }

    private fun handleBackClick(teenOn: Boolean, v: View) {
        // With the mode on, back returns from the phone view to the password-only close form; with
        // it off, back leaves the page.
        if (teenOn) resetForm() else finish()
    }

    /**
     * Switches the close form to phone recovery. Making layoutPhone visible is what makes
     * onActionClick check the number against the stored one.
     */
    private fun onForgetClick(v: View) {
        ViewUtils.gone(v)
        ViewUtils.visible(mRoot.btnBack)
        ViewUtils.visible(mRoot.tvPhoneTitle)
        ViewUtils.visible(mRoot.tvPhoneHint)
        ViewUtils.visible(mRoot.layoutPhone)
        ViewUtils.visible(mRoot.tvPwdTitle)
        ViewUtils.visible(mRoot.tvPwdHint)
        mRoot.tvPwdTitle.text = "关闭青少年模式"
        mRoot.tvPwdHint.text = "请输入密码确认关闭"
        mRoot.btnAction.text = "关闭"
    }

    private fun onActionClick(v: View) {
        val teenOn = "switch_teen".getSpBoolean()
        val mobile = mRoot.etPhone.text.toString().trim()
        // This visibility decides whether the number is validated. In the password-only close form
        // the section is gone, and resetForm has cleared etPhone, so mobile is empty.
        val isMobileFullShown = ViewUtils.isVisible(mRoot.layoutPhone)

        if (isMobileFullShown) {
            if (!mobile.isPhoneNumber()) {
                toast("请输入正确的手机号！")
                return
            }
            // When closing, the number must equal the one stored when the mode was turned on.
            if (teenOn && "switch_teen_phone".getSpString() != mobile) {
                toast("手机号验证失败，请重新输入...")
                return
            }
        }

        val password = mRoot.vCode.captcha
        if (TextUtils.isEmpty(password)) {
            toast("密码无效，请重新输入...")
            return
        }

        if (teenOn) {
            // 已通过手机号验证时不再校验旧密码
            if (!TextUtils.isEmpty(mobile) || password == "switch_teen_pwd".getSpString()) {
                save { putString("switch_teen_pwd", password).putBoolean("switch_teen", false) }
                toast("青少年模式已关闭")
                finish()
            } else {
                toast("密码错误！")
            }
        } else {
            // resetForm runs first, switching the still-open page straight to the close form and
            // clearing both inputs.
            resetForm()
            save {
                // The number is stored only when one was entered; it has already passed
                // isPhoneNumber because the phone section is visible in the enable form.
                if (!TextUtils.isEmpty(mobile)) {
                    putString("switch_teen_phone", mobile)
                }
                putString("switch_teen_pwd", password)
                    .putBoolean("switch_teen", true)
            }
            toast("青少年模式已开启")
        }
    }

    /**
     * btnBack becomes invisible rather than gone, so it keeps its space but cannot be tapped. Both
     * inputs are cleared so an earlier entry is not reused.
     */
    fun resetForm() {
        ViewUtils.invisible(mRoot.btnBack)
        ViewUtils.gone(mRoot.tvPhoneTitle)
        ViewUtils.gone(mRoot.tvPhoneHint)
        ViewUtils.gone(mRoot.layoutPhone)
        ViewUtils.visible(mRoot.tvPwdTitle)
        ViewUtils.visible(mRoot.tvPwdHint)
        ViewUtils.visible(mRoot.btnForget)
        mRoot.tvPwdTitle.text = "关闭青少年模式"
        mRoot.tvPwdHint.text = "请输入密码确认关闭"
        mRoot.btnAction.text = "关闭"
        mRoot.vCode.clear()
        mRoot.etPhone.setText("")
    }

}
