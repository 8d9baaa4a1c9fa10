/*
 * Gson adapters for three enums. Each writes a value's serializedName and reads a string back
 * through that enum's as function; JSON null reads back as null.
 */
package net.fenbevo.donut.snowdance.model.enums

import net.fenbevo.donut.snowdance.model.SerializedNameTypeAdapter

class CylatoMindMapThemeTypeAdapter :
    SerializedNameTypeAdapter<CylatoMindMapTheme>({ it.serializedName }, { it.asCylatoMindMapTheme() })

class LayoutEngineIncompatibilityTypeAdapter :
    SerializedNameTypeAdapter<LayoutEngineIncompatibility>({ it.serializedName }, { it.asLayoutEngineIncompatibility() })

class SelectionKindTypeAdapter :
    SerializedNameTypeAdapter<SelectionKind>({ it.serializedName }, { it.asSelectionKind() })
