/*
 * Base view-binding fragment that reports page start and end under its tag and releases its
 * loading dialog on destroy.
 */
package com.common.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.common.trackPageLifecycle
import com.fenbetec.base.ViewBindFragment
import dialog.LoadingDialog

open class BaseFragment<LayoutBinding : ViewBinding> : ViewBindFragment<LayoutBinding>() {

    var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment tag is used as the page name, so a fragment added without a tag gets no
        // tracking.
        val pageName  = tag
        if (!pageName.isNullOrEmpty()) {
            trackPageLifecycle(pageName)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
