package `in`.ralmerio.hindi.calendar.lanvomex.models

/**
 * UI model to display a vrat.
 */
data class VratUi(
    val category: String,
    val name: String,
)
