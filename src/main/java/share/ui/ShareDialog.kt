/*
 * Shows a two-column grid of share targets and, on a tap, shares a web link through ShareManager,
 * then closes. Callers set url, title, description and imageUrl through the chained setters before
 * any tap. onCreate builds the grid and registers the dialog as the item listener, and show also
 * reports a module exposure event. The dialog is its own UMShareListener, so the share outcome
 * comes back to onResult, onError or onCancel as a toast.
 */
package share.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.manager.AppManager
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ToastUtils
import com.qq.e.R
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import base.BaseDialog
import ui.recycler.BaseRecyclerAdapter

class ShareDialog(context: Context) : BaseDialog(context, R.layout.dialog_share),
    UMShareListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Bound in onCreate. Reading it or mAdapter before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRvAction: RecyclerView

    lateinit var mAdapter: SharePlatformAdapter
    /// 链接地址
    private var url = ""
    /// 图片地址
    private var imageUrl = ""
    /// 标题
    private var title = ""
    /// 内容描述
    private var description = ""

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mRvAction = findViewById(R.id.rv_action)
        findViewById<TextView>(R.id.tvClose).setOnClickListener(this::onCloseClick)

        // The grid has span count 2, so the two platforms that SharePlatformAdapter appends in its
        // init fill one row.
        mAdapter = RecyclerBuilder.from(mRvAction)
            .layoutManager(GridLayoutManager(context, 2))
            .adapter(SharePlatformAdapter::class.java)
        mAdapter.setOnItemClickListener(this)
    }

    /**
     * The setters return this so they can be chained. They only store values, which onItemClick
     * reads at tap time.
     */
    fun setUrl(url:String):ShareDialog{
        this.url = url
        return this
    }

    fun setTitle(title: String): ShareDialog {
        this.title = title
        return this
    }

    fun setDescription(description: String): ShareDialog {
        this.description = description
        return this
    }

    fun setImageUrl(imageUrl: String): ShareDialog {
        this.imageUrl = imageUrl
        return this
    }

    override fun show() {
        super.show()


        reportModuleExposure("剧集详情", "分享")
    }

    /**
     * Nothing happens when sharing starts; only the three end states show a toast.
     */
    override fun onStart(media: SHARE_MEDIA?) {

    }

    override fun onResult(media: SHARE_MEDIA?) {
        ToastUtils.showToast(context, "分享成功")
    }

    override fun onError(media: SHARE_MEDIA?, error: Throwable?) {
        // error may be null, and then the toast text ends with the word null.
        ToastUtils.showToast(context, "分享失败：" + error?.message)
    }

    override fun onCancel(media: SHARE_MEDIA?) {
        ToastUtils.showToast(context, "分享取消")
    }

    override fun onItemClick(position: Int) {

        // The share call needs an Activity. It uses the dialog's context if that is one, else
        // ownerActivity, else the top activity from AppManager.
        val activity =
            if (context is Activity) context as Activity else if (ownerActivity == null) AppManager.instance().topActivity() else ownerActivity

        if (activity == null) {
            ToastUtils.showToast(context, "分享失败")
            return
        }

        // An empty url aborts with a failure toast and leaves the dialog open. An empty title
        // falls back to app_name below, and an empty description is passed as is.
        if (url.isEmpty()) {
            ToastUtils.showToast(context, "分享失败")
            return
        }

        val item = mAdapter.getItem(position)

        // With no imageUrl, ShareManager's default launcher image is the thumb. Otherwise the
        // remote image becomes the thumb, and the launcher icon is set as that image's own thumb.
        if (TextUtils.isEmpty(imageUrl)) {
            ShareManager.getInstance()
                .share(
                    activity = activity,
                    shareMedia = item.getThirdParty(),
                    listener = this,
                    shareUrl = url,
                    shareTitle = title.ifEmpty { context.getString(R.string.app_name) },
                    shareDesc = description
                )
        } else {
            val image = UMImage(activity, imageUrl)
            image.setThumb(UMImage(activity, R.drawable.ic_launch))

            ShareManager.getInstance()
                .share(
                    activity = activity,
                    shareMedia = item.getThirdParty(),
                    listener = this,
                    shareUrl = url,
                    shareTitle = title.ifEmpty { context.getString(R.string.app_name) },
                    shareDesc = description,
                    thumb = image
                )
        }

        // Closes right after the share call is issued, whatever its outcome.
        dismiss()
    }

}
