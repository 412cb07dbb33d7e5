package com.common.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.common.databinding.LayoutCaptchaBinding

/**
 * A row of boxes, one digit each, typed into one hidden field that lies over them.
 */
class CaptchaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = LayoutCaptchaBinding.inflate(LayoutInflater.from(context), this, true)

    private val length get() = binding.layoutCode.childCount

    init {
        binding.etCode.filters = arrayOf(InputFilter.LengthFilter(length))
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                for (i in 0 until length) {
                    (binding.layoutCode.getChildAt(i) as TextView).text = text.getOrNull(i)?.toString() ?: ""
                }
            }
        })
    }

    /**
     * The code once every box is filled, else empty.
     */
    val captcha: String
        get() = binding.etCode.text.toString().takeIf { it.length == length } ?: ""

    fun clear() {
        binding.etCode.setText("")
    }
}
