/*
 * Builds OkHttp multipart file parts that stream straight from an InputStream, and merges JSON
 * objects with Gson. createFilePart wraps the stream in a one-shot body, so the part can be
 * written only once. mergeJson parses a string and folds it into an existing object through
 * mergeInto.
 */
package tech.cylato.api.aigc

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okio.BufferedSink
import okio.source

/*
 * 请求工具
 * - 文件部分创建
 * - JSON解析合并
 */

val gson = Gson()

/**
 * 创建文件部分的Multipart请求体
 * @param inputStream 输入流
 * @param fileName 文件名
 * @param contentType 媒体类型
 * @param formName 部分名称
 */
fun createFilePart(
    inputStream: InputStream,
    fileName: String,
    contentType: String,
    formName: String = "file",
): MultipartBody.Part {
    val requestBody = object : okhttp3.RequestBody() {
        override fun contentType() = contentType.toMediaTypeOrNull()

        // contentLength is not overridden, so the body reports an unknown length and is streamed
        // without declaring its size.
        override fun writeTo(sink: BufferedSink) {
            // 从输入流读取数据并写入接收器
            sink.writeAll(inputStream.source())
        }

        // 输入流只能读取一次
        override fun isOneShot(): Boolean = true
    }
    return MultipartBody.Part.createFormData(formName, fileName, requestBody)
}

/**
 * 合并JSON对象
 * @param baseJson 基础 JSON 对象，可以为 null
 * @param json 要合并的 JSON 字符串
 * @return 合并后的 JSON 对象
 */
fun mergeJson(baseJson: JsonObject?, json: String): JsonObject {
    // Throws if the string is not valid JSON or its top level is not an object.
    val newJsonObject = JsonParser.parseString(json).asJsonObject
    if (baseJson == null) return newJsonObject
    // Merges in place: baseJson is mutated and returned, so anyone holding that object sees the
    // change.
    baseJson.mergeInto(newJsonObject)
    return baseJson
}

@JvmName("mergeJsonText")
fun JsonObject?.mergeJson(json: String): JsonObject = mergeJson(this, json)

/**
 * 合并新的JSON对象到此JSON对象中
 * @param newObj 要合并的新JSON对象
 */
fun JsonObject.mergeInto(newObj: JsonObject) {
    // Keys only in newObj are added, object pairs merge recursively, and a mismatched pair is
    // overwritten by the new value.
    newObj.entrySet().forEach { (key, value) ->
        if (this.has(key)) {
            val existingElement = this[key]
            // Non-object pairs are joined through asString. For example, {"a":1} merged with
            // {"a":2} gives "a":"12" as a string, and "Hel" plus "lo" gives "Hello".
            if (existingElement.isJsonObject && value.isJsonObject) {
                // 递归合并子对象（深合并）
                existingElement.asJsonObject.mergeInto(
                    newObj = value.asJsonObject
                )
            } else if (!existingElement.isJsonObject && !value.isJsonObject) {
                // 非对象值连接（字符串追加）
                this.addProperty(key, existingElement.asString + value.asString)
            } else {
                // 类型不匹配，直接覆盖
                this.add(key, value)
            }
        } else {
            // 新键直接添加
            this.add(key, value)
        }
    }
}
