/*
 * Shows a list of dramas named by the delivery config over the activity content, until a stored
 * flag marks it as seen. The companion's show adds the fragment, whose constructor registers it as
 * an event listener, then starts a network fetch. The fetch posts the ordered list and then a
 * config-updated event. onEvent stores and displays the list, or dismisses when the config has no
 * delivery ids or the list is empty. dismiss unregisters, fades the fragment out and clears the
 * flag.
 */
package com.calvoto.skits.drama

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import app.drama2.AdDramaAdapter as DramaAdapter
import ads.AdManager as EventCenter
import com.calvoto.skits.App
import com.calvoto.skits.databinding.FragmentDramaDeliveryBinding
import com.common.base.BaseFragment
import com.calvoto.skits.data.Drama
import com.common.utils.SpUtils
import com.common.utils.UserUtils
import com.calvoto.wheel.Router
import com.calvoto.wheel.utils.dpToPx
import com.calvoto.wheel.utils.setup
import com.calvoto.wheel.utils.visible
import event.EventType
import http.HttpClient
import http.ResponseCallback
import ui.recycler.SpacingItemDecoration as SpaceDecoration

class DramaDeliveryFragment : BaseFragment<FragmentDramaDeliveryBinding>(), EventCenter.PlayerListener {
    companion object {
        fun show(activity: FragmentActivity) {
            // Returns without showing anything when the user check fails.
            if (!UserUtils.isAllowed(true, false)) {
                return
            }
            // The flag defaults to true, so the list keeps appearing until dismiss writes false.
            if (!SpUtils.getBoolean("deliver_first", true)) {
                return
            }
            Router.attach(activity, android.R.id.content).add(DramaDeliveryFragment::class.java, "投放列表", 0, 0)
            loadDramas()
        }

        /** Fetches the dramas the delivery config names, in its order, and posts them, then the config. */
        private fun loadDramas() {
            // Ids come from a comma-separated string with each entry trimmed; "12, 7" gives "12"
            // and "7". With no config, delivery or ids, nothing is fetched and no event is posted.
            val ids = App.config?.delivery?.dramaIds?.split(",")?.map { it.trim() } ?: return
            HttpClient.request("https://api.drama.example/drama/series/list").enqueue(object : ResponseCallback<List<Drama>> {
                override fun onSuccess(data: List<Drama>?) {
                    // Ids are matched by their string form, so the result follows the config's
                    // order and drops ids absent from the response; a null response gives an empty
                    // list. With ids "7","3" and response ids 3, 5 and 7, the list is 7 then 3.
                    val dramas = ids.mapNotNull { id -> data?.find { it.id.toString() == id } }.toMutableList()
                    EventCenter.getInstance().post(EventType.deliveryDramas(), dramas)
                    // The empty-list check in onEvent only acts once the list event has set
                    // loaded.
                    EventCenter.getInstance().post(EventType.configUpdated())
                }
            })
        }

        private fun onBackPressed(fragment: DramaDeliveryFragment) {
            fragment.dismiss()
        }

        private fun onCloseClick(fragment: DramaDeliveryFragment, v: View) {
            fragment.dismiss()
        }

        private fun onRootClick(fragment: DramaDeliveryFragment, v: View) {
            fragment.dismiss()
        }
    }

    init {
        // Registering at construction lets the fragment receive events posted right after it is
        // added, even before its view exists.
        EventCenter.getInstance().register(this)
    }

    private var dramas: MutableList<Drama>? = null
    private var adapter: DramaAdapter? = null
    /**
     * Until the list event arrives, a config update does not treat a null list as empty.
     */
    private var loaded = false

    private fun dismiss() {
        EventCenter.getInstance().unregister(this)
        Router.remove(this, false, 0, com.calvoto.skits.R.anim.anim_fade_out)
        // Later show calls return before adding the fragment.
        SpUtils.put("deliver_first", false)
    }

    override fun onEvent(type: Int, obj: Any?) {
        if (type == EventType.configUpdated()) {
            // Close when the config carries no delivery dramas, or when the loaded list is empty
            val config = App.config
            // With no config at all, only the loaded list decides whether to close.
            if (config != null) {
                val delivery = config.delivery
                if (delivery == null || TextUtils.isEmpty(delivery.dramaIds)) {
                    dismiss()
                    return
                }
            }
            if (!loaded) {
                return
            }
            if (dramas.isNullOrEmpty()) {
                dismiss()
            }
        } else if (type == EventType.deliveryDramas()) {
            loaded = true
            // Any failure in the cast or the view updates is swallowed here.
            runCatching {
                dramas = obj as MutableList<Drama>
                dramas?.let { d -> adapter?.setItems(d) }
                // Without a view, onViewCreated applies the stored list later.
                if (isAdded()) {
                    binding?.apply {
                        root.setBackgroundResource(2131230867)
                        btnClose.visible()
                        tvTitle.visible()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers removal paths that do not go through dismiss.
        EventCenter.getInstance().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, this callback consumes back presses while the view exists
        // and dismisses instead.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed(this@DramaDeliveryFragment)
            }
        })
        binding?.apply {
            btnClose.setOnClickListener { onCloseClick(this@DramaDeliveryFragment, it) }
            root.setOnClickListener { onRootClick(this@DramaDeliveryFragment, it) }
            // Builds a vertical list with 15dp spacing; bind may yield null, so later adapter uses
            // are null-safe.
            adapter = rvDrama.setup()
                .itemDecoration(SpaceDecoration(1, 15.0f.dpToPx().toInt(), 15.0f.dpToPx().toInt()))
                .layoutManager(LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false))
                .bind(DramaAdapter::class.java)?.apply {
                    pageSource = "投放列表"
                }
            // Applies a list that arrived before the view was created.
            dramas?.let {
                adapter?.setItems(it)
                root.setBackgroundResource(2131230867)
                btnClose.visible()
                tvTitle.visible()
            }
        }
    }
}
