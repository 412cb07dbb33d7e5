/*
 * Shows the URL, request and response of one NetLog passed in the "net_log" argument. The back
 * button and the close button both remove the fragment through Router. This returns the user to
 * the list underneath without finishing the activity.
 */
package com.common.debug

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.common.databinding.FragmentNetLogBinding
import com.calvoto.wheel.Router
import com.fenbetec.base.ViewBindFragment

class NetLogFragment : ViewBindFragment<FragmentNetLogBinding>() {

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding the callback to viewLifecycleOwner unregisters it when the view is destroyed,
        // and enabling it intercepts back before the activity handles it.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Router.instance.remove(this@NetLogFragment, false, 0, 0)
                }
            })
        binding?.let { binding ->
            binding.btnClose.setOnClickListener {
                Router.instance.remove(this, false, 0, 0)
            }

            (arguments?.getSerializable("net_log") as NetLog?)?.let { log ->
                binding.log.text = "${log.url}\n${log.request}\n${log.response}"
            }
        }
    }
}
