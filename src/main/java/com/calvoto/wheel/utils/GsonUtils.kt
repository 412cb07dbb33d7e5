/*
 * Parses JSON with a Gson instance that changes how numbers and TreeMap<String, Any> targets are
 * read. fromJson registers four number readers for both the primitive and the boxed Java types,
 * plus one map reader. It then builds a fresh Gson on every call and passes it the string and
 * target type. The number readers turn a value that fails numeric parsing into -1 instead of
 * throwing. The map reader copies a JSON object's members into a key-sorted TreeMap without
 * converting them.
 */
package com.calvoto.wheel.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.TreeMap

object GsonUtils {

    /**
     * 使用自定义的数字与TreeMap反序列化器解析Json，数字解析失败时返回-1
     */
    @JvmStatic
    fun <T> fromJson(jsonStr: String?, typeOfT: Type): T {
        // The anonymous TypeToken subclass captures the full generic type, so the map reader
        // applies only to targets declared exactly as TreeMap<String, Any>.
        val treeMapType = object : TypeToken<TreeMap<String, Any>>() {}
        // Each Kotlin number type is registered twice because Gson looks up adapters by exact
        // class: a non-null Int compiles to primitive int (Int::class.java), while Int? or a
        // generic argument uses java.lang.Integer (javaObjectType), and skipping either leaves
        // those fields on Gson's default parsing.
        val builder =
            GsonBuilder()
                .registerTypeAdapter(Int::class.java,
                    JsonDeserializer<Int> { json, type, context -> deserializeInt(json, type, context) })
                .registerTypeAdapter(Long::class.java,
                    JsonDeserializer<Long> { json, type, context -> deserializeLong(json, type, context) })
                .registerTypeAdapter(Float::class.java,
                    JsonDeserializer<Float> { json, type, context -> deserializeFloat(json, type, context) })
                .registerTypeAdapter(Double::class.java,
                    JsonDeserializer<Double> { json, type, context ->
                        deserializeDouble(json,
                            type,
                            context)
                    })
                .registerTypeAdapter(Int::class.javaObjectType,
                    JsonDeserializer<Int> { json, type, context -> deserializeInt(json, type, context) })
                .registerTypeAdapter(Long::class.javaObjectType,
                    JsonDeserializer<Long> { json, type, context -> deserializeLong(json, type, context) })
                .registerTypeAdapter(Float::class.javaObjectType,
                    JsonDeserializer<Float> { json, type, context -> deserializeFloat(json, type, context) })
                .registerTypeAdapter(Double::class.javaObjectType,
                    JsonDeserializer<Double> { json, type, context -> deserializeDouble(json, type, context) })
                .registerTypeAdapter(treeMapType.type,
                JsonDeserializer { json: JsonElement, type: Type, context: JsonDeserializationContext ->
                    deserializeTreeMap(json, type, context)
                }
                )
        // A new Gson is built on every call, so no adapter state is shared between calls.
        val gson = builder.create()
        // A null string gives null rather than an exception.
        return gson.fromJson(jsonStr, typeOfT)
    }
    
    fun deserializeInt(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Int? {
        // Only NumberFormatException is caught: a JSON string "abc" or "12.5" fails integer
        // parsing and becomes -1, a string "42" becomes 42, and a JSON number 3.9 is truncated to
        // 3. Other exceptions, such as reading a JSON object as a number, still propagate.
        return try {
            json.asInt
        } catch (nfe: NumberFormatException) {
            -1
        }
    }
    
    fun deserializeLong(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Long? {
        // Same rule as deserializeInt: a string that long parsing rejects becomes -1L, while a
        // JSON number is read through its long value.
        return try {
            json.asLong
        } catch (nfe: NumberFormatException) {
            -1L
        }
    }
    
    fun deserializeFloat(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Float? {
        // A string that float parsing rejects becomes -1.0f; "1e3" still parses, to 1000.0f.
        return try {
            json.asFloat
        } catch (nfe: NumberFormatException) {
            -1.0f
        }
    }
    
    fun deserializeDouble(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Double? {
        // A rejected string such as "n/a" becomes -1.0, which callers cannot tell apart from a
        // real -1.0 in the data.
        return try {
            json.asDouble
        } catch (nfe: NumberFormatException) {
            -1.0
        }
    }
    
    fun deserializeTreeMap(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): TreeMap<String, JsonElement> {
        // Keys come back in natural String order, so members "b", "a", "c" yield a, b, c; values
        // stay raw JsonElement trees and are not deserialized further.
        val treeMap = TreeMap<String, JsonElement>()
        // A non-object element, such as an array, throws here instead of giving an empty map.
        val jsonObject = json.asJsonObject
        val entrySet = jsonObject.entrySet()
        val iterator = entrySet.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            treeMap[key] = value
        }
        return treeMap
    }
}
