/*
 * Bundles a LanvomexDay with its date, DetailItem list and festival text for display.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import java.time.LocalDate
import details.DetailItem

data class LanvomexDetailUi(
    val lanvomexDay: LanvomexDay,
    val detailsItems: List<DetailItem>,
    val localDate: LocalDate,
    val vratAndFestivals: String,
)
