/*
 * Shows the membership screen: the user's ID and VIP status, a horizontal list of packages to buy,
 * a fixed grid of three perks, and a choice of two payment channels. The activity is the view for
 * a PayPresenter. onCreate binds it and asks it for packages, and the presenter answers through
 * showPackages and showPayError. The channel and the drama, episode and sort values are read only
 * when the open button is tapped, where they go with the selected package into createPay.
 */
package com.calvoto.skits.vip

import app.adapter.PayPackageAdapter
import app.adapter.VipRightsAdapter
import ads.AdManager
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvoto.skits.R
import com.calvoto.skits.data.PayPackage
import com.calvoto.skits.data.VipRights
import com.calvoto.skits.databinding.ActivityVipBinding
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindActivity
import com.calvoto.wheel.base.mvp.registerMvp
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.StatusBarStyle
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.gone
import com.calvoto.wheel.utils.showToast
import com.calvoto.wheel.utils.visible
import app.view.PresenterBinder
import app.pay.PayPresenter
import app.pay.PayView
import event.AdPlacement
import ui.recycler.SpacingItemDecoration
import app.session.getUserInfoId
import app.session.isVip

class VipActivity : ViewBindActivity<ActivityVipBinding>(), PresenterBinder<PayPresenter>, PayView {

    /**
     * Set only by bind, so reading it before registerMvp has run in onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var mPresenter: PayPresenter
    /**
     * Null until onCreate builds the package list; the safe calls below make a missing adapter a
     * no-op.
     */
    private var packageAdapter: PayPackageAdapter? = null
    /**
     * Starts on the WeChat channel; selectPayType keeps this string in step with the button that
     * shows its tick.
     */
    private var payType = "WX_APP_PAY"
    /**
     * These three default to 0 and are overwritten at the end of onCreate by intent extras of the
     * same names when present.
     */
    private var dramaId = 0
    private var episodeId = 0
    private var sort = 0

    override fun bind(presenter: PayPresenter) {
        this.mPresenter = presenter
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarStyle.setLightMode(this, false)
        // creates the presenter declared by PayView and binds it to this view
        registerMvp<PayView, PayPresenter>()
        mRoot.layoutTitle.setPadding(0, StatusBarUtils.height(), 0, 0)
        mRoot.btnBack.setOnClickListener {
            finish()
        }
        mRoot.tvName.text = "ID: ${getUserInfoId()}"
        mRoot.tvStatus.text = if (isVip()) "已开通" else "暂未开通"
        mRoot.btnOrderHistory.setOnClickListener {
            Router.container(this, android.R.id.content).add(OrderHistoryFragment::class.java)
        }
        packageAdapter = RecyclerBuilder.from(mRoot.rvPackage)
            .layoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
            .decoration(SpacingItemDecoration(1, ScreenUtils.dp(12f).toInt(), ScreenUtils.dp(15f).toInt()))
            .adapter(PayPackageAdapter::class.java)
        mRoot.btnWechat.setOnClickListener { selectPayType() }
        mRoot.btnAlipay.setOnClickListener { selectPayType(1) }
        RecyclerBuilder.from(mRoot.rvRights)
            .layoutManager(GridLayoutManager(this, 3))
            .adapter(VipRightsAdapter::class.java)
            .appendItems(
                VipRights(R.drawable.ic_vip_ads, "广告特权", "观看中无广告"),
                VipRights(R.drawable.ic_vip_source, "无限片源", "享受全部资源"),
                VipRights(R.drawable.ic_vip_more, "更多权益", "敬请期待"),
            )
        mRoot.btnOpen.setOnClickListener {
            if (!mRoot.cbAgreement.isChecked) {
                showToast("请同意会员服务协议后开通")
                return@setOnClickListener
            }
            // With no package selected nothing is sent and no message shows; otherwise the
            // package's price, description and id go to the presenter.
            packageAdapter?.selectedPackage?.let { pkg ->
                mPresenter.createPay(this, dramaId, episodeId, sort, payType, pkg.price, pkg.description, 1, pkg.id)
            }
        }
        mRoot.tvAgreement.setOnClickListener {
            Router.web(this).open("https://docs.example/website/member_service.html")
        }
        selectPayType()
        // Must stay after registerMvp, since mPresenter is assigned only once bind has run.
        mPresenter.loadMemberPackages()
        // Read after the package request, which works because these values are used only when the
        // open button is tapped; a missing extra keeps the current value.
        intent?.let {
            dramaId = it.getIntExtra("dramaId", dramaId)
            episodeId = it.getIntExtra("episodeId", episodeId)
            sort = it.getIntExtra("sort", sort)
        }
    }

    /**
     * Index 0 picks WeChat and any other value picks Alipay, e.g. selectPayType(1) sets
     * ALI_H5_PAY. Each branch clears the other button's selection and tick so only one shows.
     */
    private fun selectPayType(index: Int = 0) {
        if (index == 0) {
            mRoot.btnAlipay.isSelected = false
            mRoot.ivTickAlipay.gone()
            mRoot.btnWechat.isSelected = true
            mRoot.ivTickWechat.visible()
            payType = "WX_APP_PAY"
        } else {
            mRoot.btnWechat.isSelected = false
            mRoot.ivTickWechat.gone()
            mRoot.btnAlipay.isSelected = true
            mRoot.ivTickAlipay.visible()
            payType = "ALI_H5_PAY"
        }
    }

    override fun showPackages(list: List<PayPackage>?) {
        // A null list leaves the current packages in place.
        list?.let { packageAdapter?.replaceItems(it) }
    }

    override fun showPayError(code: Int, message: String) {
        // A message containing the payment-success phrase is not toasted; the manager instead
        // shows the media ad, with the code passed along, and loads an interstitial.
        if (message.contains("支付成功")) {
            AdManager.instance().apply {
                showAd(AdPlacement.mediaId(), 0, false, code)
                loadAndShow(AdPlacement.interstitialId())
            }
        } else {
            showToast(message)
        }
    }

}
