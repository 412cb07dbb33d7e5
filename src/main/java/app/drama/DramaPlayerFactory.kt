/*
 * Picks a DramaPlayer implementation by type: 0 gives ODramaDetailFragment, while 1 and any other
 * value give DPDramaDetail.
 */
package app.drama

import com.calvoto.skits.drama.DPDramaDetail
import com.calvoto.skits.drama.ODramaDetailFragment

fun createPlayer(type: Int = 0): DramaPlayer {
    return when (type) {
        0 -> ODramaDetailFragment()
        1 -> DPDramaDetail()
        else -> DPDramaDetail()
    }
}
