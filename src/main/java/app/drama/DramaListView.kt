/*
 * Declares the updates a drama list screen receives from DramaListPresenter: full lists, appended
 * pages, categories, episodes, recommendations, unlock settings, errors and loading state.
 */
package app.drama

import com.calvoto.skits.data.ClassifyDrama
import com.calvoto.skits.data.Drama
import com.calvoto.skits.data.Episodes
import com.calvoto.skits.data.UnlockConfig
import app.view.PresenterBinder

/**
 * Every method has an empty default body, so an implementer overrides only the updates its screen
 * actually shows.
 */
interface DramaListView : PresenterBinder<DramaListPresenter> {
    fun showMessage(code: Int, message: String?) {}
    fun showDramaList(dramaList: List<Drama>) {}
    fun showClassifies(classifyDramas: List<ClassifyDrama>) {}
    fun showEpisodes(episodesList: List<Episodes>) {}
    fun hideLoading() {}
    fun onRefresh() {}
    fun appendDramas(dramaList: List<Drama>) {}
    fun appendEpisodes(episodesList: List<Episodes>) {}
    fun showRecommend(dramas: List<Drama>?) {}
    fun showUnlockConfig(config: UnlockConfig?) {}
    fun showError(code: Int, msg: String?) {}
}
