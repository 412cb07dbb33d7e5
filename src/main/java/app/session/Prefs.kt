/*
 * Helpers that read and write one SharedPreferences file named "Skits-config". Writes go through
 * extension helpers from the imported utils, and reads open the same file through
 * getSharedPreferences with a chosen mode. The top-level non-extension copies give Java callers
 * plain static entry points.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import app.manager.AppManager
import com.calvoto.wheel.utils.getSharedPrefs
import com.calvoto.wheel.utils.putBoolean
import com.calvoto.wheel.utils.putFloat
import com.calvoto.wheel.utils.putInt
import com.calvoto.wheel.utils.putLong
import com.calvoto.wheel.utils.putString
import com.calvoto.wheel.utils.remove

/**
 * Removes key from the "Skits-config" prefs and returns them.
 */
fun Context.deleteRecord(key: String): SharedPreferences = getSharedPrefs("Skits-config").remove(key)

/**
 * The mode defaults to MODE_PRIVATE, and the file name must match the one the write helpers use.
 */
fun Context.getPrefsWithMode(mode: Int = Context.MODE_PRIVATE): SharedPreferences = getSharedPreferences("Skits-config", mode)

/**
 * Picks the typed writer from the runtime type of value. A Double or any other type throws
 * IllegalArgumentException and nothing is written.
 */
fun Context.putValue(key: String, value: Any): SharedPreferences {
    val prefs = getSharedPrefs("Skits-config")
    return when (value) {
        is String -> prefs.putString(key, value)
        is Int -> prefs.putInt(key, value)
        is Boolean -> prefs.putBoolean(key, value)
        is Long -> prefs.putLong(key, value)
        is Float -> prefs.putFloat(key, value)
        else -> {
            throw IllegalArgumentException("Unsupported value types")
        }
    }
}

fun Fragment.putFragmentValue(key: String, value: Any) {
    // Falls back to the application context when the fragment is not attached and context is null.
    val context: Context = this.context ?: AppManager.getInstance().application
    context.putValue(key, value)
}

fun getPrefs(context: Context): SharedPreferences = context.getPrefsWithMode()

/**
 * A null context resolves to the application from AppManager.
 */
fun getPrefsWithMode(context: Context?): SharedPreferences = (context ?: AppManager.getInstance().application).getPrefsWithMode()

fun removeValue(context: Context, key: String): SharedPreferences = context.deleteRecord(key)

/**
 * This has the same JVM signature as the Context.putValue extension, putValue(Context, String,
 * Object), so it needs a different JVM name.
 */
@JvmName("putValueOf")
fun putValue(context: Context, key: String, value: Any): SharedPreferences = context.putValue(key, value)

/**
 * JvmName is needed for the same reason, because this clashes with the Fragment.putFragmentValue
 * extension.
 */
@JvmName("putFragmentValueOf")
fun putFragmentValue(fragment: Fragment, key: String, value: Any) = fragment.putFragmentValue(key, value)
