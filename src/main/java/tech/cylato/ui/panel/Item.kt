/*
 * One panel entry whose preview path is built from its id plus ".svg", passed through snowballPath
 * and then assetUrl.
 */
package tech.cylato.ui.panel

import androidx.annotation.Keep
import net.fenbevo.donut.common.exts.assetUrl
import net.fenbevo.donut.common.exts.snowballPath

@Keep
data class Item(val id: String, val skeletonId: String, val structureClass: String) {
    fun previewAssetPath() = "$id.svg".snowballPath().assetUrl()
}
