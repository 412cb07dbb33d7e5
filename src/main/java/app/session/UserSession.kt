/*
 * Derives user, VIP, ad-switch, channel and install-day state from MemoryCache and the
 * "Skits-config" preferences. User ids come from the logged-in "user_info" record, then from
 * "visitor_user_info", and otherwise fall back to 0. withUserId builds per-user keys from those
 * ids, so VIP state follows the current id.
 */
package app.session

import android.text.TextUtils
import app.manager.AppManager
import com.calvoto.ad.loader.StrategyConfig
import com.calvoto.skits.App
import com.calvoto.skits.data.User
import com.tencent.vasdolly.helper.ChannelReaderUtil
import java.util.Calendar
import java.io.Serializable

fun getUser(): User? = MemoryCache.getSerializable<User>("user_info")

/**
 * Returns false for VIP users unless verifyVip is false. It also returns false when the strategy
 * config is disabled, and returns def if reading either source throws.
 */
fun isAdSwitchOn(def: Boolean = false, verifyVip: Boolean = true): Boolean {
    if (verifyVip && isVip()) {
        return false
    }
    return try {
        if (StrategyConfig.getInstance().enabled) {
            App.sApp.getPrefsWithMode().getBoolean("switch_ad", def)
        } else {
            false
        }
    } catch (ignore: Throwable) {
        def
    }
}

fun isVip(): Boolean {
    // The key depends on the current user id, for example "vip_info_42". With no user and no
    // visitor it becomes "vip_info_0".
    return MemoryCache.getSerializable<Serializable>("vip_info".withUserId()) != null
}

fun isLoggedIn(): Boolean {
    return MemoryCache.getSerializable<Serializable>("user_info") != null
}

fun getUserDetailsId(): Int {
    getUser()?.let { return it.userDetailsVo.id }
    // If there is no logged-in user, the visitor record is used. The result is 0 when neither
    // exists.
    return MemoryCache.getSerializable<User>("visitor_user_info")?.userDetailsVo?.id
        ?: 0
}

fun getUserInfoId(): Int {
    getUser()?.let { return it.userInfoVo.id }
    return MemoryCache.getSerializable<User>("visitor_user_info")?.userInfoVo?.id
        ?: 0
}

/**
 * 缓存键后追加用户id, 如: `cacheKey_1`
 */
fun String.withUserId(): String = this + '_' + getUserInfoId()

@JvmName("withUserIdOf")
fun withUserId(key: String): String = key.withUserId()

fun getChannel(): String {
    // Reads the cached channel first. Only an empty result falls through to reading the installed
    // package.
    val value = MemoryCache.getString("channel")
    if (!TextUtils.isEmpty(value)) {
        return value
    }
    var result = ChannelReaderUtil.getChannel(App.sApp)
    if (!TextUtils.isEmpty(result)) {
        // The channel read from the package is saved to preferences, not to MemoryCache.
        App.sApp.putValue("channel", result)
    }
    if (result.isEmpty()) {
        // An empty channel becomes "skits" only after the save step, so "skits" itself is never
        // stored.
        result = "skits"
    }
    return result
}

fun needAttribution(): Boolean {
    return App.sApp.getPrefsWithMode().getBoolean("need_attribution", true)
}

fun getDeliveryChannel(): String {
    val value = MemoryCache.getString("delivery_channel")
    // An empty delivery channel falls back to the normal channel.
    return if (value.isEmpty()) {
        getChannel()
    } else {
        value
    }
}

fun isFirstInstallToday(): Boolean {
    return try {
        val now = Calendar.getInstance()
        val context = AppManager.getInstance().application
        // PackageManager lookups can throw; any exception makes the function return false.
        val firstInstallTime: Long =
            context.applicationContext.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // Moves the calendar to the last millisecond of the install day in local time. Example: an
        // install at 10:00 gives a deadline of 23:59:59.999 on the same date.
        now.apply {
            timeInMillis = firstInstallTime
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
        System.currentTimeMillis() <= now.timeInMillis
    } catch (ignore: Exception) {
        false
    }
}
