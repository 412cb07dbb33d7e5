/*
 * Adds a suppressed exception to a Throwable through a reflected addSuppressed method, which is
 * looked up once when ReflectionCache is first used. It also produces a Random instance. If no
 * matching method is found, addSuppressed does nothing, because the invoke call is null-guarded.
 */
package support

import java.lang.reflect.Method

import kotlin.collections.m_2
import kotlin.random.Random

import kotlin.jvm.JvmField

@PublishedApi
internal open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random {
        return kotlin.random.b_2()
    }

    // Initialize at most once
    object ReflectionCache {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            var addSuppressed: Method? = null
            var getSuppressed: Method? = null
            // Both lookups scan the public methods of Throwable and keep the first match.
            // getSuppressed is matched by name alone.
            val methods = Throwable::class.java.methods
            for (method in methods) {
                if (method.name == "addSuppressed" && m_2.z(method.parameterTypes) == Throwable::class.java) {
                    addSuppressed = method
                    break
                }
            }
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    getSuppressed = method
                    break
                }
            }
            addSuppressedMethod = addSuppressed
            getSuppressedMethod = getSuppressed
        }
    }
}
