package event

/**
 * Event ids of the app's config and delivery list, posted on [ads.AdManager] beside
 * [AdPlacement]'s, in a range of their own.
 */
object EventType {
    /** GlobalConfig was read. */
    const val CONFIG_UPDATED = 101

    /** The delivery dramas came back: the payload is their list. */
    const val DELIVERY_DRAMAS = 102

    fun configUpdated() = CONFIG_UPDATED
    fun deliveryDramas() = DELIVERY_DRAMAS
}
