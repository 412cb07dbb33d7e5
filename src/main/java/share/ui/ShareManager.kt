/*
 * Wraps share setup and link sharing behind one lazily created, process-wide instance. getInstance
 * uses double-checked locking on the companion with a volatile field, so only one instance is
 * built across threads. The configure methods set platform keys globally in PlatformConfig and
 * return this for chaining. share builds a UMWeb from the url, title, description and thumb and
 * sends it with ShareAction to one platform, reporting through the listener. onActivityResult
 * passes an activity result on to UMShareAPI.
 */
package share.ui

import android.app.Activity
import android.content.Intent
import com.qq.e.R
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareManager {

    companion object {
        @Volatile
        private var instance: ShareManager? = null

        fun getInstance(): ShareManager {
            return instance ?: synchronized(this) {
                instance ?: ShareManager().also {
                    instance = it
                }
            }
        }

        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
        }
    }

    fun configureWeChat(appId: String, appSecret: String): ShareManager {
        PlatformConfig.setWeixin(appId, appSecret)
        return this
    }

    fun configureQQZone(appId: String, appSecret: String): ShareManager {
        PlatformConfig.setQQZone(appId, appSecret)
        return this
    }

    /**
     * thumb defaults to the launcher drawable when the caller passes none, and empty title or
     * description strings are set as they are.
     */
    fun share(
        activity: Activity,
        shareMedia: SHARE_MEDIA,
        listener: UMShareListener,
        shareUrl: String,
        shareTitle: String = "",
        shareDesc: String = "",
        thumb: UMImage = UMImage(activity, R.drawable.ic_launch)
    ) {
        with(UMWeb(shareUrl)) {
            title = shareTitle
            description = shareDesc
            setThumb(thumb)

            ShareAction(activity).withMedia(this).setPlatform(shareMedia).setCallback(listener)
                .share()
        }
    }
}
