/*
 * Keeps pending tasks on a stack and runs them all at once, then empties it.
 */
package app.dialog;

import com.alipay.sdk.m.x.e_2;

import java.util.Stack;

public class CallbackStack {

    public Stack<e_2> tasks;

    public CallbackStack() {
        this.tasks = new Stack<>();
    }

    /**
     * Iterating a Stack visits elements from the first pushed to the last, so c() runs in push
     * order, not pop order. Clearing afterwards keeps each task from running twice.
     */
    public void executeAll() {
        if (isEmpty()) {
            return;
        }

        for (e_2 task : tasks) {
            task.c();
        }
        tasks.clear();
    }

    public void push(e_2 item) {
        tasks.push(item);
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public e_2 pop() {
        return tasks.pop();
    }
}
