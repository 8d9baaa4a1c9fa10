/*
 * Adds read-only ImageVector extension properties to UiHolder, one per prompt template. Each
 * getter returns a Material filled icon on every read, ignores its receiver and keeps no state.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.ui.graphics.vector.ImageVector
import tech.cylato.ui.UiHolder

// Placeholder art for the prompt templates whose own vectors are missing: one Material core icon each.
val UiHolder.templateBrainstorm: ImageVector get() = Icons.Filled.Star
/**
 * An extension property cannot have a backing field, so each icon is returned from a getter; the
 * Icons.Filled values are cached by the library, so repeated reads stay cheap.
 */
val UiHolder.templateOutlineStructures: ImageVector get() = Icons.Filled.List
val UiHolder.templatePlanProjects: ImageVector get() = Icons.Filled.DateRange
val UiHolder.templateDevStrategies: ImageVector get() = Icons.Filled.Build
val UiHolder.templateExplainConcepts: ImageVector get() = Icons.Filled.Info
val UiHolder.templateCreateTimelines: ImageVector get() = Icons.Filled.ThumbUp
