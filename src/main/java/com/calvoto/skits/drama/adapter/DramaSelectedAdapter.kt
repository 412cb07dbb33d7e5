/*
 * Adapter for a drama list whose position 0 is a header holding an inflated header layout above a
 * banner ad view; every other position is inflated as a drama card. Building the header registers
 * the adapter as a lifecycle observer of the hosting activity. From then on, the activity's resume
 * and pause drive the banner: it is loaded on the first resume that allows ads, resumed on later
 * ones, and paused on pause. In a grid, a span lookup widens the header to a full row.
 */
package com.calvoto.skits.drama.adapter

import adconfig.AdSwitch
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseRecyclerAdapter
import com.calvoto.ad.ADCode
import com.calvoto.skits.R
import com.calvoto.skits.widget.BannerAdView
import com.calvoto.wheel.utils.DensityUtils
import com.calvoto.wheel.utils.gone

class DramaSelectedAdapter: BaseRecyclerAdapter(),DefaultLifecycleObserver {

    /**
     * Set only when a header view is created and stays null until then, which the null-safe calls
     * below tolerate.
     */
    private var bannerAdView:BannerAdView?=null
    /**
     * Stays true until an ad has been requested, so a resume with ads switched off leaves the
     * first load pending for a later resume.
     */
    private var isFirstLoad=true
    private var recyclerView: RecyclerView? =null

    // Position 0 is the header holding the banner ad
    override fun getItemViewType(position: Int): Int {
        return if (0 == position) -1 else  super.getItemViewType(position)
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        // The parent is kept as a RecyclerView; its context is used for inflation and to find the
        // activity whose lifecycle is observed.
        this.recyclerView=parent as RecyclerView?
        if (viewType == -1) {
            val linearLayout = LinearLayout(recyclerView?.context)
            linearLayout.orientation = LinearLayout.VERTICAL
            val p: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            linearLayout.layoutParams = p
            linearLayout.addView(
                LayoutInflater.from(recyclerView?.context).inflate(
                    R.layout.layout_recommend_header,
                    parent, false
                )
            )

            bannerAdView = BannerAdView(parent.context)

            // The banner is 70dp high with an 18dp top gap, converted to pixels for the screen
            // density.
            val  params =LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(70f).toInt())
            params.setMargins(0, DensityUtils.dp2px(18f).toInt(),0,0)
            bannerAdView?.layoutParams  =params
            bannerAdView?.setBackgroundColor(Color.parseColor("#F7F8FA"))
            bannerAdView?.gone()
            linearLayout.addView(bannerAdView)
            (recyclerView?.context as? ComponentActivity)?.lifecycle?.addObserver(this)
            return linearLayout
        }
        return LayoutInflater.from(recyclerView?.context).inflate(R.layout.item_drama_card, parent, false)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup= object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemViewType = getItemViewType(position)
                    // Ordinary items take one column. The header (-1), and any item whose type
                    // equals its position, spans the full spanCount.
                    return if (itemViewType != -1 && itemViewType != position) {
                        1
                    } else {
                        layoutManager.spanCount
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (AdSwitch.canShowAd(false)) {
            if (isFirstLoad) {
                bannerAdView?.loadAd(ADCode.NATIVE_THEATER)
                isFirstLoad = false
            } else {
                bannerAdView?.resumeBanner()
            }
            bannerAdView?.resumeAd()
        } else {
            bannerAdView?.hideBanner()
        }
    }

    /**
     * Before a header exists the banner is null, so both calls are skipped.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        bannerAdView?.pauseBanner()
        bannerAdView?.pauseAd()
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
