/*
 * Tests PersonalActivity for a user logged in through AccountTests.login. Profile saves are read
 * back both from the backend, through serverUser's own userInfo request, and from the cached user.
 * The avatar path is driven by answering the pick and crop intents with files in the cache
 * directory, after which the uploaded image is downloaded and compared. CropImageContract is also
 * checked on its own, with and without a createIntent call first.
 */
package com.calvoto.skits.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.session.MemoryCache
import app.session.getUser
import com.calvoto.skits.data.User
import com.calvoto.skits.mine.AccountTests.await
import com.calvoto.skits.mine.AccountTests.login
import com.calvoto.skits.mine.AccountTests.server
import http.HttpClient
import image.crop.CropImageContract
import http.ResponseCallback
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersonalActivityTest {

    @After
    fun logout() {
        // the cache lives on in the sandbox the next test class runs in
        MemoryCache.remove("user_info")
    }

    /**
     * Fills both fields, taps save and returns once the latest toast is the save message.
     */
    private fun save(activity: PersonalActivity, nickname: String, signature: String) {
        activity.mRoot.etNickname.setText(nickname)
        activity.mRoot.etSignature.setText(signature)
        activity.mRoot.btnSave.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "保存成功" } }
    }

    /** The user's info as the stand-in returns it now. */
    private fun serverUser(): User {
        var user: User? = null
        // Each call sends a new userInfo request; the callback sets user, and await polls the main
        // looper until it is non-null.
        HttpClient.get("https://spa.service.example/appUser/userInfo").enqueue(object : ResponseCallback<User> {
            override fun onSuccess(data: User?) {
                user = data
            }
        })
        return await { user }
    }

    @Test
    fun savedNicknameAndSignatureComeBackAndAnEmptyNicknameKeepsTheOldOne() {
        login("13900000001")
        val activity = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        // A fresh login's nickname here ends in 0001, the last four digits of its phone.
        assertEquals("用户0001", activity.mRoot.etNickname.text.toString())

        save(activity, "小明", "今天看剧")
        assertEquals("小明", serverUser().userDetailsVo.nickName)
        assertEquals("今天看剧", serverUser().userDetailsVo.describe)
        // A new activity shows what was saved, not what the old one still holds in its fields.
        val again = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        assertEquals("小明", again.mRoot.etNickname.text.toString())
        assertEquals("今天看剧", again.mRoot.etSignature.text.toString())

        // an empty nickname is sent, and neither the stand-in nor the cache takes it
        save(again, "", "明天也看")
        assertEquals("小明", serverUser().userDetailsVo.nickName)
        assertEquals("小明", getUser()!!.userDetailsVo.nickName)
        assertEquals("明天也看", getUser()!!.userDetailsVo.describe)
        assertEquals("小明", again.mRoot.etNickname.text.toString())
    }

    @Test
    fun theAvatarPickedAndCroppedIsUploaded() {
        login("13900000002")
        // Image and camera permissions are granted first so the avatar tap can start the pick
        // intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        // The picked and cropped files hold different bytes, so the final comparison tells which
        // one was uploaded.
        val picked = File(activity.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val cropped = File(activity.cacheDir, "cropped.jpg").apply { writeBytes(byteArrayOf(4, 5, 6, 7)) }

        activity.mRoot.ivAvatar.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // the crop runs on the picked image and answers with its own output
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        assertEquals(Uri.fromFile(picked), crop.intent.data)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cropped)))

        // Waits only on the toast's prefix, so any text after it is accepted.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("头像上传成功") } }
        save(activity, "小红", "")
        val head = getUser()!!.userDetailsVo.head
        // The head saved in the cached user must match the one the backend returns.
        assertEquals(head, serverUserHead())
        // Downloading the head URL and comparing it with the cropped file's bytes shows that the
        // crop's output was sent, not the picked image.
        val uploaded = HttpClient.client.newCall(Request.Builder().url(head).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(cropped.readBytes(), uploaded)
    }

    @Test
    fun aCancelledCropOrOneOutlivingItsContractGivesNoImage() {
        val output = Uri.parse("content://crop/out.jpg")
        val restored = CropImageContract()
        // A contract that never built an intent has no output to fall back on, and gives null even
        // for RESULT_OK.
        assertNull(restored.parseResult(Activity.RESULT_OK, null))
        val contract = CropImageContract()
        val crop = Intent("com.android.camera.action.CROP").setData(Uri.parse("content://picked/1.jpg")).putExtra(MediaStore.EXTRA_OUTPUT, output)
        contract.createIntent(RuntimeEnvironment.getApplication(), crop)
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, null))
        // After createIntent, a RESULT_OK with no data answers the EXTRA_OUTPUT uri the crop
        // intent carried, while RESULT_CANCELED gives null.
        assertEquals(output, contract.parseResult(Activity.RESULT_OK, null))
    }

    private fun serverUserHead() = serverUser().userDetailsVo.head
}
