/*
 * Sets up process-wide state when the app starts. attachBaseContext installs multidex before
 * onCreate runs. onCreate then plants the logging tree, stores the application context and starts
 * Koin with the app's modules. Only after that does it resolve Koin-backed objects such as remote
 * config, the app initializer and launch prefs, because every get call needs Koin already started.
 * On Android O and above it registers a notification channel, it skips ad SDK setup when remote
 * config reports no enabled ad, and it bumps a stored launch counter on each process start.
 */
package `in`.ralmerio.hindi.calendar.lanvomex

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import core.AppInitializer
import app.di.AppModules
import logconfig.LogConfig
import logging.AndroidLogger
import app.logging.CallerTag
import app.remoteconfig.RemoteConfigManager
import app.util.AdsInitializer
import app.util.AnalyticsHelper
import app.util.AppContextHolder
import app.util.LaunchPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import timber.log.Timber

class MainApplication : MultiDexApplication(), KoinComponent {

    private fun initLogging() {
        LogConfig.setDebugEnabled(true)
        Timber.plant(AndroidLogger())
    }

    private fun initAdMob() {
        // The flag is read through Koin, so this method must only run after startKoin in onCreate.
        val isAnyAdEnabled = get<RemoteConfigManager>().isAnyAdEnabled
        if (!isAnyAdEnabled) {
            // Log only when logging is on, a tree is planted and the caller passes the filter
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter = LogConfig.logFilter()
                // A null filter means no filtering, so the message is logged; otherwise the tag
                // from CallerTag(null, 0) must match the filter.
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Do not initialize admob")
                }
            }
            return
        }
        // The listener runs once the SDK reports its status and only logs it; muting is set right
        // after this call without waiting for it.
        MobileAds.initialize(this) { status ->
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Admob SDK initialized $status")
                }
            }
        }
        MobileAds.setAppMuted(true)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so classes outside the main dex file can load during application
        // setup.
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lin/ralmerio/hindi/calendar/lanvomex/MainApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        initLogging()
        AppContextHolder.setAppContext(applicationContext)
        // Koin throws if started twice in one process; this is safe only because
        // Application.onCreate runs once per process.
        startKoin {
            androidContext(this@MainApplication)
            modules(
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
        // Notification channels exist only from API 26 (O); on older versions notifications need
        // no channel.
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
        get<AppInitializer>().initialize(this)

        val launchPrefs = get<LaunchPrefs>()
        // This runs once per process creation, not once per activity opening, so the counter
        // counts cold starts.
        launchPrefs.incrementLaunchCount()
    }
}
