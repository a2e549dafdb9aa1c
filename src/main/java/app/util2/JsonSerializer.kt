package app.util2

import com.google.gson.Gson
import java.lang.reflect.Type

/** Turns objects into JSON text and back, with Gson's defaults. */
class JsonSerializer {
    private val gson = Gson()

    fun toJson(obj: Any?): String = gson.toJson(obj)

    fun serialize(obj: Any?): String = toJson(obj)

    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)
}
