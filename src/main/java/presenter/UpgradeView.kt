package presenter

import com.calvoto.skits.data.Upgrade

/** The upgrade dialog, as its presenter sees it. */
interface UpgradeView {
    /**
     * This is null when the check failed, and also when a success carried no data.
     */
    fun handleUpgradeInfo(upgrade: Upgrade?)
}
