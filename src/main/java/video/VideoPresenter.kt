package video

import app.view.PresenterBinder
import app.view.ViewAttacher

/**
 * The video tab's presenter: the draw feed loads inside the drama SDK, so it only holds its view
 * between attach and detach.
 */
class VideoPresenter : ViewAttacher<PresenterBinder<VideoPresenter>> {
    private var view: PresenterBinder<VideoPresenter>? = null

    override fun attachView(view: PresenterBinder<VideoPresenter>) {
        this.view = view
    }

    override fun detach() {
        view = null
    }
}
