/*
 * A marker annotation kept only in source and dropped on compilation.
 */
package com.calvoto.wheel.utils

@Retention(AnnotationRetention.SOURCE)
annotation class Unit
