/*
 * Screen contract fed by PayPresenter; every method has an empty default body, so implementers
 * override only what they display.
 */
package app.pay

import app.view.PresenterBinder
import com.calvoto.skits.data.Order
import com.calvoto.skits.data.PayPackage

interface PayView : PresenterBinder<PayPresenter> {
    fun showPackages(packages: List<PayPackage>?) {}
    fun showOrders(orders: List<Order>?) {}
    fun showPayError(vip: Int, message: String) {}
}
