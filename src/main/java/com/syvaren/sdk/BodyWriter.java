/*
 * Lets a request body write itself to an output stream while reporting progress, with each
 * progress update handed to a callback executor. Subclasses implement writeContent. writeTo is the
 * entry point and wraps the stream in a ProgressWriter only when a listener has been set.
 * setListener wraps the given listener in an ExecutorDispatcher, which posts each update as a
 * ProgressDispatchTask.
 */
package com.syvaren.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class BodyWriter<T extends WritableBody> implements WritableBody {
    public ProgressListener<T> listener;

    public abstract void writeContent(OutputStream stream) throws IOException;

    public void setListener(ProgressListener<T> listener) {
        this.listener = new BodyWriter.ExecutorDispatcher<T>(listener);
    }

    @Override
    public final void writeTo(OutputStream raw) throws IOException {
        if (this.listener != null) {
            // The cast is unchecked, and the body passed to progress callbacks is this writer
            // itself.
            this.writeContent(new ProgressWriter<T>(raw, (T) this, this.listener));
        } else {
            this.writeContent(raw);
        }

    }

    /**
     * Delivers progress updates to the wrapped listener on the configured executor.
     */
    public static class ExecutorDispatcher<T extends WritableBody> implements ProgressListener<T> {
        public final ProgressListener<T> delegate;
        public final Executor executor;

        public ExecutorDispatcher(ProgressListener<T> delegate) {
            this.delegate = delegate;
            // The executor is looked up once, when the dispatcher is built, not on each update.
            this.executor = ExecutorProvider.getInstance().getCallbackExecutor();
        }

        public static ProgressListener getDelegate(BodyWriter.ExecutorDispatcher dispatcher) {
            return dispatcher.delegate;
        }

        @Override
        public void onProgress(T data, int bytes) {
            // Returns at once, and the delegate runs on the executor's thread, so an update may
            // arrive after writeTo has returned.
            this.executor.execute(new ProgressDispatchTask(this, data, bytes));
        }
    }
}
