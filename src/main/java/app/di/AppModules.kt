/*
 * Builds the Koin definitions the app resolves by type: process-wide singletons for settings, ads
 * and start-up, one Room database with its DAOs, view models, repositories bound to their
 * interfaces, and per-lookup factories for formatters. Each get() inside a definition asks Koin
 * for an instance of the constructor parameter's type. Every such type therefore needs a
 * definition in one of the loaded modules, or resolution fails when the object is first created.
 * Singles are built on first lookup and then reused.
 */
package app.di

import aboutus.AboutUsViewModel
import androidx.room.Room
import app.ads.AdBannerViewModel
import app.festival.FestivalDatabaseRepository
import app.festival.FestivalRepository
import app.home.HomeViewModel
import app.lanvomex.format.FormatDateUsecase
import app.lanvomex.format.FormatLanvomexNotificationContent
import app.lanvomex.format.FormatVratAndFestivals
import app.lanvomex.format.IntentLauncher
import app.lanvomex.format.JsonAssetReader
import app.lanvomex.format.LanvomexSummaryBinder
import app.lanvomex.format.StringResourceJoiner
import app.menu.MenuViewModel
import app.remoteconfig.RemoteConfigManager
import app.review.ReviewRequester
import app.util.LaunchPrefs
import core.AppInitializer
import core.HomeState
import detail.PanchangDetailViewModel
import `in`.ralmerio.hindi.calendar.lanvomex.ads.AppOpenManager
import `in`.ralmerio.hindi.calendar.lanvomex.ads.InterstitialAdManager
import `in`.ralmerio.hindi.calendar.lanvomex.database.PersistentDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import lanvomex.repository.LanvomexDatabaseDataRepository
import lanvomex.repository.LanvomexRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import photopanchang.PhotoLanvomexViewModel
import vrat.VratDatabaseRepository
import vrat.VratRepository

/**
 * The app's Koin graph, in the five modules MainApplication starts.
 */
object AppModules {

    /** App-wide singletons: settings, ads, start-up and launch count. */
    fun coreModule(): Module = module {
        single { RemoteConfigManager() }
        single { InterstitialAdManager(get(), androidContext(), androidApplication()) }
        single { AppOpenManager(androidApplication(), get()) }
        single { AppInitializer() }
        single { LaunchPrefs(androidContext()) }
        single { HomeState() }
        single { ReviewRequester(get()) }
        // Bound under the CoroutineDispatcher type, so any unqualified get() of that type receives
        // Dispatchers.IO.
        single<CoroutineDispatcher> { Dispatchers.IO }
    }

    /** The Room database and its three DAOs. */
    fun daoModule(): Module = module {
        // As a single, only one database is built per process; the name is the SQLite file Room
        // opens, so changing it opens a different, empty file.
        single {
            Room.databaseBuilder(androidContext(), PersistentDatabase::class.java, "lanvomex_database").build()
        }
        // Each DAO comes from the one database above, so all three share its open database and its
        // transactions.
        single { get<PersistentDatabase>().lanvomexDao() }
        single { get<PersistentDatabase>().vratDao() }
        single { get<PersistentDatabase>().festivalDao() }
    }

    /**
     * View models are created through Koin's viewModel, so each ViewModelStoreOwner keeps its own
     * instance across configuration changes.
     */
    fun viewModelModule(): Module = module {
        viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // This HomeViewModel is a different class from another package, so the two definitions are
        // keyed by different types and do not replace each other.
        viewModel { viewmodel.HomeViewModel(get()) }
        viewModel { MenuViewModel(androidApplication(), get()) }
        viewModel { AdBannerViewModel(get(), get()) }
        viewModel { PanchangDetailViewModel(get(), get(), get(), get()) }
        viewModel { AboutUsViewModel(androidApplication()) }
        viewModel { PhotoLanvomexViewModel(get(), get()) }
    }

    /**
     * Repositories are registered under their interface types, so consumers ask for the interface;
     * the number of get() calls must match each constructor's parameter count.
     */
    fun repositoryModule(): Module = module {
        single<LanvomexRepository> { LanvomexDatabaseDataRepository(get(), get(), get(), get(), get(), get()) }
        single<FestivalRepository> { FestivalDatabaseRepository(get(), get(), get(), get()) }
        single<VratRepository> { VratDatabaseRepository(get(), get(), get()) }
    }

    /** Stateless helpers, made anew for each lookup. */
    fun factoryModule(): Module = module {
        factory { FormatDateUsecase() }
        factory { StringResourceJoiner() }
        factory { JsonAssetReader() }
        factory { LanvomexSummaryBinder(get()) }
        factory { IntentLauncher() }
        factory { FormatVratAndFestivals(get(), get()) }
        factory { FormatLanvomexNotificationContent(get(), get(), get()) }
    }
}
