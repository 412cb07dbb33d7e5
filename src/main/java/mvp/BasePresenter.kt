package mvp

import app.view.PresenterBinder
import app.view.ViewAttacher

/**
 * The presenter and view interfaces of app.view, under the names some screens import.
 */
typealias BasePresenter<V> = ViewAttacher<V>

/**
 * An alias adds no new type, so MvpView and PresenterBinder values are interchangeable.
 */
typealias MvpView<P> = PresenterBinder<P>
