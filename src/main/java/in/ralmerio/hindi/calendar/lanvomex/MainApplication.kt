package `in`.ralmerio.hindi.calendar.lanvomex

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import core.AppInitializer
import app.di.AppModules
import logconfig.AdManager
import logging.AndroidLogger
import app.logging.CallerTag
import app.remoteconfig.RemoteConfigManager
import app.util2.AdsInitializer
import app.util2.AnalyticsHelper
import app.util2.AppContextHolder
import app.util2.LaunchPrefs

/**
 * Start-up order matters here: logging first, then the context holder and module graph, then the
 * SDKs and lookups that resolve from that graph.
 */
class MainApplication : MultiDexApplication(), fa.a_2 {

    private fun initLogging() {
        AdManager.setDebugEnabled(true)
        va.a_2.d(AndroidLogger())
    }

    private fun initAdMob() {
        // Resolve from the component's own scope if it has one, else from the root scope
        val koinComponent: Any = this
        val isAnyAdEnabled = ((if (koinComponent is fa.b) koinComponent.a() else b().f().d())
            .g(RemoteConfigManager::class, null, null) as RemoteConfigManager).isAnyAdEnabled
        // When remote config disables every ad, MobileAds is never initialized and the app is
        // never muted.
        if (!isAnyAdEnabled) {
            // Log only when logging is on, a tree is planted and the caller passes the filter
            if (AdManager.isDebugEnabled() && va.a_2.e() > 0) {
                val filter = AdManager.logFilter()
                if (filter == null || filter.accepts(CallerTag(null, 0).resolve())) {
                    va.a_2.a("Do not initialize admob")
                }
            }
            return
        }
        MobileAds.initialize(this) { status ->
            if (AdManager.isDebugEnabled() && va.a_2.e() > 0) {
                val filter = AdManager.logFilter()
                if (filter == null || filter.accepts(CallerTag(null, 0).resolve())) {
                    va.a_2.a("Admob SDK initialized $status")
                }
            }
        }
        // Called right after initialize rather than in its callback, so the mute applies whether
        // or not start-up has finished.
        MobileAds.setAppMuted(true)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed straight after the base context is attached, so classes in secondary dex files
        // can load before onCreate uses them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lin/ralmerio/hindi/calendar/lanvomex/MainApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        initLogging()
        AppContextHolder.appContext = applicationContext
        // Must run before initAdMob and the AppInitializer and LaunchPrefs lookups below, since
        // they resolve from these modules.
        ga.a_2.a {
            x9.a_2.a(this, this@MainApplication)
            e(
                listOf(
                    AppModules.coreModule(),
                    AppModules.daoModule(),
                    AppModules.viewModelModule(),
                    AppModules.repositoryModule(),
                    AppModules.factoryModule(),
                )
            )
        }

        AdsInitializer.initialize(this)
        AnalyticsHelper.init(this)
        // Notification channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.channel_id), name, importance)
            channel.description = description

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager: NotificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
        initAdMob()
        val koinComponent: Any = this
        ((if (koinComponent is fa.b) koinComponent.a() else b().f().d())
            .g(AppInitializer::class, null, null) as AppInitializer).initialize(this)

        val launchPrefs = (if (koinComponent is fa.b) koinComponent.a() else b().f().d())
            .g(LaunchPrefs::class, null, null) as LaunchPrefs
        // Counts each process start, so a restart after the process is killed also adds one.
        launchPrefs.incrementLaunchCount()
    }
}
