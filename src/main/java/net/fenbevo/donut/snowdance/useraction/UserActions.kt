/*
 * Gathers nine ActionEnum values from NoResAction, TitleAction and TitleIconAction into one
 * top-level read-only list.
 */
package net.fenbevo.donut.snowdance.useraction

import net.fenbevo.donut.common.ActionEnum

val subscribedOnlyActions: List<ActionEnum> = listOf<ActionEnum>(
    NoResAction.OnPickAttachmentResult,
    NoResAction.PrepareSharingWithoutWatermark,
    NoResAction.AddTopicBefore,
    TitleAction.Delete,
    TitleAction.Copy,
    TitleAction.Cut,
    TitleAction.Paste,
    TitleIconAction.AddSubTopic,
    TitleIconAction.AddTopicAfter
)
