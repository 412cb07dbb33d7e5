package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.common.databinding.DialogLoadingBinding

/**
 * A modal loading indicator with an optional message under it.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val binding = DialogLoadingBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * An empty message hides the text and leaves the animation alone.
     */
    fun setMessage(message: CharSequence?): LoadingDialog {
        binding.tvMessage.text = message
        binding.tvMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }
}
