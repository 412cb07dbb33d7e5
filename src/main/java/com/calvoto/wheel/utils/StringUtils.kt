package com.calvoto.wheel.utils

import android.webkit.URLUtil

/**
 * An http or https address.
 */
fun isUrl(text: String?): Boolean = URLUtil.isNetworkUrl(text)

/**
 * A mainland mobile number: 11 digits starting with 1.
 */
fun String.isPhoneNumber(): Boolean = matches(Regex("1\\d{10}"))
