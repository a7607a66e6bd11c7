/*
 * Describes one month by year, month number, name and two image URLs.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

data class RemoteMonthDetail(
    val year: Int,
    val month: Int,
    val name: String,
    val fullImageUrl: String,
    val thumbnailImageURL: String,

)
