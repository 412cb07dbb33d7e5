package app.drama2

import com.calvoto.skits.data.Episodes

/**
 * Always allows selection; the other hooks below do nothing.
 */
fun canSelectEpisode(callback: EpisodeAdapter.PlayContinueCallback, episodes: Episodes, i: Int): Boolean = true

fun onPositionChanged(callback: EpisodeAdapter.PlayContinueCallback, i: Int) {
}

fun onVisibleChanged(callback: EpisodeAdapter.PlayContinueCallback) {
}

fun onPlayerStateChanged(
    callback: EpisodeAdapter.PlayContinueCallback,
    isVipEpisode: Boolean,
    i: Int,
    j: Long,
    k: Long
) {
}
