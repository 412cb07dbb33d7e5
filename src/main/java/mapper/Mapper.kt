package mapper

import coil.request.Options

/**
 * A class that can map [T] to [V].
 */
interface Mapper<T : Any, V : Any> {

    /**
     * Return the mapped [V] or null if [data] cannot be mapped.
     */
    fun map(data: T, options: Options): V?
}
