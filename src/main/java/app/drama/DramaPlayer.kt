/*
 * Plays or resumes drama episodes, takes a callback, and builds a detail fragment for a drama.
 */
package app.drama

import androidx.fragment.app.Fragment

interface DramaPlayer {
    fun play(resume: Boolean = true, index: Int = -1)
    fun setCallback(callback: DramaPlayerCallback)
    fun createDetailFragment(dramaId: Int, index: Int, partnerId: Int): Fragment?
}
