package event

/**
 * The event ids posted on [ads.AdManager]. One event goes by the name its sender gives it and by
 * the names its listeners check, so those names share one id.
 */
object AdPlacement {
    /** A user logged in. */
    const val LOGIN = 1
    /** A visitor logged in: the lists load with its token. */
    const val AD_REFRESH = 2
    /** The install's attribution came back. */
    const val ATTRIBUTION = 3
    /** The VIP state may have changed. */
    const val VIP = 4
    /** A payment went through. */
    const val PAY_DONE = 5
    /** The user's profile was saved. */
    const val USER_INFO = 6
    /** The watch history changed. */
    const val AD_HISTORY = 7
    /** A splash page covers the screen: players pause. */
    const val COVERED = 9
    /** The splash page is gone: players may resume. */
    const val UNCOVERED = 10
    /** Time to put a random title into the theater's search box. */
    const val AD_RANDOM = 11
    /** Time to preload the player page's native ad. */
    const val DRAMA_PAGE = 12
    /** The next locked episode is near: preload the reward ad. */
    const val REWARD_UNLOCK = 13
    const val EXIT = 14
    /** Time to poll the upgrade download. */
    const val UPGRADE = 15
    const val DOWNLOAD_APK_UPDATE = UPGRADE
    /** Time to reload the banner. */
    const val BANNER = 16

    val userLogin = LOGIN
    val loginDone = LOGIN
    val visitorLogin = AD_REFRESH
    val attribution = ATTRIBUTION
    val vipInfo = VIP
    val payDone = PAY_DONE
    val dramaPage = DRAMA_PAGE
    val rewardUnlock = REWARD_UNLOCK
    val exit = EXIT
    val OpenId = COVERED
    val CloseId = UNCOVERED

    object UNLOCK {
        fun id() = LOGIN
    }

    fun loginStateChanged() = LOGIN
    fun vipChanged() = VIP
    fun interstitialId() = VIP
    fun mediaId() = PAY_DONE
    fun profileSaved() = USER_INFO
    fun userInfoChanged() = USER_INFO
    fun history() = AD_HISTORY
    fun getVideoContinue() = AD_HISTORY
    /** The mine tab's watched list listens for the watch history's changes. */
    fun likeChanged() = AD_HISTORY
    fun hotSplashShown() = COVERED
    fun pauseCode() = COVERED
    fun sceneEnterEvent() = COVERED
    fun splashClosed() = UNCOVERED
    fun resumeCode() = UNCOVERED
    fun sceneExitEvent() = UNCOVERED
    fun upgrade() = UPGRADE
    fun bannerId() = BANNER

    /** The banner's reload delay, in ms, before its ad's price adjusts it. */
    fun bannerReloadDelay() = 30_000L
}
