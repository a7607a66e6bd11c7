/*
 * Declares a source that returns a country code string synchronously.
 */
package app.locale

interface CountryProvider {
    fun getCountryCode(): String
}
