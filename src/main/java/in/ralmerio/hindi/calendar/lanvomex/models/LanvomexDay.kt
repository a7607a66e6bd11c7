/*
 * Models one day's almanac values for both Gson and Room. @SerializedName gives the JSON key where
 * it differs from the Kotlin name, @ColumnInfo names each column, and @Embedded flattens nested
 * types such as Tithi, Kaal and Shool into prefixed columns of the same row. The two getters at
 * the end derive a position and a label from tithi.details.tithiNumber. They have no backing
 * field, so Room does not store them and Gson does not serialize them.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class LanvomexDay(
    @ColumnInfo(name = "day") val day: String,
    @ColumnInfo(name = "sunrise") val sunrise: String,
    @ColumnInfo(name = "sunset") val sunset: String,
    @ColumnInfo(name = "moonrise") val moonrise: String,
    @ColumnInfo(name = "moonset") val moonset: String,

    @SerializedName("vedic_sunrise")
    @ColumnInfo(name = "vedic_sunrise") val vedicSunrise: String,
    @SerializedName("vedic_sunset")
    @ColumnInfo(name = "vedic_sunset") val vedicSunset: String,

    @Embedded(prefix = "tithi_")
    val tithi: Tithi,
    @Embedded(prefix = "nakshatra_")
    val nakshatra: Nakshatra,
    @Embedded(prefix = "yog_")
    val yog: Yog,
    @Embedded(prefix = "karan_")
    val karan: Karan,
    @SerializedName("hindu_maah")
    @Embedded(prefix = "hindu_maah_")
    val hinduMaah: HinduMaah,
    @ColumnInfo(name = "paksha") val paksha: String,
    @ColumnInfo(name = "ritu") val ritu: String,

    @SerializedName("sun_sign")
    @ColumnInfo(name = "sun_sign") val sunSign: String,
    @SerializedName("moon_sign")
    @ColumnInfo(name = "moon_sign") val moonSign: String,
    @ColumnInfo(name = "ayana") val ayana: String,

    @SerializedName("lanvomex_yog")
    @ColumnInfo(name = "lanvomex_yog") val lanvomexYog: String,
    @SerializedName("vikram_samvat")
    @ColumnInfo(name = "vikram_samvat") val vikramSamvat: Int,
    @SerializedName("shaka_samvat")
    @ColumnInfo(name = "shaka_samvat") val shakaSamvat: Int,
    @SerializedName("vkram_samvat_name")
    @ColumnInfo(name = "vkram_samvat_name") val vkramSamvatName: String,
    @SerializedName("shaka_samvat_name")
    @ColumnInfo(name = "shaka_samvat_name") val shakaSamvatName: String,
    @SerializedName("disha_shool")
    @ColumnInfo(name = "disha_shool") val dishaShool: String,
    @SerializedName("disha_shool_remedies")
    @ColumnInfo(name = "disha_shool_remedies") val dishaShoolRemedies: String,

    @SerializedName("nak_shool")
    @Embedded(prefix = "nak_shool_") val nakShool: Shool,
    @SerializedName("moon_nivas")
    @ColumnInfo(name = "moon_nivas") val moonNivas: String,
    @SerializedName("abhijit_muhurta")
    @Embedded(prefix = "abhijit_") val abhijitMuhurta: Kaal,
    @Embedded(prefix = "rahu_") val rahukaal: Kaal,
    @Embedded(prefix = "guli_") val guliKaal: Kaal,
    @SerializedName("yamghant_kaal")
    @Embedded(prefix = "yamghant_") val yamghantKaal: Kaal,
) {
    // Position of the tithi within its paksha, from 1 to 15
    val tithiInPaksha: Int get() {

        // The remainder maps a tithi from either paksha onto the same range, so tithiNumber 20
        // gives 5.
        val tithiInPaksha = tithi.details.tithiNumber % 15
        // A remainder of 0 means the last position, so 15 and 30 both become 15.
        return if (tithiInPaksha == 0) 15 else tithiInPaksha
    }

    // "k" for tithi numbers above 15, otherwise "s", followed by the position in the paksha
    val tithiLabel: String get() {
        // Numbers from 16 up take "k", so 18 gives "k3" while 15 gives "s15".
        val pakshaPrefix = if (tithi.details.tithiNumber > 15) "k" else "s"
        return "$pakshaPrefix${tithiInPaksha}"
    }
}
