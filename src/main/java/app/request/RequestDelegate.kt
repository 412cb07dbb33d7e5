package app.request

import androidx.annotation.MainThread
import coil.request.h_2

/**
 * Hands the result of an [h_2] to a [RequestTarget].
 */
interface RequestDelegate {

  @MainThread
  fun dispose()

  interface DelegateFactory {

    fun create(target: RequestTarget, request: h_2): RequestDelegate

    companion object {
      /**
       * Shared default factory; every call to create builds a new ViewRequestDelegate.
       */
      @JvmField val DEFAULT: DelegateFactory = ViewRequestDelegate.ViewDelegateFactory()
    }
  }
}
