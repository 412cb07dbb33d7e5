package app.view

/**
 * 用于连接View和presenter的接口
 */
interface ViewAttacher<V> {
    /**
     * Connects the given view to this attacher.
     */
    fun attach(view: V)
}
