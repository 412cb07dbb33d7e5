/*
 * Events a drama player reports back: episode selection, playback progress, drama changes, and
 * per-episode lock queries.
 */
package app.drama

import com.calvoto.skits.data.Drama

interface DramaPlayerCallback {
    fun onEpisodeSelected(position: Int)
    fun onProgress(type: Int, index: Int, duration: Long, current: Long)
    fun onDramaChanged(drama: Drama?)
    fun isLocked(position: Int): Boolean
}
