/*
 * Builds one shared Gson for content API JSON. Reading a Content goes through ContentDeserializer,
 * which picks the concrete class from the "type" field via classFor and hands the object back to
 * Gson for that class. Writing a Content serializes its runtime class. Every Calendar, subclasses
 * included, goes through CalendarAdapter, which writes UTC ISO-8601 strings and reads those,
 * strings with an offset, or epoch milliseconds. The object holds no state besides the Gson
 * instance.
 */
package com.alravik.android.content.json

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.content.news.articles.entities.VrVideo
import com.alravik.android.content.news.articles.impl.ArticleImpl
import com.alravik.android.content.news.articles.impl.AssetGalleryImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * The Gson that reads and writes the content API's JSON: a [Content] is built as the class its
 * "type" names (text, video, vrvideo, video-playlist, gallery, image), and dates are ISO-8601
 * strings ("2026-12-16T09:30:00Z").
 */
object ContentGson {

    /**
     * ContentDeserializer is registered for Content exactly, not as a hierarchy adapter, so the
     * concrete classes passed back to the context use Gson's default reflection and do not loop
     * into it again; nullSafe makes JSON null read as null and a null Calendar write as null, so
     * CalendarAdapter never sees null.
     */
    @JvmStatic
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Content::class.java, ContentDeserializer())
        .registerTypeHierarchyAdapter(Calendar::class.java, CalendarAdapter().nullSafe())
        .create()

    /** The class a content of [type] is read as. */
    @JvmStatic
    fun classFor(type: Content.ContentType): Class<out Content> = when (type) {
        // The when has no else, so a new ContentType fails to compile until it gets a class here.
        Content.ContentType.TEXT -> ArticleImpl::class.java
        Content.ContentType.VIDEO -> Video::class.java
        Content.ContentType.VRVIDEO -> VrVideo::class.java
        Content.ContentType.VIDEO_PLAYLIST -> VideoPlaylist::class.java
        Content.ContentType.PHOTOS -> AssetGalleryImpl::class.java
        Content.ContentType.IMAGE -> Image::class.java
    }

    private class ContentDeserializer : JsonDeserializer<Content>, JsonSerializer<Content> {
        override fun serialize(src: Content, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src, src.javaClass)

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Content {
            if (!json.isJsonObject) throw JsonParseException("content is not an object: $json")
            // Copied so that adding the property below leaves the caller's tree unchanged.
            val obj = json.asJsonObject.deepCopy()
            val type = Content.ContentType.fromString(obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString)
            // An unknown or missing type is read as the type it falls back to, never as null.
            obj.addProperty("type", type.canonicalName)
            return context.deserialize(obj, classFor(type))
        }
    }

    private class CalendarAdapter : TypeAdapter<Calendar>() {
        override fun write(out: JsonWriter, value: Calendar) {
            // Precision is seconds: a time of 09:30:00.750 UTC is written ending in T09:30:00Z,
            // and the milliseconds are lost.
            out.value(format().format(value.time))
        }

        override fun read(reader: JsonReader): Calendar {
            // A number is taken as epoch milliseconds.
            if (reader.peek() == JsonToken.NUMBER) {
                return GregorianCalendar().apply { timeInMillis = reader.nextLong() }
            }
            val text = reader.nextString()
            val date = try {
                format().parse(text)
            } catch (e: ParseException) {
                try {
                    // Fallback for strings with an offset such as +02:00; the offset fixes the
                    // instant.
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text)
                } catch (e2: ParseException) {
                    throw JsonParseException("not an ISO-8601 date: $text", e2)
                }
            }
            return GregorianCalendar().apply { time = date }
        }

        /**
         * A new formatter is made on each call because SimpleDateFormat is not thread-safe and the
         * Gson is shared.
         */
        private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
