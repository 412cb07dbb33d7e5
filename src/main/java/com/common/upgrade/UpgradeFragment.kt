/*
 * Checks for a newer app version and runs an in-app upgrade dialog. showCheckResult asks
 * UpgradePresenter to check, and the presenter answers through handleUpgradeInfo. showUpgrade then
 * either toasts the stored check message or fills the upgrade fields and shows this fragment over
 * the current activity's content. The update button goes through the storage permission step to
 * onStoragePermissionResult, which enqueues the APK download. onEvent then follows that download
 * through EventBus until it succeeds or fails, and a later click hands the finished file to the
 * installer.
 */
package com.common.upgrade

import android.Manifest
import android.app.DownloadManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.common.base.BaseFragment
import com.calvoto.skits.data.Upgrade
import com.common.databinding.FragmentUpgradeBinding
import com.calvoto.wheel.Router
import com.calvoto.wheel.permission.Permission
import com.calvoto.wheel.utils.gone
import com.calvoto.wheel.utils.showToast
import com.calvoto.wheel.utils.toast
import com.calvoto.wheel.utils.visible
import core.AppInfo
import event.AdPlacement as EventCode
import app.manager.AppManager
import ads.AdManager as EventBus
import download.DownloadHelper as UpdateManager
import app.view.PresenterBinder as MvpView
import presenter.UpgradePresenter
import presenter.UpgradeView
import java.io.File
import java.lang.reflect.ParameterizedType

class UpgradeFragment : BaseFragment<FragmentUpgradeBinding>(), MvpView<UpgradePresenter>, EventBus.PlayerListener, Permission.Callback, UpgradeView {

    /**
     * Set in showUpgrade when updateType is 2 or the installed version is below baseVersionCode,
     * and keeps the cancel button hidden.
     */
    private var forceUpdate: Boolean = false
    private var apkUrl = ""
    private var versionName = ""
    private var updateContent = ""
    /**
     * Stays -1 until a download is enqueued, and onEvent ignores every event while it is -1.
     */
    private var downloadId: Long = -1
    /**
     * Toasted by showUpgrade when no newer version is found; an empty value means no toast.
     */
    private var checkResultMessage = ""

    private lateinit var mPresenter: UpgradePresenter

    init {
        // The presenter class is taken from the MvpView type argument
        val mvpViewType = javaClass.genericInterfaces[0]
        // genericInterfaces[0] is MvpView<UpgradePresenter> only because it is the first interface
        // listed, so reordering the implemented interfaces breaks this cast.
        val presenterClass = (mvpViewType as ParameterizedType).actualTypeArguments[0] as Class<*>

        val presenter = presenterClass.newInstance() as UpgradePresenter
        presenter.attachView(this)
        this.setPresenter(presenter)

        EventBus.getInstance().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            btnCancel.setOnClickListener {
                Router.close(this@UpgradeFragment, false, 0, 0)
            }
            btnUpdate.setOnClickListener {
                // A finished download is handed to the package installer instead of being requested again.
                if (downloadId > 0 && UpdateManager.getInstance().isSuccessful(downloadId)) {
                    startActivity(UpdateManager.getInstance().installIntent(downloadId))
                    return@setOnClickListener
                }
                activity?.apply {
                    // WRITE_EXTERNAL_STORAGE is requested only on API 23 through 32, and every
                    // other level goes straight to the granted path.
                    if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.S_V2) {
                        Permission.with(this)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request(this@UpgradeFragment)
                    } else {
                        onStoragePermissionResult(true)
                    }
                }
            }
        }
    }

    override fun handleUpgradeInfo(upgrade: Upgrade?) = showUpgrade(upgrade)

    fun showUpgrade(info: Upgrade?) {
        // No newer version means a null info or an installed versionCode at or above the offered
        // one, e.g. 15 against 15, and then only checkResultMessage is toasted, if it is set and
        // an activity is current.
        if (info == null || AppInfo.versionCode() >= info.versionCode) {
            val currentActivity = AppManager.getInstance().currentActivity()
            if (currentActivity != null) {
                if (!TextUtils.isEmpty(checkResultMessage)) {
                    currentActivity.showToast(checkResultMessage)
                }
            }
            return
        }

        // An apkUrl that is empty or lacks an http prefix is replaced by a CDN path built from
        // channel, version code and version name.
        this.apkUrl =
            if (TextUtils.isEmpty(info.apkUrl) || !info.apkUrl.startsWith("http")) "https://apk-cdn.example/play/${AppInfo.channel()}/${info.versionCode}/release-${info.versionName}-upgrade.apk" else info.apkUrl
        // Example: an installed version of 10 with base 12 and updateType 1 is forced, because 10
        // < 12.
        this.forceUpdate = info.updateType == 2 || AppInfo.versionCode() < info.baseVersionCode
        this.versionName = info.versionName
        // Semicolons separate items in the content, so "a;b" shows as two lines.
        this.updateContent = info.content.replace(";", "\n")

        val currentActivity = AppManager.getInstance().currentActivity()
        if (currentActivity != null) {
            if (currentActivity is FragmentActivity) {
                // The dialog is shown only over a FragmentActivity that is not destroyed, and it
                // is attached to android.R.id.content.
                if (!currentActivity.isDestroyed) {
                    Router
                        .with(currentActivity, android.R.id.content)
                        .show(
                            this,
                            "版本升级",
                            0,
                            0
                        )
                }
            }
        }
    }

    override fun setPresenter(presenter: UpgradePresenter) {
        this.mPresenter = presenter
    }

    /**
     * Stores the message for showUpgrade, which toasts it when the check finds no newer version.
     */
    fun showCheckResult(checkResultMessage: String = "") {
        this.mPresenter.checkUpgrade()
        this.checkResultMessage = checkResultMessage
    }

    override fun onStoragePermissionResult(granted: Boolean) {
        if (granted) {
            // fileName is read from the request built for apkUrl, so the APK is saved under that
            // name in AppInfo.downloadDir().
            downloadId = UpdateManager.request(apkUrl).apply { destination = File(AppInfo.downloadDir(), fileName) }.enqueue()

            if (downloadId > 0) {
                if (forceUpdate) {
                    binding?.btnCancel?.gone()
                } else {
                    binding?.btnCancel?.visible()
                    binding?.btnCancel?.text = "后台下载"
                }
                EventBus.getInstance().register(this)
                // onEvent handles this code and cancels it once the download succeeds or fails.
                EventBus.getInstance().schedule(EventCode.DOWNLOAD_APK_UPDATE, 500, true)
            }
        } else {
            toast("未授予存储权限，无法升级！")
        }
    }

    override fun onEvent(code: Int, data: Any?) {
        if (downloadId == -1L) {
            return
        }
        if (code == EventCode.DOWNLOAD_APK_UPDATE) {
            // Statuses other than running, successful and failed, such as pending or paused, leave
            // the dialog unchanged.
            when (UpdateManager.getInstance().getStatus(downloadId)) {
                DownloadManager.STATUS_RUNNING -> {
                    val totalBytes = UpdateManager.getInstance().getTotalSize(downloadId)
                    val bytesDownloadedSoFar = UpdateManager.getInstance().getDownloadedSize(downloadId)

                    binding?.progressUpdate?.visible()

                    // Percent of bytes so far, e.g. 512 of 2048 gives 25. The division is in
                    // float, so a zero total does not throw.
                    binding?.progressUpdate
                        ?.setProgress((bytesDownloadedSoFar * 1.0f / totalBytes * 100).toInt())
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    EventBus.getInstance().cancel(EventCode.DOWNLOAD_APK_UPDATE)

                    binding?.progressUpdate?.gone()
                    // After success, the next update click takes the isSuccessful branch and
                    // starts the installer.
                    binding?.btnUpdate?.text = "立即安装"

                    binding?.btnCancel?.text = "暂不安装"

                    EventBus.getInstance().unregister(this)
                }
                DownloadManager.STATUS_FAILED -> {
                    EventBus.getInstance().cancel(EventCode.DOWNLOAD_APK_UPDATE)

                    binding?.progressUpdate?.gone()

                    toast("下载失败！错误码：" + UpdateManager.getInstance().getReason(downloadId))

                    binding?.btnUpdate?.text = "重新下载"

                    binding?.btnCancel?.text = "暂不安装"

                    // The failed entry is removed, but downloadId keeps its value.
                    UpdateManager.getInstance().remove(downloadId)

                    EventBus.getInstance().unregister(this)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        binding?.apply {
            // Visibility follows forceUpdate, which showUpgrade sets before the fragment is shown.
            if (forceUpdate) {
                btnCancel.gone()
            } else {
                btnCancel.visible()
            }
        }

        // Fallbacks for a dialog that has no upgrade info: the installed version name and a fixed
        // default text.
        if (TextUtils.isEmpty(versionName)) {
            versionName = AppInfo.versionName()
        }
        if (TextUtils.isEmpty(updateContent)) {
            updateContent = "优化体验"
        }

        binding?.apply {
            tvVersion.text = versionName
            tvContent.text = updateContent
        }
    }
}
