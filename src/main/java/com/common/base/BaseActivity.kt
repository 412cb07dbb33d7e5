/*
 * Base view-binding activity that holds at most one loading dialog, created lazily, and releases
 * it when the activity is destroyed.
 */
package com.common.base

import androidx.viewbinding.ViewBinding
import com.fenbetec.base.ViewBindActivity
import dialog.LoadingDialog

open class BaseActivity<LayoutBinding : ViewBinding> : ViewBindActivity<LayoutBinding>() {
    var loadingDialog: LoadingDialog? = null

    open fun dismissLoading() {
        loadingDialog?.cancel()
    }

    open fun isLoading(): Boolean {
        return loadingDialog?.isShowing == true
    }

    /**
     * Builds the dialog on the first call only, then just updates its message.
     */
    open fun showLoading(message: String = "") {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing and nulling the dialog keeps it from outliving the activity it was built
        // with.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
