/*
 * Supplies a gear-shaped settings glyph as a Compose ImageVector, exposed as an extension property
 * on UiHolder and built lazily once. The getter fills four subpaths in black under the NonZero
 * rule. An outer toothed outline and an inset copy traced in the opposite direction make a hollow
 * gear band. A circle and a smaller reverse-traced circle then make a ring-shaped hub at the same
 * centre. The result is kept in a file-private variable, so later reads from any receiver return
 * that instance without re-running the path commands.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import tech.cylato.ui.UiHolder

/**
 * This cache is shared by all UiHolder receivers and stays null until the first read of
 * getSettings.
 */
private var settingsIcon: ImageVector? = null

// Built once on first access, then cached.
val UiHolder.getSettings: ImageVector
    get() {
        // A non-null cache short-circuits the build. The receiver is never read, so every UiHolder
        // gets the same icon.
        if (settingsIcon != null) {
            return settingsIcon!!
        }
        // The viewport is 22 by 23 units at 22 by 23 dp, so one unit is one dp at default size.
        // The drawing spans x 0.248 to 21.459 and y 0.8535 to 22.0449, leaving just under one unit
        // free above and below.
        settingsIcon = Builder(name = "SampleAppSettings", defaultWidth = 22.0.dp,
            defaultHeight = 23.0.dp, viewportWidth = 22.0f, viewportHeight = 23.0f).apply {
            // Opaque black fill with no stroke, so the stroke settings here do not change the
            // output. The holes come from PathFillType.NonZero combined with the winding direction
            // of each subpath below.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.NonZero) {
                // Outer gear outline, started at the bottom tooth and traced clockwise on screen
                // through the left, top and right. It has eight teeth, one on each side and one on
                // each diagonal, mirrored about x ≈ 10.858. For example, the top tooth's flat runs
                // from 9.8672 to 11.8496, which is centred at 10.8584.
                moveTo(9.8672f, 22.0449f)
                curveTo(9.4635f, 22.0449f, 9.112f, 21.931f, 8.8125f, 21.7031f)
                curveTo(8.5195f, 21.4753f, 8.3275f, 21.166f, 8.2363f, 20.7754f)
                // Short straight steps like these form the tooth flanks and the roots between
                // teeth. The curveTo calls that follow round off each tooth's corners.
                lineTo(7.8359f, 19.0469f)
                lineTo(7.5723f, 18.959f)
                lineTo(6.0781f, 19.877f)
                curveTo(5.7396f, 20.0918f, 5.3815f, 20.1732f, 5.0039f, 20.1211f)
                curveTo(4.6328f, 20.0755f, 4.304f, 19.9095f, 4.0176f, 19.623f)
                lineTo(2.6504f, 18.2656f)
                curveTo(2.3574f, 17.9727f, 2.1881f, 17.6406f, 2.1426f, 17.2695f)
                curveTo(2.097f, 16.8984f, 2.1816f, 16.5436f, 2.3965f, 16.2051f)
                lineTo(3.334f, 14.7109f)
                lineTo(3.2461f, 14.4668f)
                lineTo(1.5176f, 14.0664f)
                curveTo(1.1335f, 13.9753f, 0.8242f, 13.7799f, 0.5898f, 13.4805f)
                curveTo(0.362f, 13.181f, 0.248f, 12.8327f, 0.248f, 12.4355f)
                // Flat tip of the left tooth, running up from y 12.4355 to 10.5117, which makes it
                // 1.9238 units tall.
                verticalLineTo(10.5117f)
                curveTo(0.248f, 10.1146f, 0.362f, 9.7695f, 0.5898f, 9.4766f)
                curveTo(0.8177f, 9.1771f, 1.127f, 8.9785f, 1.5176f, 8.8809f)
                lineTo(3.2266f, 8.4707f)
                lineTo(3.3242f, 8.207f)
                lineTo(2.3867f, 6.7129f)
                curveTo(2.1719f, 6.3809f, 2.0872f, 6.0293f, 2.1328f, 5.6582f)
                curveTo(2.1784f, 5.2871f, 2.3477f, 4.9551f, 2.6406f, 4.6621f)
                lineTo(4.0078f, 3.2949f)
                curveTo(4.2943f, 3.0085f, 4.6231f, 2.8424f, 4.9941f, 2.7969f)
                curveTo(5.3652f, 2.7448f, 5.72f, 2.8229f, 6.0586f, 3.0313f)
                lineTo(7.5625f, 3.959f)
                lineTo(7.8359f, 3.8516f)
                lineTo(8.2363f, 2.123f)
                curveTo(8.3275f, 1.7389f, 8.5195f, 1.4329f, 8.8125f, 1.2051f)
                curveTo(9.112f, 0.9707f, 9.4635f, 0.8535f, 9.8672f, 0.8535f)
                // Flat tip of the top tooth, 1.9824 units wide.
                horizontalLineTo(11.8496f)
                curveTo(12.2533f, 0.8535f, 12.6016f, 0.9707f, 12.8945f, 1.2051f)
                curveTo(13.1875f, 1.4329f, 13.3796f, 1.7389f, 13.4707f, 2.123f)
                lineTo(13.8711f, 3.8516f)
                lineTo(14.1445f, 3.959f)
                lineTo(15.6484f, 3.0313f)
                curveTo(15.987f, 2.8229f, 16.3418f, 2.7448f, 16.7129f, 2.7969f)
                curveTo(17.0905f, 2.8424f, 17.4193f, 3.0085f, 17.6992f, 3.2949f)
                lineTo(19.0664f, 4.6621f)
                curveTo(19.3529f, 4.9551f, 19.5189f, 5.2871f, 19.5645f, 5.6582f)
                curveTo(19.6165f, 6.0293f, 19.5352f, 6.3809f, 19.3203f, 6.7129f)
                lineTo(18.3828f, 8.207f)
                lineTo(18.4902f, 8.4707f)
                lineTo(20.1895f, 8.8809f)
                curveTo(20.5736f, 8.972f, 20.8796f, 9.1673f, 21.1074f, 9.4668f)
                curveTo(21.3418f, 9.7663f, 21.459f, 10.1146f, 21.459f, 10.5117f)
                // Right tooth tip, matching the left one at x 21.459 instead of 0.248; both sit
                // 10.6055 from the centre x of 10.8535.
                verticalLineTo(12.4355f)
                curveTo(21.459f, 12.8327f, 21.3418f, 13.181f, 21.1074f, 13.4805f)
                curveTo(20.8796f, 13.7734f, 20.5736f, 13.9688f, 20.1895f, 14.0664f)
                lineTo(18.4707f, 14.4668f)
                lineTo(18.373f, 14.7109f)
                lineTo(19.3105f, 16.2051f)
                curveTo(19.5254f, 16.5436f, 19.6068f, 16.8984f, 19.5547f, 17.2695f)
                curveTo(19.5091f, 17.6406f, 19.3431f, 17.9727f, 19.0566f, 18.2656f)
                lineTo(17.6895f, 19.623f)
                curveTo(17.403f, 19.9095f, 17.071f, 20.0755f, 16.6934f, 20.1211f)
                curveTo(16.3223f, 20.1732f, 15.9674f, 20.0918f, 15.6289f, 19.877f)
                lineTo(14.125f, 18.959f)
                lineTo(13.8711f, 19.0469f)
                lineTo(13.4707f, 20.7754f)
                curveTo(13.3796f, 21.166f, 13.1875f, 21.4753f, 12.8945f, 21.7031f)
                curveTo(12.6016f, 21.931f, 12.2533f, 22.0449f, 11.8496f, 22.0449f)
                // Bottom tooth tip, which returns exactly to the starting point (9.8672, 22.0449)
                // before close().
                horizontalLineTo(9.8672f)
                close()
                // Inset gear outline, 1.7676 units inside the outer one: at the top 2.6211 -
                // 0.8535, and at the left 2.0156 - 0.248. It is traced the other way round
                // (bottom, right, top, left), so its winding cancels the outer outline and only
                // the band between them is painted.
                moveTo(10.1113f, 20.2773f)
                horizontalLineTo(11.6055f)
                // Tooth tips on this outline are narrower, 1.4942 wide at top and bottom against
                // 1.9824 outside.
                curveTo(11.7617f, 20.2773f, 11.8496f, 20.2025f, 11.8691f, 20.0527f)
                lineTo(12.4551f, 17.6504f)
                curveTo(12.7806f, 17.5788f, 13.0833f, 17.4844f, 13.3633f, 17.3672f)
                curveTo(13.6432f, 17.2435f, 13.9036f, 17.1068f, 14.1445f, 16.957f)
                lineTo(16.2441f, 18.2461f)
                curveTo(16.3678f, 18.3307f, 16.4883f, 18.3177f, 16.6055f, 18.207f)
                lineTo(17.6406f, 17.1621f)
                curveTo(17.7448f, 17.071f, 17.7546f, 16.9538f, 17.6699f, 16.8105f)
                lineTo(16.3809f, 14.7207f)
                curveTo(16.5176f, 14.4863f, 16.6445f, 14.2259f, 16.7617f, 13.9395f)
                curveTo(16.8854f, 13.653f, 16.9831f, 13.3568f, 17.0547f, 13.0508f)
                lineTo(19.4668f, 12.4746f)
                curveTo(19.6165f, 12.4486f, 19.6914f, 12.3574f, 19.6914f, 12.2012f)
                verticalLineTo(10.7363f)
                curveTo(19.6914f, 10.5866f, 19.6165f, 10.4954f, 19.4668f, 10.4629f)
                lineTo(17.0645f, 9.8867f)
                curveTo(16.9863f, 9.5612f, 16.8822f, 9.252f, 16.752f, 8.959f)
                curveTo(16.6283f, 8.666f, 16.5078f, 8.4154f, 16.3906f, 8.207f)
                lineTo(17.6797f, 6.1074f)
                curveTo(17.7708f, 5.9707f, 17.7611f, 5.847f, 17.6504f, 5.7363f)
                lineTo(16.6152f, 4.7207f)
                curveTo(16.5046f, 4.6165f, 16.3809f, 4.6003f, 16.2441f, 4.6719f)
                lineTo(14.1445f, 5.9512f)
                curveTo(13.9036f, 5.8144f, 13.64f, 5.6875f, 13.3535f, 5.5703f)
                curveTo(13.0736f, 5.4466f, 12.7741f, 5.3457f, 12.4551f, 5.2676f)
                lineTo(11.8691f, 2.8457f)
                curveTo(11.8496f, 2.696f, 11.7617f, 2.6211f, 11.6055f, 2.6211f)
                horizontalLineTo(10.1113f)
                curveTo(9.9486f, 2.6211f, 9.8542f, 2.696f, 9.8281f, 2.8457f)
                lineTo(9.2617f, 5.2481f)
                curveTo(8.9492f, 5.3262f, 8.64f, 5.4303f, 8.334f, 5.5606f)
                curveTo(8.0345f, 5.6842f, 7.7741f, 5.8112f, 7.5527f, 5.9414f)
                lineTo(5.4531f, 4.6719f)
                curveTo(5.3229f, 4.6003f, 5.2025f, 4.6133f, 5.0918f, 4.7109f)
                lineTo(4.0469f, 5.7363f)
                curveTo(3.9427f, 5.847f, 3.9329f, 5.9707f, 4.0176f, 6.1074f)
                lineTo(5.3066f, 8.207f)
                curveTo(5.196f, 8.4154f, 5.0755f, 8.666f, 4.9453f, 8.959f)
                curveTo(4.8151f, 9.252f, 4.7142f, 9.5612f, 4.6426f, 9.8867f)
                lineTo(2.2402f, 10.4629f)
                curveTo(2.0905f, 10.4954f, 2.0156f, 10.5866f, 2.0156f, 10.7363f)
                verticalLineTo(12.2012f)
                curveTo(2.0156f, 12.3574f, 2.0905f, 12.4486f, 2.2402f, 12.4746f)
                lineTo(4.6426f, 13.041f)
                curveTo(4.7207f, 13.3535f, 4.8216f, 13.653f, 4.9453f, 13.9395f)
                curveTo(5.069f, 14.2194f, 5.196f, 14.4798f, 5.3262f, 14.7207f)
                lineTo(4.0273f, 16.8203f)
                curveTo(3.9492f, 16.957f, 3.959f, 17.0742f, 4.0566f, 17.1719f)
                lineTo(5.1016f, 18.207f)
                curveTo(5.2188f, 18.3177f, 5.3359f, 18.334f, 5.4531f, 18.2559f)
                lineTo(7.5625f, 16.957f)
                curveTo(7.8034f, 17.1068f, 8.0671f, 17.2435f, 8.3535f, 17.3672f)
                curveTo(8.6465f, 17.4844f, 8.946f, 17.5788f, 9.252f, 17.6504f)
                lineTo(9.8281f, 20.0527f)
                curveTo(9.8542f, 20.2025f, 9.9486f, 20.2773f, 10.1113f, 20.2773f)
                close()
                // Hub circle centred at (10.8535, 11.4492), the same centre as the gear, with
                // radius about 3.706 from (14.5547 - 7.1426) / 2. It is traced clockwise like the
                // outer outline, so inside the cleared hole the winding rises from zero to one and
                // this disc is painted.
                moveTo(10.8535f, 15.1602f)
                curveTo(10.1764f, 15.1602f, 9.5547f, 14.9941f, 8.9883f, 14.6621f)
                curveTo(8.4284f, 14.3236f, 7.9792f, 13.8743f, 7.6406f, 13.3145f)
                curveTo(7.3086f, 12.7546f, 7.1426f, 12.1328f, 7.1426f, 11.4492f)
                curveTo(7.1426f, 10.7721f, 7.3086f, 10.1536f, 7.6406f, 9.5938f)
                curveTo(7.9792f, 9.0338f, 8.4284f, 8.5879f, 8.9883f, 8.2559f)
                curveTo(9.5547f, 7.9238f, 10.1764f, 7.7578f, 10.8535f, 7.7578f)
                curveTo(11.5371f, 7.7578f, 12.1589f, 7.9238f, 12.7188f, 8.2559f)
                curveTo(13.2786f, 8.5879f, 13.7246f, 9.0338f, 14.0566f, 9.5938f)
                curveTo(14.3887f, 10.1536f, 14.5547f, 10.7721f, 14.5547f, 11.4492f)
                curveTo(14.5547f, 12.1263f, 14.3887f, 12.748f, 14.0566f, 13.3145f)
                curveTo(13.7246f, 13.8809f, 13.2786f, 14.3301f, 12.7188f, 14.6621f)
                curveTo(12.1589f, 14.9941f, 11.5371f, 15.1602f, 10.8535f, 15.1602f)
                close()
                // Smaller circle on the same centre with radius about 2.012, traced
                // counter-clockwise. This brings the winding back to zero, so the hub becomes a
                // ring about 1.694 units thick.
                moveTo(10.8535f, 13.4805f)
                curveTo(11.2181f, 13.4805f, 11.5534f, 13.3893f, 11.8594f, 13.207f)
                curveTo(12.1654f, 13.0182f, 12.4062f, 12.7708f, 12.582f, 12.4648f)
                curveTo(12.7643f, 12.1589f, 12.8555f, 11.8203f, 12.8555f, 11.4492f)
                curveTo(12.8555f, 11.0781f, 12.7643f, 10.7428f, 12.582f, 10.4434f)
                curveTo(12.4062f, 10.1374f, 12.1654f, 9.8932f, 11.8594f, 9.7109f)
                curveTo(11.5534f, 9.5287f, 11.2181f, 9.4375f, 10.8535f, 9.4375f)
                curveTo(10.4824f, 9.4375f, 10.1439f, 9.5287f, 9.8379f, 9.7109f)
                curveTo(9.5319f, 9.8932f, 9.2878f, 10.1374f, 9.1055f, 10.4434f)
                curveTo(8.9232f, 10.7428f, 8.832f, 11.0781f, 8.832f, 11.4492f)
                curveTo(8.832f, 11.8268f, 8.9232f, 12.1686f, 9.1055f, 12.4746f)
                curveTo(9.2878f, 12.7806f, 9.5319f, 13.0247f, 9.8379f, 13.207f)
                curveTo(10.1439f, 13.3893f, 10.4824f, 13.4805f, 10.8535f, 13.4805f)
                close()
            }
        }

        .build()
        // build() is chained on the apply result, so the cache holds the finished ImageVector and
        // this returns the instance just stored.
        return settingsIcon!!
    }
