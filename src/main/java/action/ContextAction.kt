package action

import app.common.TitleProvider

/** An entry of the map's context menu: an action enum constant with a title. */
typealias ContextAction = TitleProvider
