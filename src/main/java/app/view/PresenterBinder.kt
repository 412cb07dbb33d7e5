package app.view

interface PresenterBinder<P> {
    /**
     * Hands the presenter to this binder.
     */
    fun bind(presenter: P)
}
