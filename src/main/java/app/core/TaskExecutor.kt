package app.core

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs work off the main thread, on a small shared pool.
 */
class TaskExecutor private constructor() : Executor {
    /**
     * Two threads; further commands wait in the pool's unbounded queue.
     */
    private val pool = Executors.newFixedThreadPool(2)

    override fun execute(command: Runnable) = pool.execute(command)

    companion object {
        private val INSTANCE = TaskExecutor()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
