package core

import androidx.fragment.app.FragmentActivity
import app.remoteconfig.RemoteConfigManager
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.bannerAd.BannerAdFragment

/**
 * Sets up HomeActivity's parts that depend on the remote config.
 */
class HomeState {

    /**
     * Puts the banner fragment into the activity's ad container when the config allows a banner;
     * otherwise the container stays empty.
     */
    fun init(activity: FragmentActivity, homeConfig: RemoteConfigManager.HomeConfig) {
        if (homeConfig.isBannerEnabled) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.ad_container, BannerAdFragment())
                .commit()
        }
    }
}
