package com.calvoto.skits

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.calvoto.skits.common.ExitFragment
import com.calvoto.skits.databinding.ActivityMainBinding
import com.calvoto.skits.drama.DramaDeliveryFragment
import com.calvoto.skits.drama.DramaFragment
import com.calvoto.skits.home.HomeFragment
import com.calvoto.skits.mine.MineFragment
import com.calvoto.skits.splash.SplashFragment
import com.calvoto.skits.video.VideoFragment
import com.calvoto.wheel.base.ViewBindActivity
import com.google.android.material.tabs.TabLayout

/**
 * The launcher: the tab fragments in `pager`, switched by show/hide when a tab is chosen.
 * GlobalConfig's tab_select chooses the first.
 */
class MainActivity : ViewBindActivity<ActivityMainBinding>() {

    /** Made with the activity, so that it hears the visitor login which tells its lists to load. */
    private val theater = DramaFragment().apply { App.config?.delivery?.let { setCastTarget(it.dramaId, it.index) } }

    /** The tabs in bar order: the title and the fragment that shows it. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.tab_home to { HomeFragment() },
        R.string.tab_video to { VideoFragment() },
        R.string.tab_drama to { theater },
        R.string.tab_mine to { MineFragment() },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added before the tabs, so the automatic selection of the first tab shows it.
        mRoot.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // the first tab added is selected, which shows it
        tabs.forEach { mRoot.tab.addTab(mRoot.tab.newTab().setText(it.first)) }
        val first = App.globalConfig?.tabSelect?.selectIndex ?: 0
        // 0 is already selected; out-of-range values leave the first tab.
        if (first in 1 until tabs.size) mRoot.tab.getTabAt(first)?.select()
        if (!App.config?.delivery?.dramaIds.isNullOrEmpty()) DramaDeliveryFragment.show(this)
        // cold start: the splash over the content
        if (savedInstanceState == null) SplashFragment.launch(this)
        // back asks first, in the exit dialog
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Stays enabled, so back always opens the exit dialog and never closes directly.
            override fun handleOnBackPressed() = ExitFragment.show(this@MainActivity)
        })
    }

    private fun showTab(index: Int) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Tags are "tab" plus the index, so fragments restored after recreation are reused, not
        // added twice.
        tabs.indices.forEach { i ->
            val fragment = manager.findFragmentByTag(TAB_TAG + i)
            when {
                i != index -> fragment?.let { transaction.hide(it) }
                // A tab's fragment is made on its first selection. The theater tab always returns
                // the one fragment made with the activity.
                fragment == null -> transaction.add(R.id.pager, tabs[i].second(), TAB_TAG + i)
                else -> transaction.show(fragment)
            }
        }
        // Committed now, so the next selection finds these fragments by tag; state loss is allowed
        // because a tab may be chosen after state is saved.
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        private const val TAB_TAG = "tab"
    }
}
