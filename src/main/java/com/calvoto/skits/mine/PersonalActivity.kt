/*
 * Lets the signed-in user edit their avatar, nickname and signature. onCreate builds the
 * ProfilePresenter by reflection and wires up the buttons. Tapping the avatar first requests media
 * and camera permissions, then launches a square crop, and the cropped image is uploaded through
 * the presenter. onUploadSuccess stores the returned URL in avatarUrl, and Save sends that URL
 * together with the two text fields. onStart refills the fields from the session user each time
 * the screen becomes visible.
 */
package com.calvoto.skits.mine

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import coil.load

import com.calvoto.skits.R
import com.calvoto.skits.databinding.ActivityPersonalBinding
import com.calvoto.wheel.base.ViewBindActivity
import com.calvoto.wheel.permission.Permission
import com.calvoto.wheel.utils.FileUtils
import com.calvoto.wheel.utils.ImmersiveUtils
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.ToastUtils
import com.calvoto.wheel.utils.ViewUtils

import app.session.getUser
import app.view.PresenterBinder
import image.crop.ImageResultListener
import image.crop.registerImageResult

import profile.ProfilePresenter

import dialog.LoadingDialog

import java.io.File
import java.lang.reflect.ParameterizedType

class PersonalActivity : ViewBindActivity<ActivityPersonalBinding>(), PresenterBinder<ProfilePresenter> {
    private lateinit var presenter: ProfilePresenter
    private var loadingDialog: LoadingDialog? = null
    /**
     * Crop output target, set by launchCropIntent before the cropper runs and read back in the
     * result callback. It stays null until the avatar has been tapped and permission granted.
     */
    private var tempFile: File? = null
    /**
     * URL from the last successful upload, sent on Save. It stays empty until an upload succeeds.
     */
    private var avatarUrl: String = ""
    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    override fun bind(presenter: ProfilePresenter) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtils.applyImmersive(this, true)
        // Offsets the content by the status bar height after the immersive setting is applied.
        mRoot.root.setPadding(0, StatusBarUtils.getHeight(), 0, 0)
        // Instantiate the presenter type given as the type argument of PresenterBinder
        val presenterClass = (javaClass.genericInterfaces[0] as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        // This only works while PresenterBinder is the first interface the class lists, and the
        // presenter type needs a public no-argument constructor for newInstance.
        @Suppress("UNCHECKED_CAST")
        val instance = presenterClass.newInstance() as ProfilePresenter
        // Attached before being stored, so it is ready before any click listener below can use it.
        instance.attach(this)
        bind(instance)
        mRoot.btnBack.setOnClickListener { v ->
            ViewUtils.preventDoubleClick(v)
            finish()
        }
        mRoot.ivAvatar.setOnClickListener { v ->
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
            }
            // The crop is launched only from this callback, after the permissions are granted.
            Permission.with(this@PersonalActivity).permissions(*permissions).callback(PermissionGrantCallback(this@PersonalActivity))
        }
        mRoot.btnSave.setOnClickListener { v ->
            ViewUtils.preventDoubleClick(v)
            presenter.saveProfile(
                avatarUrl,
                mRoot.etNickname.getText().toString(),
                mRoot.etSignature.getText().toString()
            )
        }

        // A non-null uri is treated as a picked content image. A null uri means the cropper wrote
        // its result into tempFile through the output extra.
        pickImageLauncher = registerImageResult(object : ImageResultListener {
            override fun onResult(uri: Uri?) {
                val finalUri = if (uri != null) {
                    // Copy the picked image into tempFile off the main thread, then upload it
                    Thread(Runnable {
                        // If tempFile is null, nothing is uploaded, though the avatar still shows
                        // the picked uri.
                        if (tempFile != null) {
                            FileUtils.copyImage(this@PersonalActivity, uri, tempFile!!)
                            // The upload is posted back to the main thread only after the copy
                            // returns, so it reads the finished file.
                            Handler(Looper.getMainLooper()).post(Runnable {
                                presenter.uploadAvatar(tempFile!!)
                            })
                        }
                    }).start()
                    uri
                } else {
                    // crop result saved to tempFile
                    if (tempFile != null && tempFile!!.exists() && tempFile!!.length() > 0) {
                        val fileUri = Uri.fromFile(tempFile!!)
                        presenter.uploadAvatar(tempFile!!)
                        fileUri
                    } else {
                        ToastUtils.show(this@PersonalActivity, "不支持的文件，换个头像试试吧！")
                        null
                    }
                }
                // Shows the chosen image at once, without waiting for the upload result.
                mRoot.ivAvatar.load(finalUri) {
                    placeholder(R.drawable.ic_image_placeholder)
                    error(R.drawable.ic_image_placeholder)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        loadUserInfo()
    }

    /**
     * Only records the URL; the profile itself changes only when Save sends it.
     */
    fun onUploadSuccess(url: String) {
        avatarUrl = url
        ToastUtils.show(this, "头像上传成功，点击保存完成更新。", Toast.LENGTH_LONG)
    }

    fun showToast(message: String) {
        ToastUtils.show(this, message)
    }

    /**
     * One dialog is created lazily and reused on later calls.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    fun loadUserInfo() {
        // Without a session user, the fields are left untouched.
        val user = app.session.getUser() ?: return
        val details = user.userDetailsVo
        val userInfo = user.userInfoVo

        mRoot.ivAvatar.load(details.head) {
            placeholder(R.drawable.ic_image_placeholder)
            error(R.drawable.ic_image_placeholder)
        }
        // Empty values never overwrite a field. For example, an empty nickName with userName set
        // fills the nickname with userName.
        if (!TextUtils.isEmpty(details.describe)) {
            mRoot.etSignature.setText(details.describe)
        }
        if (!TextUtils.isEmpty(details.nickName)) {
            mRoot.etNickname.setText(details.nickName)
        } else if (!TextUtils.isEmpty(userInfo.userName)) {
            mRoot.etNickname.setText(userInfo.userName)
        }
    }

    private class PermissionGrantCallback(activity: PersonalActivity) : Permission.Callback {
        private val activity: PersonalActivity?

        init {
            this.activity = activity
        }

        override fun onPermissionResult(success: Boolean) {
            // A denied request leaves the screen unchanged.
            if (success) {
                activity!!.launchCropIntent()
            }
        }
    }

    private fun launchCropIntent() {
        // Uses the system crop action. The 1:1 aspect with 300x300 output gives a square avatar,
        // and return-data false makes the cropper write to the output uri instead of returning a
        // bitmap.
        val cropIntent = Intent("com.android.camera.action.CROP")
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        cropIntent.putExtra("crop", "true")
        cropIntent.putExtra("aspectX", 1)
        cropIntent.putExtra("aspectY", 1)
        cropIntent.putExtra("outputX", 300)
        cropIntent.putExtra("outputY", 300)
        cropIntent.putExtra("scale", true)
        cropIntent.putExtra("scaleUpIfNeeded", true)
        cropIntent.putExtra("return-data", false)
        // The fixed name means each crop overwrites the previous file in the external cache.
        tempFile = File(externalCacheDir, "skits-head.jpg")
        val uri = FileUtils.getUri(this, tempFile!!, "image/*")
        cropIntent.putExtra("output", uri)
        pickImageLauncher.launch(cropIntent)
    }
}
