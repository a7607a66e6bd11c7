/*
 * Holds one app entry that Gson reads from compact JSON keys, with each property mapped by its
 * SerializedName.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so any missing key leaves null or false.
 */
data class AppDetail (
    @SerializedName("n")
    private var title: String? = null,
    @SerializedName("i")
    private var imageUrl: String? = null,
    @SerializedName("id")
    private var bundleId: String? = null,
    @SerializedName("url")
    private var actionUrl: String? = null,
    @SerializedName("cct")
    private var isUseCCT: Boolean = false
)
