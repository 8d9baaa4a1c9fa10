/*
 * Gson target that groups panel Items by skeleton kind. SerializedName maps hyphenated JSON keys
 * such as "logic-left" to properties, and @Keep stops shrinking from renaming fields read by
 * reflection.
 */
package tech.cylato.ui.panel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MindMapSkeletonMap(
    val map: List<Item>,
    val logic: List<Item>,
    @SerializedName("logic-left")
    val logicLeft: List<Item>,
    @SerializedName("timeline-horizontal")
    val timelineHorizontal: List<Item>,
    @SerializedName("fishbone-left-headed")
    val fishboneLeftHeaded: List<Item>,
    val grid: List<Item>,
    @SerializedName("tree-right")
    val treeRight: List<Item>,
)
