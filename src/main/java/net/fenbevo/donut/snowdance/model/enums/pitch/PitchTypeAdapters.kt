/*
 * Four Gson adapters built on SerializedNameTypeAdapter. Each writes an enum value as its
 * serializedName and turns a read string back into the value through the enum's matching as
 * function. JSON null reads back as null.
 */
package net.fenbevo.donut.snowdance.model.enums.pitch

import net.fenbevo.donut.snowdance.model.SerializedNameTypeAdapter

class ImagePositionTypeTypeAdapter :
    SerializedNameTypeAdapter<ImagePositionType>({ it.serializedName }, { it.asImagePositionType() })

class ListSlideDeliveryIdTypeAdapter :
    SerializedNameTypeAdapter<ListSlideDeliveryId>({ it.serializedName }, { it.asListSlideDeliveryId() })

class ListSlideLayoutIdTypeAdapter :
    SerializedNameTypeAdapter<ListSlideLayoutId>({ it.serializedName }, { it.asListSlideLayoutId() })

class SlideVisibilityIdTypeAdapter :
    SerializedNameTypeAdapter<SlideVisibilityId>({ it.serializedName }, { it.asSlideVisibilityId() })
