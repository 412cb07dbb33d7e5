/*
 * Drives profile editing for an attached PersonalActivity: it uploads an avatar image and saves
 * the nickname, description and avatar URL, reporting progress and results through the view.
 * attach must run first; until then view is null and the safe calls skip every view update. Each
 * request shows loading before it is queued and dismisses it on both success and failure.
 */
package profile

import app.session.MemoryCache
import app.session.getUser
import app.session.getUserDetailsId
import app.view.ViewAttacher
import ads.AdManager
import com.calvoto.skits.data.Upload
import com.calvoto.skits.mine.PersonalActivity
import http.HttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import event.AdPlacement
import http.ResponseCallback
import java.io.File
import java.util.concurrent.TimeUnit

class ProfilePresenter : ViewAttacher<PersonalActivity> {

    /**
     * Null until attach, and nothing here clears it.
     */
    internal var view: PersonalActivity? = null

    override fun attach(view: PersonalActivity) {
        this.view = view
    }

    /**
     * 上传头像文件
     */
    fun uploadAvatar(file: File) {
        // A missing or zero-length file is rejected before any request is made.
        if (!file.exists() || file.length() <= 0) {
            view?.showToast("文件不存在，请重新上传！")
            return
        }
        view?.showLoading()
        HttpClient.upload("https://api.example/upload/upload")
            .addFile("multipartFile", "head.jpg", file.asRequestBody("image/*".toMediaTypeOrNull()))
            .type(MultipartBody.FORM)
            .param("type", "2")
            .enqueue(object : ResponseCallback<Upload> {
                override fun onSuccess(upload: Upload?) {
                    view?.dismissLoading()
                    // A null body or an empty url counts as failure.
                    if (upload != null && upload.url.isNotEmpty()) {
                        view?.onUploadSuccess(upload.url)
                    } else {
                        view?.showToast("头像上传失败！")
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    // Runs the callback's default failure handling before the screen updates.
                    super.onFailed(code, message)
                    view?.dismissLoading()
                    view?.showToast(message)
                }
            })
    }

    /**
     * 更新用户信息
     */
    fun saveProfile(avatarUrl: String, nickName: String, describe: String) {
        view?.showLoading()
        HttpClient.post("https://api.example/appUser/userDetailsInfoRequst")
            .param("nickName", nickName)
            .param("describe", describe)
            .param("head", avatarUrl)
            .param("userDetailsId", getUserDetailsId().toString())
            .enqueue(object : ResponseCallback<Void> {
                override fun onSuccess(data: Void?) {
                    view?.dismissLoading()
                    // 修改本地缓存内容
                    val user = getUser()!!
                    val userDetailsVo = user.userDetailsVo
                    // Only non-empty inputs overwrite the cached fields, though all three are sent
                    // to the server.
                    if (avatarUrl.isNotEmpty()) {
                        userDetailsVo.head = avatarUrl
                    }
                    if (nickName.isNotEmpty()) {
                        userDetailsVo.nickName = nickName
                    }
                    if (describe.isNotEmpty()) {
                        userDetailsVo.describe = describe
                    }
                    // The updated user is stored back under "user_info" with a 30-day lifetime.
                    MemoryCache.put("user_info", user, 30, TimeUnit.DAYS)
                    AdManager.instance.showAd(AdPlacement.profileSaved())
                    view?.loadUserInfo()
                    view?.showToast("保存成功")
                }

                override fun onFailed(code: Int, message: String) {
                    view?.dismissLoading()
                    view?.showToast(message)
                }
            })
    }
}
