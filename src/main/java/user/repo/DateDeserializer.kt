/*
 * Gson deserializer that parses a JSON string of the form yyyy-MM-dd HH:mm:ss into a Date, using
 * the default time zone.
 */
package user.repo

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Date {
        val dateAsString = json!!.asJsonPrimitive.asString
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // A string not matching the pattern makes parse throw ParseException.
        return format.parse(dateAsString)
    }
}
