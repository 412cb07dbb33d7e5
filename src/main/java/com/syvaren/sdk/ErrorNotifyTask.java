/*
 * Runnable that, when run, passes the stored exception to the onError of the listener that
 * RequestTask.ErrorCallback.getListener returns for the stored callback.
 */
package com.syvaren.sdk;

public class ErrorNotifyTask implements Runnable {

    public final RequestTask.ErrorCallback callback;
    public final Exception exception;

    public ErrorNotifyTask(RequestTask.ErrorCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        RequestTask.ErrorCallback.getListener(callback).onError(exception);
    }
}
