/*
 * Reads a callback string for a package from an app-market content provider. It queries with the
 * package name as the selection argument and takes column 4 of the first row when there are more
 * than four columns. It then returns that value's JSON "callback" field.
 */
package app.market

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger

object AppMarketCallbackReader {
    fun queryCallback(pkgName: String, context: Context): String? {
        var callback: String? = null
        val resultUri: Uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
        var cursor: Cursor? = null
        var data: String? = null
        try {
            // Any failure here, including reading from an empty cursor, is caught and leaves data
            // null. The cursor is closed either way.
            cursor = context.contentResolver.query(resultUri, null, null, arrayOf(pkgName), null)
            if (cursor != null) {
                cursor.moveToFirst()
                Logger.log("packageName= $pkgName")
                if (cursor.columnCount > 4) {
                    data = cursor.getString(4)
                } else {
                    Logger.log("AppGallery not support")
                }
            }
        } catch (e: Exception) {
            // A failed query leaves no callback data
            data = null
        } finally {
            cursor?.close()
        }
        Logger.print(data)
        // Null or empty data, malformed JSON, or a missing callback key all yield null.
        if (!TextUtils.isEmpty(data)) {
            try {
                val jsonObject = JSONObject(data)
                callback = jsonObject.getString("callback")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return callback
    }
}
