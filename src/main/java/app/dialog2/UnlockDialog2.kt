/*
 * Shows a full-width unlock prompt that reports an exposure on each show. When the unlock button
 * is tapped, it reports a second event, calls the registered callback and closes, while the close
 * icon simply dismisses.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.calvoto.skits.R
import com.calvoto.skits.common.reportModuleExposure

class UnlockDialog2(context: Context) : Dialog(context) {

    private var callback: UnlockCallback? = null

    interface UnlockCallback {
        fun onClick()
    }

    fun setActionCallback(actionCallback: UnlockCallback) = apply {
        callback = actionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog2_unlock)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        findViewById<TextView>(R.id.btn_unlock).setOnClickListener {
            onUnlockClick(it)
        }
        setCancelable(false)
        // Because this comes after setCancelable(false) and passes true, the platform turns
        // cancelability back on, so outside taps and the back key also close the dialog.
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
        reportModuleExposure("播放页", "解锁更多")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onUnlockClick(view: View) {
        reportModuleExposure("播放页", "再次解锁")
        // The callback runs before dismiss and is skipped when none was set.
        callback?.onClick()
        dismiss()
    }
}
