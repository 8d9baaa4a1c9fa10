/*
 * Plugs enum-like API types into Gson. For each requested type it compares the raw class against a
 * fixed list and hands back that type's dedicated adapter. For any other class it returns null, so
 * Gson falls through to its other factories. Two unrelated SourceType classes are told apart
 * through import aliases.
 */
package app.core

import app.mindmap.model.FeedbackType
import app.mindmap.model.FeedbackTypeAdapter
import app.mindmap.model.MindmapLayoutAdapter
import app.mindmap.model.PromptType
import app.mindmap.model.PromptTypeAdapter
import app.mindmap.model.SourceType as MindSourceType
import app.mindmap.model.SourceTypeAdapter as MindSourceTypeAdapter
import app.mindmap.model.UsageStatus
import app.mindmap.model.UsageStatusAdapter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.ComplexityAdapter
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.LanguageCodeAdapter
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.ModelV3Adapter
import tech.cylato.api.aigc.SourceType
import tech.cylato.api.aigc.SourceTypeAdapter
import tech.cylato.api.aigc.TaskStatus
import tech.cylato.api.aigc.TaskStatusTypeAdapter
import tech.cylato.api.model.MindmapLayout

class ApiTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        // Only exact class equality is checked, so subclasses or parameterised forms of other
        // classes never match here.
        return when (rawType) {
            LanguageCode::class.java -> LanguageCodeAdapter()
            Complexity::class.java -> ComplexityAdapter()
            ModelV3::class.java -> ModelV3Adapter()
            TaskStatus::class.java -> TaskStatusTypeAdapter()
            SourceType::class.java -> SourceTypeAdapter()
            FeedbackType::class.java -> FeedbackTypeAdapter()
            // This is the mindmap-model SourceType, which is separate from the aigc SourceType
            // handled two lines above.
            MindSourceType::class.java -> MindSourceTypeAdapter()
            MindmapLayout::class.java -> MindmapLayoutAdapter()
            PromptType::class.java -> PromptTypeAdapter()
            UsageStatus::class.java -> UsageStatusAdapter()
            else -> null
        } as? TypeAdapter<T>
    }
}
