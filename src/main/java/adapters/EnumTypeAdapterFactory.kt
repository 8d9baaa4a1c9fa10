/*
 * Gives Gson a dedicated adapter for eight listed types, chosen by exact match on the requested
 * raw class. For every other type it returns null, so Gson moves on to its other factories. A new
 * adapter is built on each create call, and the factory keeps no state.
 */
package adapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

import net.fenbevo.donut.snowdance.model.TopicInfoItemType
import net.fenbevo.donut.snowdance.model.TopicInfoItemTypeTypeAdapter
import net.fenbevo.donut.snowdance.model.enums.CylatoMindMapTheme
import net.fenbevo.donut.snowdance.model.enums.CylatoMindMapThemeTypeAdapter
import net.fenbevo.donut.snowdance.model.enums.LayoutEngineIncompatibility
import net.fenbevo.donut.snowdance.model.enums.LayoutEngineIncompatibilityTypeAdapter
import net.fenbevo.donut.snowdance.model.enums.SelectionKind
import net.fenbevo.donut.snowdance.model.enums.SelectionKindTypeAdapter
import net.fenbevo.donut.snowdance.model.enums.pitch.ImagePositionType
import net.fenbevo.donut.snowdance.model.enums.pitch.ImagePositionTypeTypeAdapter
import net.fenbevo.donut.snowdance.model.enums.pitch.ListSlideDeliveryId
import net.fenbevo.donut.snowdance.model.enums.pitch.ListSlideDeliveryIdTypeAdapter
import net.fenbevo.donut.snowdance.model.enums.pitch.ListSlideLayoutId
import net.fenbevo.donut.snowdance.model.enums.pitch.ListSlideLayoutIdTypeAdapter
import net.fenbevo.donut.snowdance.model.enums.pitch.SlideVisibilityId
import net.fenbevo.donut.snowdance.model.enums.pitch.SlideVisibilityIdTypeAdapter

class EnumTypeAdapterFactory : TypeAdapterFactory {
    /**
     * The when yields an adapter built for one specific class, so it needs an unchecked cast to
     * TypeAdapter<T>. It lines up with T only because each branch is reached when T's raw class is
     * that adapter's own type.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Matching uses class equality, so a subtype of a listed class gets null here.
        return when (type.rawType) {
            ImagePositionType::class.java -> ImagePositionTypeTypeAdapter()
            ListSlideDeliveryId::class.java -> ListSlideDeliveryIdTypeAdapter()
            ListSlideLayoutId::class.java -> ListSlideLayoutIdTypeAdapter()
            SlideVisibilityId::class.java -> SlideVisibilityIdTypeAdapter()
            TopicInfoItemType::class.java -> TopicInfoItemTypeTypeAdapter()
            CylatoMindMapTheme::class.java -> CylatoMindMapThemeTypeAdapter()
            LayoutEngineIncompatibility::class.java -> LayoutEngineIncompatibilityTypeAdapter()
            SelectionKind::class.java -> SelectionKindTypeAdapter()
            else -> null
        } as TypeAdapter<T>?
    }
}
