/*
 * Provides a static attach that accepts an attacher and does nothing.
 */
package app.view

object ViewUtils {
    @JvmStatic
    fun attach(attacher: ViewAttacher<*>) {
        // 空实现
    }
}
