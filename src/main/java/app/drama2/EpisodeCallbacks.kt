/*
 * Top-level hooks taking a PlayContinueCallback. canSelectEpisode returns true for every input,
 * and the other three functions have empty bodies.
 */
package app.drama2

import com.calvoto.skits.data.Episodes

fun canSelectEpisode(callback: EpisodeAdapter.PlayContinueCallback, episodes: Episodes, position: Int): Boolean = true

fun onPositionChanged(callback: EpisodeAdapter.PlayContinueCallback, position: Int) {
}

fun onPlaybackFinished(callback: EpisodeAdapter.PlayContinueCallback) {
}

fun onPlayerStateChanged(
    callback: EpisodeAdapter.PlayContinueCallback,
    isPlaying: Boolean,
    position: Int,
    duration: Long,
    currentPosition: Long
) {
}
