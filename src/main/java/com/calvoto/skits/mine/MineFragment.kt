/*
 * Shows the user's account area: a masked phone number and ID, a VIP badge, a horizontal list of
 * dramas from the shared episode cache, a native ad slot, and rows that lead to login, VIP,
 * history, settings pages and the logout or account-cancellation dialogs. onViewCreated wires the
 * listeners, registers with AdManager and marks the view ready. After that, onResume and the
 * AdManager events drive refreshUserInfo and refreshLikeList. A login started from openVipPage
 * leaves a pending flag, and the next login or user-info event uses it to retry the VIP page. The
 * ad slot is loaded, paused, resumed or closed according to VIP state, the ad switch and whether
 * the tab is visible.
 */
package com.calvoto.skits.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.ad.ADCode
import com.calvoto.skits.R
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Drama
import com.calvoto.skits.databinding.FragmentMineBinding
import com.calvoto.skits.drama.DramaHistoryActivity
import com.calvoto.skits.vip.VipActivity
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ViewVisibility
import com.bytedance.sdk.dp.core.business.view.DPSwitchButton
import ads.AdManager
import event.AdPlacement
import core.ConfirmDialog
import app.drama.DramaListPresenter
import app.drama2.DramaListAdapter
import ui.recycler.SpacingItemDecoration
import app.session.MemoryCache
import app.session.getPrefsWithMode
import app.session.getUser
import app.session.getUserInfoId
import app.session.isAdSwitchOn
import app.session.isLoggedIn
import app.session.isVip
import app.session.putFragmentValue
import app.session.withUserId
import login.LoginPresenter
import stats.EventBuilder

class MineFragment : ViewBindFragment<FragmentMineBinding>(), AdManager.PlayerListener {
    /**
     * Built on the first refreshLikeList after the view exists and dropped in onDestroyView.
     */
    private var likeAdapter: DramaListAdapter? = null
    /**
     * refreshLikeList returns early until this is set, because it writes to binding views.
     */
    private var viewReady = false
    /**
     * Set when the VIP page was requested while logged out; onEvent retries openVipPage on the
     * next login or user-info event.
     */
    private var pendingOpenVipAfterLogin = false
    /**
     * Limits the module exposure report to the first onResume of this fragment instance.
     */
    private var exposureReported = false

    private val btnFreeAdListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            openVipPage()
        }
    }

    private val btnHistoryListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            Router.with(v.context).startActivity(DramaHistoryActivity::class.java)
        }
    }

    private val btnInfoListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Logged-out users get the login route; logged-in users open the personal page.
            if (!isLoggedIn()) {
                Router.with(v.context).navigate("/login")
            } else {
                Router.with(v.context).start(PersonalActivity::class.java)
            }
        }
    }

    private val btnPersonalizeListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Toggling fires switchPersonalizeListener, so tapping the row and tapping the switch
            // both save the value the same way.
            binding.switchPersonalize.toggle()
        }
    }

    private val switchPersonalizeListener = object : DPSwitchButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: DPSwitchButton, isChecked: Boolean) {
            // Stored under the same key that onViewCreated reads, which defaults to true.
            putFragmentValue(this@MineFragment, "switch_personalize", isChecked)
        }
    }

    private val btnAboutListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            Router.with(v.context).navigate("/about")
        }
    }

    private val btnAgreementListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            Router.with(v.context).navigate("https://docs.example/web-app/appUser")
        }
    }

    private val btnPrivacyListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            Router.with(v.context).navigate("https://docs.example/web-app/appPrivacy")
        }
    }

    private val btnLogoutListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val dialog = ConfirmDialog(v.context)
                .setMessage("您确定退出登录吗？")
                .setListener(LogoutListener())
            dialog.show()
        }
    }

    private val btnDestroyListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val dialog = ConfirmDialog(v.context)
                .setMessage("确定注销当前账号？")
                .setListener(CancelAccountListener())
            dialog.show()
        }
    }

    fun openVipPage() {
        val context = context
        if (context != null) {
            if (!isLoggedIn()) {
                // 未登录，先跳转登录页
                Router.with(context).navigate("/login")
                // The flag is set after navigating so that onEvent can call back here once the
                // login state changes.
                pendingOpenVipAfterLogin = true
                return
            }
            startActivity(Intent(context, VipActivity::class.java))
        }
        // Reached after the VIP page opens or when there is no context; either way a pending
        // request is dropped.
        pendingOpenVipAfterLogin = false
    }

    @SuppressLint("SetTextI18n")
    fun refreshUserInfo() {
        if (getUser() != null) {
            ViewVisibility.show(binding.layoutDestroy)
            ViewVisibility.show(binding.btnLogout)

            val context = context
            if (context != null) {
                val phone = getPrefsWithMode(context)?.getString("phone", "")

                if (phone != null) {
                    // 手机号中间四位打码; a number shorter than seven characters is shown as stored
                    binding.tvName.setText(if (phone.length < 7) phone else phone.replaceRange(3, 7, "****"))
                }
            }
            if (isVip()) {
                ViewVisibility.show(binding.ivVip)
            } else {
                ViewVisibility.hide(binding.ivVip)
            }
        } else {
            ViewVisibility.hide(binding.btnLogout)
            ViewVisibility.hide(binding.layoutDestroy)
            ViewVisibility.hide(binding.ivVip)
            binding.tvName.setText("点击登录")
        }
        // The ID line is written in both branches, whatever getUserInfoId returns while logged
        // out.
        binding.tvSignature.text = "ID:" + getUserInfoId()
    }

    fun refreshLikeList() {
        if (!viewReady) {
            return
        }

        // Sorting by ascending index first gives the reordering below a known starting order.
        var source = ArrayList(
            DramaListPresenter.cache.episodeKeyMap.values.sortedWith(DramaIndexComparator())
        )

        // 已看完的放在后面，未看完的放在前面
        val filtered = ArrayList<Drama>()
        for (drama in source) {
            if (TextUtils.isEmpty(drama.cover)) {
                continue
            }
            // Prepending unfinished dramas reverses their order: A (index 2 of 5), B (5 of 5) and
            // C (7 of 10) come in sorted as A, B, C and leave the loop as C, A, B.
            if (drama.index == drama.total) {
                filtered.add(drama)
            } else {
                filtered.add(0, drama)
            }
        }
        source = filtered

        binding.tvLike.text = getString(R.string.line_like)
        if (source.isNotEmpty()) {
            val likeDramas = ArrayList<Drama>()
            for (drama in source) {
                // Without a context every drama is skipped, so likeDramas stays empty and the full
                // list is shown.
                val prefs = getPrefsWithMode(context ?: continue)
                // Like flags are kept per user, keyed by drama id and partner id; a set flag also
                // marks the shared cached Drama object as liked.
                val likeKey = withUserId("drama_likes") + "_" + drama.id + "_" + drama.partnerId
                if (prefs.getBoolean(likeKey, false)) {
                    drama.liked = true
                    likeDramas.add(drama)
                }
            }
            // More than three liked dramas narrows the list to them and shows the history button;
            // three or fewer keeps the full watched list and hides it. An empty list keeps the
            // line_like title and leaves the button as it was.
            source = if (likeDramas.size > 3) {
                binding.tvLike.text = getString(R.string.drama_more)
                ViewVisibility.show(binding.btnHistory)
                likeDramas
            } else {
                ViewVisibility.hide(binding.btnHistory)
                source
            }
        }

        if (likeAdapter == null) {
            likeAdapter = RecyclerBuilder.get(binding.rvLike)
                .itemDecoration(
                    SpacingItemDecoration(
                        1,
                        ScreenUtils.dpToPx(8f).toInt(),
                        ScreenUtils.dpToPx(15f).toInt()
                    )
                )
                .layoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
                .adapter(DramaListAdapter::class.java)
            // The page source is read from the title only when the view's adapter is built, so
            // later title changes between line_like and drama_more are not passed on.
            likeAdapter?.setPageSource(binding.tvLike.text.toString())
        }
        // The same adapter is reused on every refresh with its items replaced wholesale, and the
        // section hides when nothing remains.
        likeAdapter?.replaceItems(source)
        if (source.isNotEmpty()) {
            ViewVisibility.show(binding.layoutLike)
        } else {
            ViewVisibility.hide(binding.layoutLike)
        }
    }

    /**
     * Receives AdManager events after the register call in onViewCreated. Login and user-info
     * changes refresh the header, reload the episode cache, rebuild the list and retry a VIP
     * request left pending by openVipPage.
     */
    override fun onEvent(event: Int, data: Any?) {
        if (event == AdPlacement.likeChanged()) {
            refreshLikeList()
        } else if (event == AdPlacement.loginStateChanged()) {
            refreshUserInfo()
            // The reload runs before refreshLikeList so the list is built from the reloaded cache.
            DramaListPresenter.cache.reload()
            refreshLikeList()
            if (pendingOpenVipAfterLogin) {
                openVipPage()
            }
        } else if (event == AdPlacement.userInfoChanged()) {
            refreshUserInfo()
            DramaListPresenter.cache.reload()
            refreshLikeList()
            if (pendingOpenVipAfterLogin) {
                openVipPage()
            }
        } else if (event == AdPlacement.vipChanged()) {
            // Becoming VIP closes the ad slot; losing VIP loads this page's native ad again.
            if (isVip()) {
                ViewVisibility.show(binding.ivVip)
                binding.layoutAd.close()
            } else {
                ViewVisibility.hide(binding.ivVip)
                binding.layoutAd.load(ADCode.NATIVE_MINE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the register call in onViewCreated, so events stop
        // reaching binding once the view is gone.
        AdManager.getInstance().unregister(this)
        // The adapter belongs to the view's list, so a recreated view builds its own.
        likeAdapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // With the ad switch off, hiding or showing the tab closes the ad instead of pausing or
        // resuming it.
        if (isAdSwitchOn()) {
            if (hidden) {
                binding.layoutAd.pause()
            } else {
                binding.layoutAd.resume()
            }
        } else {
            binding.layoutAd.close()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.layoutAd.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!exposureReported) {
            reportModuleExposure("Home页", "我的")
            exposureReported = true
        }
        // The list is rebuilt on every resume so likes and progress changed on other pages appear
        // here.
        refreshLikeList()
        // The ad is requested again on each resume unless the ad switch is off.
        if (isAdSwitchOn()) {
            binding.layoutAd.load(ADCode.NATIVE_MINE)
        } else {
            binding.layoutAd.close()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdManager.getInstance().register(this)
        binding.btnFreeAd.setOnClickListener(btnFreeAdListener)
        binding.btnInfo.setOnClickListener(btnInfoListener)
        binding.btnHistory.setOnClickListener(btnHistoryListener)
        binding.btnPersonalize.setOnClickListener(btnPersonalizeListener)
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back.
        binding.switchPersonalize.isChecked =
            getPrefsWithMode(view.context).getBoolean("switch_personalize", true)
        binding.switchPersonalize.setOnCheckedChangeListener(switchPersonalizeListener)
        binding.btnAbout.setOnClickListener(btnAboutListener)
        binding.btnAgreement.setOnClickListener(btnAgreementListener)
        binding.btnPrivacy.setOnClickListener(btnPrivacyListener)
        binding.btnLogout.setOnClickListener(btnLogoutListener)
        binding.btnDestroy.setOnClickListener(btnDestroyListener)
        // refreshUserInfo fills the header now; the list is first filled by onResume, which runs
        // after this.
        viewReady = true
        refreshUserInfo()
    }

    /**
     * Both dialog listeners end the session on the server while its token is still cached, then
     * clear the VIP and user info cache entries for the current user.
     */
    private class LogoutListener : ConfirmDialog.Listener {
        override fun onConfirm(): Boolean {
            LoginPresenter.logout()
            MemoryCache.remove(withUserId("vip_info"), "user_info")
            EventBuilder.create("logout_slyd").report()
            return true
        }

        override fun onCancel(): Boolean {
            return super.onCancel()
        }
    }

    /**
     * Confirming account cancellation deletes the account on the server, then runs the same steps
     * as logout, including the same report event name.
     */
    private class CancelAccountListener : ConfirmDialog.Listener {
        override fun onConfirm(): Boolean {
            // Passing true is the only difference from LogoutListener.
            LoginPresenter.logout(true)
            MemoryCache.remove(withUserId("vip_info"), "user_info")
            EventBuilder.create("logout_slyd").report()
            return true
        }

        override fun onCancel(): Boolean {
            return super.onCancel()
        }
    }

    /**
     * Orders dramas by ascending index; because sortedWith is stable, equal indexes keep the
     * episode cache's iteration order.
     */
    private class DramaIndexComparator : Comparator<Drama> {
        override fun compare(left: Drama, right: Drama): Int {
            return compareValues(left.index, right.index)
        }
    }
}
