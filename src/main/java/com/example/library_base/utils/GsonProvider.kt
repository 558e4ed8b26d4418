/*
 * Builds one shared Gson that tolerates malformed JSON instead of failing. A type adapter factory
 * wraps the adapters Gson selects. On read, a failing value is skipped in the stream and becomes
 * null or a default instance; on write, a throwing value is written again as null. A separate
 * Boolean deserializer also accepts numbers. The object is created lazily under a lock and reached
 * through GsonProvider.instance, because the constructor is private.
 */
package com.example.library_base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.Type

class GsonProvider private constructor() {

    val gson: Gson

    class SafeTypeAdapterFactory : TypeAdapterFactory {
        override fun <T : Any?>  create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
            // Fetches the adapter Gson would use without this factory, so the wrapper delegates to
            // it rather than recursing into itself.
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                @Throws(IOException::class)
                override fun write(out: JsonWriter, value: T?) {
                    try {
                        delegate.write(out, value)
                    } catch (e: Exception) {
                        delegate.write(out, null)
                    }

                }

                @Throws(IOException::class)
                override fun read(reader: JsonReader): T? {
                    try {
                        return delegate.read(reader)
                    } catch (e: IOException) {
                        // Skips the rest of the failed value so reading can continue with the next
                        // token, then yields null.
                        reader.skipValue()
                        return null
                    } catch (e: IllegalStateException) {
                        reader.skipValue()
                        return null
                    } catch (e: JsonSyntaxException) {
                        reader.skipValue()
                        val rType = type.type
                        if (rType is Class<*>)
                            // Only a plain Class can be instantiated here, and newInstance needs a
                            // no-argument constructor; any failure falls back to null. A
                            // parameterized type such as List<String> goes straight to null.
                            try {
                                // 类型不匹配时退回到该类的默认实例
                                return rType.newInstance() as T
                            } catch (e1: Exception) {
                                return null
                            }

                        return null
                    } catch (e: NumberFormatException) {
                        reader.skipValue()
                        return null
                    }

                }
            }
        }
    }

    init {
        gson = GsonBuilder()
                .registerTypeAdapterFactory(SafeTypeAdapterFactory())
                .registerTypeAdapter(Boolean::class.java, object : JsonDeserializer<Boolean> {
                    // asInt parses numbers and numeric strings, so 1 or "1" gives true and 0 or 2
                    // gives false. A JSON true makes asInt throw NumberFormatException, so it is
                    // read through asBoolean instead.
                    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Boolean {
                        var b: Boolean
                        try {
                            val i = json.asInt
                            b = i == 1

                        } catch (e: NumberFormatException) {
                            b = json.asBoolean
                        }

                        return b
                    }
                })
                // 可添加自定义的序列化转换器
                .create()
    }

    companion object {

        /**
         * Synchronized lazy initialization builds the provider once, on first access, even when
         * several threads reach it at the same time.
         */
        val instance: GsonProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GsonProvider()
        }

    }

}
