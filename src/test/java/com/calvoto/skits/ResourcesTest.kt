/*
 * Checks resources against the code that uses them. One test lists the compiled databinding
 * directories on the test classpath to find every generated binding class, inflates each with a
 * themed inflater and collects all failures rather than stopping at the first. The other asserts
 * that each resource number written in the code resolves to the expected type and entry name, so
 * any change in resource numbering fails an equality.
 */
package com.calvoto.skits

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.calvoto.skits.databinding.ActivityAboutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /** Every binding class in the build, found in the compiled databinding packages. */
    private fun bindingClasses(): List<Class<*>> =
        listOf("com/calvoto/skits/databinding", "com/calvoto/wheel/databinding", "com/common/databinding").flatMap { dir ->
            val url = javaClass.classLoader!!.getResource(dir) ?: return@flatMap emptyList()
            // Names not ending in Binding.class are skipped; the dotted package plus the file name
            // without its suffix gives the class name for Class.forName.
            File(url.toURI()).list()!!.filter { it.endsWith("Binding.class") }
                .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class")) }
        }

    @Test
    fun everyBindingInflatesItsLayout() {
        // The app theme is applied so that layouts resolving theme attributes can inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Skits)
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses()
        // Guards against a listing that finds nothing, which would leave the failure list empty
        // and let the test pass vacuously.
        assertTrue(ActivityAboutBinding::class.java in classes)
        // Each failure becomes "class: cause"; reflective invoke wraps errors in
        // InvocationTargetException, so its cause is reported when there is one.
        val failures = classes.mapNotNull { cls ->
            runCatching {
                // a <merge> layout's binding inflates into a parent: inflate(inflater, parent)
                val binding = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 1 }
                    ?.invoke(null, inflater)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                (binding as ViewBinding).root
            }.exceptionOrNull()?.let { "${cls.name}: ${it.cause ?: it}" }
        }
        // Every failing binding is reported together in the assertion message.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun numbersInTheCodeNameTheirResources() {
        val res = RuntimeEnvironment.getApplication().resources
        // Each entry pairs a number as written in the code with the type/entry it must name;
        // getResourceTypeName and getResourceEntryName throw NotFoundException when a number names
        // no resource.
        mapOf(
            2131558491 to "layout/item_banner_card",
            2131558492 to "layout/item_drama_card", 2131558493 to "layout/item_drama_classify_card",
            2131558495 to "layout/item_drama_record_card", 2131558496 to "layout/item_drama_retain_card",
            2131558497 to "layout/item_drama_search_card", 2131558465 to "layout/dialog_privacy",
            2131558656 to "layout/layout_drama_history_card", 2131558657 to "layout/layout_drama_selected",
            2131558658 to "layout/layout_empty", 2131558660 to "layout/layout_player_controller",
            2131558663 to "layout/layout_web_action_bar", 2131558763 to "layout/phone_code",
            2131559078 to "layout/view_ad_unlock", 2131230867 to "drawable/bg_red_envelope",
            2131231052 to "drawable/ic_logo", 2131231072 to "drawable/ic_share_qzone",
            2131361920 to "id/btn_agree", 2131361946 to "id/btn_play", 2131361955 to "id/btn_unlock",
            2131361966 to "id/card_ad", 2131362193 to "id/iv_ad_cover", 2131362200 to "id/iv_cover",
            2131362212 to "id/iv_tick", 2131362810 to "id/layout_container", 2131362824 to "id/layout_video",
            2131364218 to "id/tv_agreement", 2131364234 to "id/tv_current", 2131364238 to "id/tv_description",
            2131364240 to "id/tv_disagree", 2131364247 to "id/tv_info", 2131364248 to "id/tv_label",
            2131364275 to "id/tv_status", 2131364279 to "id/tv_type",
        ).forEach { (value, name) ->
            assertEquals(name, res.getResourceTypeName(value) + "/" + res.getResourceEntryName(value))
        }
    }
}
