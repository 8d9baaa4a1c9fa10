package net.fenbevo.donut.common.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/*
 * Source form of AppDimens.java, whose compiled form stays out of the build (minified Compose
 * shape names).
 */
object AppDimens {
    /** The app's shapes: five corner sizes built once from 4, 6, 12, 16 and 20 dp, in ascending order. */
    val dimens: Shapes = Shapes(
        RoundedCornerShape(4.dp),
        RoundedCornerShape(6.dp),
        RoundedCornerShape(12.dp),
        RoundedCornerShape(16.dp),
        RoundedCornerShape(20.dp),
    )
}
