/*
 * Loads a bundled asset file as UTF-8 text and parses it into an org.json array or object. Both
 * public methods go through readAssetText, and each failure, whether an unreadable asset or
 * malformed JSON, is printed and returned as null rather than thrown.
 */
package app.lanvomex.format

import java.io.IOException
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util.AppContextHolder

class JsonAssetReader {
    private fun readAssetText(fileName: String): String? {
        return try {
            val inputStream: InputStream = AppContextHolder.getAppContext().assets.open(fileName)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun readAssetJsonArray(fileName: String): JSONArray? {
        return try {
            // When the read fails, the null text skips parsing and null is returned directly.
            readAssetText(fileName)?.let(::JSONArray)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    fun readAssetJsonObject(fileName: String): JSONObject? {
        return try {
            readAssetText(fileName)?.let(::JSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
}
