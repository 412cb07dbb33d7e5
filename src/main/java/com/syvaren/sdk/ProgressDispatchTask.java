/*
 * A runnable that carries one progress update, the body and its byte count. When run on an
 * ExecutorDispatcher's executor, it hands the update to that dispatcher's wrapped listener.
 */
package com.syvaren.sdk;

/**
 * Forwards a progress update to the wrapped listener of an {@link BodyWriter.ExecutorDispatcher}.
 */
public class ProgressDispatchTask implements Runnable {
    public final WritableBody data;
    public final BodyWriter.ExecutorDispatcher dispatcher;
    /**
     * This is the value given as bytes to ExecutorDispatcher.onProgress.
     */
    public final int position;

    public ProgressDispatchTask(BodyWriter.ExecutorDispatcher dispatcher, WritableBody data, int position) {
        this.dispatcher = dispatcher;
        this.data = data;
        this.position = position;
    }

    @Override
    public void run() {
        BodyWriter.ExecutorDispatcher.getDelegate(this.dispatcher).onProgress(this.data, this.position);
    }
}
