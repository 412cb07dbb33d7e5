package core

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.common.databinding.DialogMessageBinding

/**
 * A message with confirm and cancel buttons. The listener's answer decides whether the dialog
 * closes; without a listener either button closes it.
 */
class ConfirmDialog(context: Context) : Dialog(context) {
    private val binding = DialogMessageBinding.inflate(LayoutInflater.from(context))
    private var listener: Listener? = null

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding.btnConfirm.setOnClickListener {
            if (listener?.onConfirm() != false) dismiss()
        }
        binding.btnCancel.setOnClickListener {
            if (listener?.onCancel() != false) dismiss()
        }
    }

    fun setMessage(message: CharSequence): ConfirmDialog {
        binding.tvMessage.text = message
        return this
    }

    fun setListener(listener: Listener): ConfirmDialog {
        this.listener = listener
        return this
    }

    fun setCallback(callback: Callback) = setListener(callback)

    interface Listener {
        /** Returns true to close the dialog. */
        fun onConfirm(): Boolean

        fun onCancel(): Boolean = true
    }

    /** The listener under the name some callers implement. */
    interface Callback : Listener
}
