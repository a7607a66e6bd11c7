package icons

import android.content.Context
import androidx.annotation.DrawableRes

object TithiIcons {
    /**
     * The drawable named by the tithi label ("s1".."s15", "k1".."k15"); 0 when there is none.
     */
    @DrawableRes
    fun getImageResId(tithiLabel: String, context: Context): Int {
        return context.resources.getIdentifier(tithiLabel, "drawable", context.packageName)
    }
}
