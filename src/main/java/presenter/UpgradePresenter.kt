package presenter

import app.view.ViewAttacher
import com.calvoto.skits.data.Upgrade
import http.HttpClient
import http.ResponseCallback

/**
 * Asks the backend for the newest version of the app and hands it to the upgrade dialog.
 */
class UpgradePresenter : ViewAttacher<UpgradeView> {
    private var view: UpgradeView? = null

    override fun attachView(view: UpgradeView) {
        this.view = view
    }

    override fun detach() {
        view = null
    }

    /** The view gets the version info, or null when the check fails. */
    fun checkUpgrade() {
        HttpClient.request(URL_UPGRADE).enqueue(object : ResponseCallback<Upgrade> {
            override fun onSuccess(data: Upgrade?) {
                // view is null after detach, so an answer that comes late is dropped.
                view?.handleUpgradeInfo(data)
            }

            override fun onFailed(code: Int, message: String) {
                // onError also lands here by default, so every kind of failure reaches the view as
                // null.
                view?.handleUpgradeInfo(null)
            }
        })
    }

    companion object {
        const val URL_UPGRADE = "https://app.example/app/appVersion/upgrade"
    }
}
