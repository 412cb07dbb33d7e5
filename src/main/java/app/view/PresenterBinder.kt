package app.view

interface PresenterBinder<P> {
    /**
     * Hands the presenter to this binder.
     */
    fun bind(presenter: P) = setPresenter(presenter)

    /**
     * The same step under the name some views override instead of bind.
     */
    fun setPresenter(presenter: P) {}
}
