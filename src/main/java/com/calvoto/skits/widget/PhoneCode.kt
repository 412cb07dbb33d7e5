package com.calvoto.skits.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.calvoto.skits.databinding.PhoneCodeBinding

/**
 * Six-digit SMS code entry: the hidden edit field takes the digits and each cell shows one of them.
 * The listener gets the code once all six are typed, and onClear as soon as one is missing again.
 */
class PhoneCode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    interface OnInputListener {
        fun onInput(code: String)
        fun onClear()
    }

    private val binding = PhoneCodeBinding.inflate(LayoutInflater.from(context), this, true)
    private val cells = with(binding) { listOf(tvCode1, tvCode2, tvCode3, tvCode4, tvCode5, tvCode6) }
    private var listener: OnInputListener? = null

    init {
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val code = s.toString()
                // Cells past the typed length are blanked, so deleting a digit clears its cell.
                cells.forEachIndexed { i, cell -> cell.text = code.getOrNull(i)?.toString() ?: "" }
                // Any length but six calls onClear, on every change, so onClear can come many
                // times in a row.
                if (code.length == cells.size) listener?.onInput(code) else listener?.onClear()
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener) {
        this.listener = listener
    }

    /** Clears the digits, for a newly sent code. */
    fun reset() {
        // setText runs afterTextChanged, so the cells empty and the listener gets onClear.
        binding.etCode.setText("")
    }
}
