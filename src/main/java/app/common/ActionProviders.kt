package app.common

import net.fenbevo.donut.common.ActionEnum

/** An action enum entry shown with an icon (drawable id). */
interface IconProvider : ActionEnum {
    val iconRes: Int
}

/** An action enum entry shown with a title (string id). */
interface TitleProvider : ActionEnum {
    val title: Int
}

interface IconTitleProvider : IconProvider, TitleProvider
