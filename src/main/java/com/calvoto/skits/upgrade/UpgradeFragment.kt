/*
 * Checks for a newer app version through UpgradePresenter. When one exists, it shows this fragment
 * over the current activity with the version name and notes. The Update button requests storage
 * permission where needed, enqueues the APK through DownloadHelper and starts AdManager polling.
 * Each poll reads the download status to fill the progress bar. A finished download turns the
 * button into an install action, and a failed one is removed so the next click downloads again.
 * Forced updates hide the cancel button throughout.
 */
package com.calvoto.skits.upgrade

import android.Manifest
import android.app.DownloadManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Upgrade
import com.calvoto.skits.databinding.FragmentUpgradeBinding
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.permission.Permission
import com.calvoto.wheel.utils.ToastUtils
import com.calvoto.wheel.utils.ViewVisibility
import com.qq.e.R
import download.DownloadHelper
import event.AdPlacement
import ads.AdManager
import app.manager.AppManager
import app.view.PresenterBinder
import presenter.UpgradePresenter
import presenter.UpgradeView
import java.lang.reflect.ParameterizedType

/**
 * Upgrade dialog that is also its own download progress listener; registered with AdManager at
 * construction and at each download start, and removed on completion or destroy.
 */
class UpgradeFragment : ViewBindFragment<FragmentUpgradeBinding>(), PresenterBinder<UpgradePresenter>,
    AdManager.PlayerListener, Permission.Callback, UpgradeView {

    private lateinit var mPresenter: UpgradePresenter
    private var forceUpdate = false
    private var apkUrl = ""
    private var versionName = ""
    private var content = ""
    /**
     * -1 until a download is enqueued, and onDownloadEvent ignores events until then. A failed
     * download keeps its id but is removed from DownloadHelper.
     */
    private var downloadId: Long = -1
    /**
     * Toast text shown when the check finds no usable upgrade; when it is empty, as from show,
     * nothing is shown.
     */
    private var pendingMessage = ""

    init {
        // Reads the type argument of the first declared interface,
        // PresenterBinder<UpgradePresenter>, and builds it with its no-argument constructor.
        // Moving another interface to the front of the list would break these casts.
        val binderType = this::class.java.genericInterfaces[0] as ParameterizedType
        val type = binderType.actualTypeArguments[0]
        val presenter = (type as Class<*>).newInstance() as UpgradePresenter
        presenter.attach(this)
        setPresenter(presenter)
        AdManager.getInstance().addPlayerListener(this)
    }

    override fun setPresenter(presenter: UpgradePresenter) {
        mPresenter = presenter
    }

    fun onCheckResult(checkResultMessage: String = "") {
        mPresenter.checkUpgrade()
        pendingMessage = checkResultMessage
    }

    fun show() = onCheckResult()

    fun showTip(message: String) = onCheckResult(message)

    override fun handleUpgradeInfo(upgrade: Upgrade?) {
        if (null != upgrade) {
            // Only a versionCode above 231225 opens the dialog: 231226 does, while 231225 falls to
            // the toast branch. forceUpdate also turns on when baseVersionCode passes the same
            // number or updateType is 2.
            if (231225 < upgrade.versionCode) {
                apkUrl = upgrade.apkUrl
                forceUpdate = upgrade.updateType == 2 || 231225 < upgrade.baseVersionCode
                versionName = upgrade.versionName
                // Semicolons in the notes become line breaks, so "a;b" shows as two lines.
                content = upgrade.content.replace(";", "\n")
                val activity = AppManager.getInstance().getCurrentActivity()
                // The dialog opens on whichever activity is current, and only if that activity is
                // a live FragmentActivity. Otherwise nothing is shown and no toast appears.
                if (null != activity && activity is FragmentActivity && !activity.isDestroyed) {
                    with(Router.into(activity, android.R.id.content)) {
                        show(this@UpgradeFragment, "Upgrade", 0, 0)
                    }
                }
            } else if (!TextUtils.isEmpty(pendingMessage)) {
                ToastUtils.show(AppManager.getInstance().application, pendingMessage)
            }
        } else {
            if (!TextUtils.isEmpty(pendingMessage)) {
                ToastUtils.show(AppManager.getInstance().application, pendingMessage)
            }
        }
    }

    private fun onCancelClick(view: View) {
        Router.close(this, false, 0, 0)
    }

    private fun onUpdateClick(view: View) {
        // A finished download is handed to the package installer instead of being requested again.
        if (downloadId > 0 && DownloadHelper.getInstance().isSuccessful(downloadId)) {
            startActivity(DownloadHelper.getInstance().installIntent(downloadId))
            return
        }
        activity?.let {
            // Storage permission is requested only on API 23 through 32; other levels go straight
            // to the download as if it were granted.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.TIRAMISU) {
                Permission.with(it)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(this)
            } else {
                onStoragePermissionResult(true)
            }
        }
    }

    /*
     * 请求存储权限的回调
     * @param allGranted 是否获取到所有权限
     */
    override fun onStoragePermissionResult(allGranted: Boolean) {
        if (allGranted) {
            downloadId =
                DownloadHelper.request(apkUrl)
                    .setNotificationTitle(getString(R.string.app_name))
                    .enqueue()
            // A positive id means the request was enqueued; otherwise the dialog stays as it was
            // with no message.
            if (downloadId > 0) {
                if (forceUpdate) {
                    ViewVisibility.hide(mRoot.btnCancel)
                } else {
                    ViewVisibility.show(mRoot.btnCancel)
                    mRoot.btnCancel.text = "后台下载"
                }
                // Arguments 500 and true drive onDownloadEvent polling for AdPlacement.upgrade()
                // until cancelPlacement; a retry registers again for them.
                AdManager.getInstance().addPlayerListener(this)
                AdManager.getInstance().trackPlacement(AdPlacement.upgrade(), 500, true)
            }
        } else {
            ToastUtils.show(this, "未授予存储权限，无法升级！")
        }
    }

    override fun onDownloadEvent(placement: Int, payload: Any?) {
        if (downloadId == -1L) {
            return
        }
        if (placement == AdPlacement.upgrade()) {
            when (val state = DownloadHelper.getInstance().getStatus(downloadId)) {
                DownloadManager.STATUS_RUNNING -> {
                    val total = DownloadHelper.getInstance().getTotalSize(downloadId)
                    val downloaded = DownloadHelper.getInstance().getDownloadedSize(downloadId)
                    ViewVisibility.show(mRoot.progressUpdate)
                    // Percent of bytes: 5,000,000 of 20,000,000 gives 0.25 × 100 = 25.
                    mRoot.progressUpdate.progress = (100 * (1.0f * downloaded / total)).toInt()
                }

                DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED -> {
                    // Stops polling before the buttons change. Success keeps the id, so the next
                    // Update click installs. Failure removes the download, so the next click
                    // enqueues a new one.
                    AdManager.getInstance().cancelPlacement(AdPlacement.upgrade())
                    ViewVisibility.hide(mRoot.progressUpdate)
                    if (state == DownloadManager.STATUS_SUCCESSFUL) {
                        mRoot.btnUpdate.text = "立即安装"

                    } else {
                        ToastUtils.show(
                            this,
                            "下载失败！错误码：${DownloadHelper.getInstance().getReason(downloadId)}"
                        )
                        mRoot.btnUpdate.text = "重新下载"
                        DownloadHelper.getInstance().remove(downloadId)
                    }
                    mRoot.btnCancel.text = "暂不安装"
                    // Unregistered after a final state; a retry registers again in
                    // onStoragePermissionResult.
                    AdManager.getInstance().removePlayerListener(this)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed when the page closes before the download ends, since otherwise only a finished or
        // failed download removes the listener.
        AdManager.getInstance().removePlayerListener(this)
    }

    override fun onResume() {
        super.onResume()
        reportModuleExposure("Home页", "版本更新")
        // The buttons and texts are set on every resume from the fields that handleUpgradeInfo
        // filled.
        if (forceUpdate) {
            ViewVisibility.hide(mRoot.btnCancel)
        } else {
            ViewVisibility.show(mRoot.btnCancel)
        }
        // These defaults apply when the upgrade data left the fields empty.
        if (TextUtils.isEmpty(versionName)) versionName = "3.1.231225"
        if (TextUtils.isEmpty(content)) content = "优化体验"
        mRoot.tvVersion.text = versionName
        mRoot.tvContent.text = content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoot.btnCancel.setOnClickListener { v -> onCancelClick(v) }
        mRoot.btnUpdate.setOnClickListener { v -> onUpdateClick(v) }
    }
}
