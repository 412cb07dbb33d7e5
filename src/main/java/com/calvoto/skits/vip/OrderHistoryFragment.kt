/*
 * Shows the user's orders in a vertical RecyclerView, loading them through a PayPresenter. The
 * presenter is created by reflection when the fragment is constructed. onViewCreated sets up the
 * light status bar, back handling, padding and adapter, then asks for orders, which arrive through
 * showOrders. Both ways out, the back button and the system back callback, turn light mode off
 * before Router.back.
 */
package com.calvoto.skits.vip

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderAdapter
import app.pay.PayPresenter
import app.pay.PayView
import app.view.PresenterBinder
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Order
import com.calvoto.skits.databinding.FragmentOrderHistoryBinding
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.visible
import java.lang.reflect.ParameterizedType

class OrderHistoryFragment : ViewBindFragment<FragmentOrderHistoryBinding>(), PresenterBinder<PayPresenter>, PayView {

    private lateinit var mPresenter: PayPresenter

    private var adapter: OrderAdapter? = null

    init {
        // The presenter type is taken from the first generic interface of PayView
        val type = PayView::class.java.genericInterfaces[0] as ParameterizedType
        // newInstance needs a public no-arg constructor on the type argument read from PayView's
        // first generic interface.
        val presenter = (type.actualTypeArguments[0] as Class<*>).newInstance() as PayPresenter
        presenter.attach(this)
        setPresenter(presenter)
    }

    override fun setPresenter(presenter: PayPresenter) {
        this.mPresenter = presenter
    }

    fun onBackClick(v: View) {
        activity?.let { StatusBarUtils.setLightMode(it, false) }
        Router.back(this, false)
    }

    /**
     * The empty layout works as a retry: tapping it asks the presenter for the orders again.
     */
    fun onEmptyClick(v: View) {
        mPresenter.loadOrders()
    }

    /**
     * A null list is ignored and leaves the view unchanged; otherwise the list is made visible and
     * the orders go to insertData. Before onViewCreated the adapter is null, so nothing is added.
     */
    override fun showOrders(orders: List<Order>?) {
        orders?.let {
            mRoot.rvOrder.visible()
            adapter?.insertData(it)
        }
    }

    /**
     * Does the same as onBackClick for system back presses; passing true enables it from the
     * start.
     */
    class BackPressedCallback(private val activity: FragmentActivity, private val fragment: OrderHistoryFragment) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            StatusBarUtils.setLightMode(activity, false)
            Router.back(fragment, false)
        }
    }

    override fun onResume() {
        super.onResume()
        reportModuleExposure("会员中心", "订单列表")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            StatusBarUtils.setLightMode(it, true)
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(it, this))
        }

        // Top padding equal to the status bar height keeps the content below the bar.
        mRoot.layoutContainer.setPadding(0, ScreenUtils.statusBarHeight(), 0, 0)
        mRoot.btnBack.setOnClickListener(this::onBackClick)
        mRoot.layoutEmpty.root.setOnClickListener(this::onEmptyClick)

        adapter = RecyclerBuilder.of(mRoot.rvOrder).layoutManager(LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)).bind(OrderAdapter::class.java)
        // Called after the adapter is bound so that showOrders has a target for the result.
        mPresenter.loadOrders()
    }
}
