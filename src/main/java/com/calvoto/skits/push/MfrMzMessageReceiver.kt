/*
 * Uses the Meizu push receiver's inherited handling under this app's class.
 */
package com.calvoto.skits.push

import org.android.agoo.mezu.MeizuPushReceiver

class MfrMzMessageReceiver : MeizuPushReceiver() {
}
