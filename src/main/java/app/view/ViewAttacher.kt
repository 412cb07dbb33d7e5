package app.view

/**
 * 用于连接View和presenter的接口
 */
interface ViewAttacher<V> {
    /**
     * Connects the given view to this attacher.
     */
    fun attach(view: V) = attachView(view)

    /**
     * attachView and detachView are the same steps under the names some presenters override; a
     * presenter overrides one name of each.
     */
    fun attachView(view: V) {}

    fun detach() {}

    fun detachView() = detach()
}
