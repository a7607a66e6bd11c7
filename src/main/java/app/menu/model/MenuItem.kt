package app.menu.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the More menu; action runs when the row is tapped.
 */
data class MenuItem(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
    val action: () -> Unit
)
