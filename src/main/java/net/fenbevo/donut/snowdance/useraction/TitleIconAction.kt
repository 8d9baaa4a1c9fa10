/*
 * Enumerates actions carrying both an icon id and a title id, exposed through IconTitleProvider.
 * All icons come from IconResIds, while the add-topic titles come from ResourceIds and the outline
 * titles from TitleResIds.
 */
package net.fenbevo.donut.snowdance.useraction

import adapters.IconResIds
import adapters.TitleResIds
import app.common.IconTitleProvider
import app.common.ResourceIds

enum class TitleIconAction(override val iconRes: Int, override val title: Int) : IconTitleProvider {
    AddSubTopic(IconResIds.addSubTopic, ResourceIds.addSubTopic),
    AddTopicAfter(IconResIds.addTopicAfter, ResourceIds.addTopicAfter),
    OutlineIndent(IconResIds.outlineIndent, TitleResIds.outlineIndent),
    OutlineOutdent(IconResIds.outlineOutdent, TitleResIds.outlineOutdent),
    OutlineShowUpLevel(IconResIds.outlineShowUpLevel, TitleResIds.outlineShowUpLevel),
    OutlineShowRoot(IconResIds.outlineShowRoot, TitleResIds.outlineShowRoot),
}
