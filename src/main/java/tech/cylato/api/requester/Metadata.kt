/*
 * Turns stored map metadata JSON into a title, a background color string and generation info, and
 * keeps the raw parsed object in origin. parse reads generateInfo defensively and falls back to
 * defaults for missing or unrecognised values, while title and backgroundColor must be present.
 */
package tech.cylato.api.requester

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import app.mindmap.model.SourceType
import app.mindmap.model.SourceTypes
import app.network.ApiClientFactory
import com.google.gson.JsonObject
import net.fenbevo.donut.common.utils.ColorParser
import net.fenbevo.donut.common.utils.Logging

@Keep
data class Metadata(
    val title: String,
    val backgroundColor: String,
    val generateInfo: GenerateInfo,
    val origin: JsonObject,
) : Logging {
    /**
     * Passes ColorParser's nullable result through unchanged, so callers need a fallback color.
     */
    fun getBackgroundColor(): Color? = ColorParser.parseColor(backgroundColor)

    companion object {

        // A missing generateInfo object, or a mode name that fromSourceName does not recognise,
        // leaves actualMode as Prompt. For example, {"generateInfo":{"currentMode":"x"}} with an
        // unknown x yields Prompt. A missing title or backgroundColor, or malformed text, makes
        // this throw, so callers must catch exceptions, as readLocalMetadata does.
        fun parse(text: String): Metadata {
            val jsonObject = ApiClientFactory.gson.fromJson(text, JsonObject::class.java)
            var actualMode = SourceType.Prompt
            var inputValue: String? = null
            var filename: String? = null

            if (jsonObject.has("generateInfo") && jsonObject.get("generateInfo").isJsonObject) {
                val generateInfoJson = jsonObject.get("generateInfo").asJsonObject

                // 优先使用actualMode，如果不存在则尝试currentMode
                if (generateInfoJson.has("actualMode") && generateInfoJson.get("actualMode").isJsonPrimitive) {
                    val actualModeStr = generateInfoJson.get("actualMode").asString
                    actualMode = SourceTypes.fromSourceName(actualModeStr) ?: SourceType.Prompt
                } else if (generateInfoJson.has("currentMode") && generateInfoJson.get("currentMode").isJsonPrimitive) {
                    val currentModeStr = generateInfoJson.get("currentMode").asString
                    actualMode = SourceTypes.fromSourceName(currentModeStr) ?: SourceType.Prompt
                }

                // 解析inputValue字段
                if (generateInfoJson.has("inputValue") && generateInfoJson.get("inputValue").isJsonPrimitive) {
                    inputValue = generateInfoJson.get("inputValue").asString
                }

                // 解析filename字段
                if (generateInfoJson.has("filename") && generateInfoJson.get("filename").isJsonPrimitive) {
                    filename = generateInfoJson.get("filename").asString
                }
            }

            // origin keeps the whole parsed object, so fields not modelled here remain available.
            return Metadata(
                title = jsonObject.get("title").asString,
                backgroundColor = jsonObject.get("backgroundColor").asString,
                generateInfo = GenerateInfo(
                    actualMode = actualMode,
                    inputValue = inputValue,
                    filename = filename
                ),
                origin = jsonObject
            )
        }
    }
}
