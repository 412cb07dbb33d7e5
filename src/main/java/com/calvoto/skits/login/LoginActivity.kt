/*
 * Runs a two-stage phone login screen: the user types an 11-digit number to request an SMS code,
 * then enters that code to log in. onCreate builds a LoginPresenter by reflection, attaches it and
 * wires the views. The login button passes a privacy-consent check and then calls submitForm,
 * which picks the stage from phoneCodeView's visibility. Only startCountdown switches that view
 * on; it is public and not called from this class. The loading-dialog, showError and
 * onLoginSuccess methods are also left public, and onDestroy detaches the presenter.
 */
package com.calvoto.skits.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.view.PresenterBinder
import com.calvoto.skits.data.User
import com.calvoto.skits.databinding.ActivityLoginBinding
import com.calvoto.skits.widget.PhoneCode
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindActivity
import com.calvoto.wheel.utils.KeyboardUtils
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.ToastUtils
import com.syvaren.sdk.R
import login.LoginPresenter
import privacy.PrivacyDialog
import dialog.LoadingDialog
import java.lang.reflect.ParameterizedType

class LoginActivity : ViewBindActivity<ActivityLoginBinding>(), PresenterBinder<LoginPresenter> {
    /**
     * Assigned through bind during onCreate; being lateinit, any use before that throws.
     */
    private lateinit var presenter: LoginPresenter
    private var countDownTimer: CountDownTimer? = null
    /**
     * Consent flag gating the login button; set by the privacy dialog's dismissal or by toggling
     * the checkbox.
     */
    private var agreed = false

    private var loadingDialog: LoadingDialog? = null

    override fun bind(presenter: LoginPresenter) {
        this.presenter = presenter
    }
    /**
     * Latest complete code reported by the PhoneCode view; empty means incomplete or cleared,
     * which submitForm rejects with a toast.
     */
    private var verifyCode: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this, false)

        // 根据接口的泛型参数创建 Presenter
        val presenter = (javaClass.genericInterfaces[0] as ParameterizedType)
            .actualTypeArguments[0]
            .let { it as Class<*> }.newInstance() as LoginPresenter
        // The presenter above is built from the type argument of the first generic interface,
        // PresenterBinder<LoginPresenter>, using its no-argument constructor; reordering the
        // implemented interfaces or removing that constructor makes the cast or newInstance throw.
        // attach hands it this activity, and bind stores it for the click handlers.
        presenter.attach(this)
        bind(presenter)

        // 清空
        binding.ivDeletePhone.setOnClickListener {
            // Emptying the field also fires onTextChanged, which hides this icon; the lines below
            // restore the disabled look and the request-code label.
            binding.edPhone.setText("")
            binding.btnLogin.isEnabled = false
            binding.btnLogin.setBackgroundResource(R.drawable.bg_login_btn)
            binding.btnLogin.setTextColor(ContextCompat.getColor(this, R.color.color_41444f))
            binding.btnLogin.text = "获取验证码"
        }

        // 电话号码
        binding.edPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    binding.ivDeletePhone.visibility = View.INVISIBLE
                    binding.btnLogin.isEnabled = false
                    binding.btnLogin.setBackgroundResource(R.drawable.bg_login_btn)
                    binding.btnLogin.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.color_41444f))
                } else {
                    binding.ivDeletePhone.visibility = View.VISIBLE
                    // Only a length of exactly 11 enables the button, so 10 or 12 characters keep
                    // it disabled; the content itself is not checked.
                    if (s.length == 11) {
                        binding.btnLogin.isEnabled = true
                        binding.btnLogin.setBackgroundResource(R.drawable.bg_login_btn_enable)
                        binding.btnLogin.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.white))
                    } else {
                        binding.btnLogin.isEnabled = false
                        binding.btnLogin.setBackgroundResource(R.drawable.bg_login_btn)
                        binding.btnLogin.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.color_41444f))
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }

        })

        // 登录 || 获取验证码
        binding.btnLogin.setOnClickListener {
            // Without consent the privacy dialog is shown, and its dismissal counts as agreement:
            // it ticks the checkbox and submits, so one tap still leads to a submit. The return
            // stops submitForm from running before that.
            if (!agreed) {
                PrivacyDialog(it.context).apply { setListener(object : PrivacyDialog.DismissListener {
                    override fun onDismiss() {
                        agreed = true
                        binding.ivCheckView.isSelected = true
                        binding.ivCheckView.isActivated = true
                        submitForm()
                    }
                }) }.show()
                return@setOnClickListener
            }
            submitForm()
        }

        //返回
        binding.ivBack.setOnClickListener {
            KeyboardUtils.hide(binding.edPhone)
            finish()
        }

        binding.phoneCodeView.setOnInputListener(object : PhoneCode.OnInputListener {
            override fun onInput(code: String) {
                verifyCode = code
            }

            override fun onClear() {
                verifyCode = ""
            }
        })

        binding.tvCountdown.setOnClickListener {
            // countdown drops on each tick, is reset to 60 by startCountdown and set to zero when
            // the timer finishes, so resending is accepted only before the first send or after it.
            if (countdown <= 0) {
                // Resending uses whatever the phone field holds now, the same call as the first
                // request.
                presenter.sendSmsCode(binding.edPhone.text.toString())
            }
        }

        binding.ivCheckView.setOnClickListener {
            // selected and activated are always flipped together, and agreed copies selected, so
            // unticking makes the next login tap show the privacy dialog again.
            if (binding.ivCheckView.isSelected) {
                binding.ivCheckView.isSelected = false
                binding.ivCheckView.isActivated = false
            } else {
                binding.ivCheckView.isSelected = true
                binding.ivCheckView.isActivated = true
            }
            agreed = binding.ivCheckView.isSelected
        }

        binding.tvAgreement.setOnClickListener {
            Router.builder.from(it.context).open("https://web.example/ss-web-app/appUser")
        }
        binding.tvAppPrivacy.setOnClickListener {
            Router.builder.from(it.context).open("https://web.example/ss-web-app/appPrivacy")
        }
    }


    private fun submitForm() {
        // The code view is hidden until startCountdown shows it; hidden means request a code,
        // visible means log in with the entered code.
        if (binding.phoneCodeView.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show(this, "请输入正确的验证码")
            } else {
                presenter.loginByPhone(binding.edPhone.text.toString(), verifyCode)
            }
        } else {
            presenter.sendSmsCode(binding.edPhone.text.toString())
        }
    }

    fun showLoadingDialog() {
        // Created lazily on first use and reused for later shows.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }


    /**
     * Seconds left before a resend is accepted; the tvCountdown tap handler only sends when this
     * is zero or below.
     */
    private var countdown = 60
    @SuppressLint("SetTextI18n")
    fun startCountdown() {
        countdown = 60
        // Clears any old code, then swaps the phone row for the code view, which moves submitForm
        // into the login stage.
        binding.phoneCodeView.reset()
        binding.llLoginPhoneView.visibility = View.GONE
        binding.phoneCodeView.visibility = View.VISIBLE
        binding.btnLogin.text = "登录"
        binding.tvSendPhoneDesc.visibility = View.VISIBLE
        binding.tvSendPhoneDesc.text = "验证码已发送至 ${binding.edPhone.text}"
        binding.tvCountdown.visibility = View.VISIBLE
        // Cancelling the previous timer keeps two timers from both decrementing countdown and
        // overwriting the label after a repeat send.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 59,990 ms left shows 59 + 1 = 60s, and 1,200 ms
                // shows 2s.
                binding.tvCountdown.text = "重新发送(${millisUntilFinished / 1000 + 1}s)"
                countdown -= 1
            }

            override fun onFinish() {
                binding.tvCountdown.text = "重新发送"
                // Ticks the timer dropped (it skips those it is late for) must not keep resend blocked.
                countdown = 0
            }
        }.start()
    }

    fun showError(code: Int?, message: String?) {
        // Shows the message followed by the code in brackets, e.g. message "x" with code 500 gives
        // "x[500]".
        ToastUtils.show(this, "${message!!}[$code]")
    }

    fun onLoginSuccess(user: User) {
        // Stopping the timer before finishing keeps it from ticking against the closing activity's
        // views.
        countDownTimer?.cancel()
        countDownTimer = null
        KeyboardUtils.hide(binding.edPhone)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching releases the presenter's link to this activity once the screen is destroyed.
        presenter.detach()
    }
}
