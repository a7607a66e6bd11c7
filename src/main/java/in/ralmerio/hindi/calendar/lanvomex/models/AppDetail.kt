package `in`.ralmerio.hindi.calendar.lanvomex.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every parameter has a default, so an instance can be built with no arguments.
 */
data class AppDetail (
    @c_2("n")
    private var title: String? = null,
    @c_2("i")
    private var imageUrl: String? = null,
    @c_2("id")
    private var bundleId: String? = null,
    @c_2("url")
    private var actionUrl: String? = null,
    @c_2("cct")
    private var isUseCCT: Boolean = false
)
