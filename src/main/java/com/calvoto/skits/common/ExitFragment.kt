/*
 * Shows an exit confirmation overlay with an ad card, or finishes the activity at once when that
 * overlay cannot be offered. The companion's show adds the fragment over the activity's content
 * view through Router. Cancel removes only the overlay and leaves the activity running. Exit
 * finishes the hosting activity.
 */
package com.calvoto.skits.common

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import ads.AdManager
import com.calvoto.skits.databinding.FragmentExitBinding
import com.common.base.BaseFragment
import com.common.utils.UserUtils
import com.calvoto.wheel.Router

class ExitFragment : BaseFragment<FragmentExitBinding>() {
    companion object {
        // Shows the exit dialog only when ad slot "286" can be shown, otherwise closes the activity
        fun show(activity: FragmentActivity) {
            // Both checks must pass, and the ad check is skipped when UserUtils.isEnabled() is
            // false.
            if (UserUtils.isEnabled() && AdManager.isReady("286")) {
                Router.attach(activity, android.R.id.content).add(ExitFragment::class.java, "退出弹窗", 0, 0)
            } else {
                activity.finish()
            }
        }

        private fun onCancelClick(fragment: ExitFragment, v: View) {
            Router.remove(fragment, false, 0, 0)
        }

        private fun onExitClick(fragment: ExitFragment, v: View) {
            // If the fragment is already detached, activity is null and the click does nothing.
            fragment.activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            btnCancel.setOnClickListener { onCancelClick(this@ExitFragment, it) }
            btnExit.setOnClickListener { onExitClick(this@ExitFragment, it) }
            // The card loads the same slot id that show checked.
            cardAd.loadAd("286")
        }
    }
}
