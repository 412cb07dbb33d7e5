/*
 * Drives TeenSettingActivity's form and reads its results from the latest toast and from shared
 * preferences. A bad phone and then a bad password are each refused before teen mode is saved
 * along with the phone and password.
 */
package com.calvoto.skits.teen

import android.widget.EditText
import com.common.R
import com.common.utils.getSpBoolean
import com.common.utils.getSpString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TeenSettingActivityTest {

    @Test
    fun teenModeIsSavedWithAValidPhoneAndPasswordAndRefusedWithout() {
        val activity = Robolectric.buildActivity(TeenSettingActivity::class.java).setup().get()
        val ui = activity.mRoot
        val password = ui.vCode.findViewById<EditText>(R.id.et_code)

        // The phone is checked before the password: the password here is the one later accepted,
        // so only the five-digit phone can fail.
        ui.etPhone.setText("12345")
        password.setText("1234")
        ui.btnAction.performClick()
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast())
        ui.etPhone.setText("13800000000")
        password.setText("12")
        ui.btnAction.performClick()
        assertEquals("密码无效，请重新输入...", ShadowToast.getTextOfLatestToast())
        // Neither refusal turned the switch on.
        assertFalse("switch_teen".getSpBoolean())

        password.setText("1234")
        ui.btnAction.performClick()
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast())
        assertTrue("switch_teen".getSpBoolean())
        assertEquals("13800000000", "switch_teen_phone".getSpString())
        assertEquals("1234", "switch_teen_pwd".getSpString())
    }
}
