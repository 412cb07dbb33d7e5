package com.calvoto.wheel.base.mvp

import app.view.PresenterBinder
import app.view.ViewAttacher

/**
 * Creates a presenter of type P (it needs a no-argument constructor), attaches this view to it as V
 * and binds it to this view.
 */
inline fun <reified V, reified P : ViewAttacher<V>> PresenterBinder<P>.registerMvp(): P {
    // Throws NoSuchMethodException when P has no no-argument constructor.
    val presenter = P::class.java.getDeclaredConstructor().newInstance()
    presenter.attach(this as V)
    bind(presenter)
    return presenter
}
