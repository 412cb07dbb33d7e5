/*
 * Runnable that, when run, hands its queued task to the handler obtained from the owning error
 * callback, on whichever thread executes it.
 */
package com.syvaren.sdk;

/**
 * 分发任务执行
 */
public class DispatchTask implements Runnable {

    public final TaskDispatcher.ErrorCallback owner;

    public final QueuedTask task;

    public DispatchTask(TaskDispatcher.ErrorCallback owner, QueuedTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        TaskDispatcher.ErrorCallback.getHandler(owner).dispatch(task);
    }
}
