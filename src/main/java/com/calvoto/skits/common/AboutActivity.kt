/*
 * Shows the about screen: it styles the status bar, offsets the layout below it, closes on back,
 * shows a fixed version label and starts an update check through UpgradeFragment.
 */
package com.calvoto.skits.common

import android.annotation.SuppressLint
import android.os.Bundle
import com.calvoto.skits.databinding.ActivityAboutBinding
import com.calvoto.skits.upgrade.UpgradeFragment
import com.calvoto.wheel.base.ViewBindActivity
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.StatusBarUtils

class AboutActivity : ViewBindActivity<ActivityAboutBinding>() {
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.statusBar(this, true)
        // The top padding equals the status bar height, so the content starts below the bar
        // instead of under it.
        vb.root.setPadding(0, ScreenUtils.statusH(), 0, 0)
        vb.btnBack.setOnClickListener { finish() }
        vb.tvVersion.text = "V3.1.231225"
        vb.btnCheckUpdates.setOnClickListener {
            // A newer version on the backend opens the upgrade dialog, else this tip shows.
            UpgradeFragment().showTip("已是最新版本，暂无更新")
        }
    }
}
