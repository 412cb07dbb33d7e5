package com.calvoto.wheel.utils

import android.util.Log

object LogUtils {
    private const val TAG = "Skits"

    /**
     * With arguments the message is a format string, as in String.format.
     */
    @JvmStatic
    fun log(message: String, vararg args: Any?) {
        Log.d(TAG, if (args.isEmpty()) message else message.format(*args))
    }

    @JvmStatic
    fun print(message: String) = log(message)

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(throwable: Throwable?, message: String) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun printError(throwable: Throwable?, message: String) = error(throwable, message)
}
