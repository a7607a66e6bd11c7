package lanvomex.repository

import app.festival.FestivalRepository
import app.lanvomex.format.FormatVratAndFestivals
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexTime
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import vrat.VratRepository

/**
 * The repositories as MainApplication's Koin graph wires them, over the bundled assets. Room
 * refuses queries on the main thread, which is the test thread here, so the calls run on IO.
 */
@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {

    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun januaryIsLoadedFromTheAssetsOnceAndReadBack() = runBlocking(Dispatchers.IO) {
        val repository = koin.get<LanvomexRepository>()

        val day = repository.details(LocalDate.of(2022, 1, 13))!!
        val month = repository.monthData(LocalDate.of(2022, 1, 28))

        assertEquals(31, month.size)
        assertEquals(LocalDate.of(2022, 1, 1), month.keys.minOrNull())
        assertEquals(day, month[LocalDate.of(2022, 1, 13)])
        assertEquals("Ekadashi", day.tithi.details.tithiName)
        assertEquals("s11", day.tithiLabel)
        assertEquals(LanvomexTime(8, 41, 47), day.tithi.endTime)
        assertEquals("Pausha", day.hinduMaah.purnimanta)
        // Krishna paksha: tithi 26 is the 11th of its paksha.
        assertEquals("k11", month.getValue(LocalDate.of(2022, 1, 28)).tithiLabel)
        // Festival rows were inserted by the first load only.
        val festivals = koin.get<FestivalRepository>().festivalDataForMonth(month = 1, year = 2022)
        assertEquals(9, festivals.size)
    }

    @Test
    fun vratsAndFestivalsOfOneDate() = runBlocking(Dispatchers.IO) {
        koin.get<LanvomexRepository>().details(LocalDate.of(2022, 1, 1))

        val vrats = koin.get<VratRepository>().vratsForDate(LocalDate.of(2022, 1, 2))
        val festivals = koin.get<FestivalRepository>().festivalForDate(LocalDate.of(2022, 1, 14))
        val joined = koin.get<FormatVratAndFestivals>()
            .getVratAndFestivalDetails(LocalDate.of(2022, 1, 13))

        // Stored under the unpadded date "2022-01-2".
        assertEquals(listOf("Paush Amavasya"), vrats.map { it.name })
        assertEquals(listOf("Makar Sankranti", "Pongal"), festivals.sorted())
        assertEquals("Pausha Putrada Ekadashi, Lohri", joined)
    }

    @Test
    fun datesWithoutDataGiveNullOrEmpty() = runBlocking(Dispatchers.IO) {
        val repository = koin.get<LanvomexRepository>()

        // 2022 is loaded, but its asset has January only.
        assertNull(repository.details(LocalDate.of(2022, 2, 10)))
        // There is no 2023.json.
        assertNull(repository.details(LocalDate.of(2023, 3, 1)))
        assertTrue(repository.monthData(LocalDate.of(2023, 3, 1)).isEmpty())
        assertTrue(koin.get<FestivalRepository>().festivalDataForMonth(2, 2022).isEmpty())
        assertTrue(koin.get<FestivalRepository>().festivalForDate(LocalDate.of(2022, 1, 3)).isEmpty())
        assertTrue(koin.get<VratRepository>().vratsForDate(LocalDate.of(2022, 10, 13)).isEmpty())
    }
}
