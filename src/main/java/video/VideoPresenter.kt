package video

import app.view.PresenterBinder
import app.view.ViewAttacher

/**
 * The video tab's presenter: the draw feed loads inside the drama SDK, so it has only
 * ViewAttacher's attach and detach.
 */
class VideoPresenter : ViewAttacher<PresenterBinder<VideoPresenter>>
