/*
 * Builds a 16 by 17 dp outline image from five stroked paths: three rounded, tilted segments that
 * grow in size as they step up and to the right, plus two open strokes splayed downward beneath
 * them. It is exposed as a read-only extension property on UiHolder. The first read builds the
 * ImageVector and stores it in a file-level variable, and every later read returns that same
 * instance, whichever UiHolder it is read through.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import tech.cylato.ui.UiHolder

// Built on first access, then reused.
private var templateAnalyzeTopicsIcon: ImageVector? = null

val UiHolder.templateAnalyzeTopics: ImageVector
    get() {
        // The receiver is never used, so the cache is shared across all UiHolder instances.
        templateAnalyzeTopicsIcon?.let { return it }
        val builder = ImageVector.Builder(
            name = "TemplateAnalyzeTopics",
            defaultWidth = Dp(16.0f),
            defaultHeight = Dp(17.0f),
            viewportWidth = 16F,
            viewportHeight = 17F)
        
        return builder.apply {
        // Color(0) has zero alpha, so the fill paints nothing and only the one-unit stroke shows.
        // Every path here repeats these settings, with round joins and caps softening the corners
        // and open ends.
        path(
            fill = SolidColor(Color(0)),
            fillAlpha = 1F,
            stroke = SolidColor(Color(4278190080)),
            strokeAlpha = 1F,
            strokeLineWidth = 1F,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineCap = StrokeCap.Round,
            pathFillType = PathFillType.NonZero
        ) {
            // The smallest segment is a rounded rectangle running from near (1.69, 10.54) to about
            // (5.33, 8.71), tilted by roughly 30 degrees.
            moveTo(1.6915F, 10.5409F)
            lineTo(1.555F, 10.3054F)
            curveTo(1.5093F, 10.2263F, 1.4797F, 10.139F, 1.4677F, 10.0484F)
            curveTo(1.4558F, 9.9578F, 1.4618F, 9.8658F, 1.4854F, 9.7776F)
            curveTo(1.5091F, 9.6894F, 1.5498F, 9.6066F, 1.6054F, 9.5342F)
            curveTo(1.661F, 9.4617F, 1.7304F, 9.4009F, 1.8095F, 9.3552F)
            lineTo(4.3267F, 7.9043F)
            curveTo(4.3795F, 7.8737F, 4.4378F, 7.8538F, 4.4983F, 7.8458F)
            curveTo(4.5587F, 7.8378F, 4.6202F, 7.8418F, 4.6791F, 7.8576F)
            curveTo(4.738F, 7.8733F, 4.7933F, 7.9006F, 4.8416F, 7.9377F)
            curveTo(4.89F, 7.9749F, 4.9306F, 8.0212F, 4.961F, 8.0741F)
            lineTo(5.3293F, 8.7116F)
            curveTo(5.3907F, 8.8181F, 5.4074F, 8.9446F, 5.3755F, 9.0633F)
            curveTo(5.3437F, 9.1821F, 5.266F, 9.2833F, 5.1595F, 9.3448F)
            lineTo(2.6428F, 10.7957F)
            curveTo(2.4829F, 10.8878F, 2.2929F, 10.9128F, 2.1145F, 10.865F)
            curveTo(1.9362F, 10.8173F, 1.784F, 10.7007F, 1.6915F, 10.5409F)
            // The pen is already at y 10.5409, so this adds a zero-length segment. The preceding
            // curve has also returned to the start point, so close() adds no visible edge.
            verticalLineTo(10.5409F)
            close()
        }
        path(
            fill = SolidColor(Color(0)),
            fillAlpha = 1F,
            stroke = SolidColor(Color(4278190080)),
            strokeAlpha = 1F,
            strokeLineWidth = 1F,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineCap = StrokeCap.Round,
            pathFillType = PathFillType.NonZero
        ) {
            // The middle segment starts where the smallest one ends near (5.33, 8.71) and reaches
            // about (10.21, 6.52), so their outlines touch.
            moveTo(5.4806F, 8.9804F)
            lineTo(4.7979F, 7.8005F)
            curveTo(4.7058F, 7.6407F, 4.6809F, 7.4509F, 4.7287F, 7.2727F)
            curveTo(4.7765F, 7.0946F, 4.8931F, 6.9428F, 5.0529F, 6.8506F)
            lineTo(8.6594F, 4.7715F)
            curveTo(8.7122F, 4.7409F, 8.7705F, 4.721F, 8.831F, 4.713F)
            curveTo(8.8914F, 4.705F, 8.9529F, 4.709F, 9.0118F, 4.7248F)
            curveTo(9.0708F, 4.7405F, 9.126F, 4.7678F, 9.1744F, 4.8049F)
            curveTo(9.2227F, 4.8421F, 9.2633F, 4.8884F, 9.2937F, 4.9413F)
            lineTo(10.2085F, 6.5232F)
            curveTo(10.2699F, 6.6296F, 10.2866F, 6.7559F, 10.2548F, 6.8746F)
            curveTo(10.2231F, 6.9933F, 10.1456F, 7.0945F, 10.0393F, 7.156F)
            lineTo(6.4319F, 9.2349F)
            curveTo(6.3528F, 9.2807F, 6.2654F, 9.3105F, 6.1747F, 9.3226F)
            curveTo(6.084F, 9.3346F, 5.9919F, 9.3287F, 5.9035F, 9.305F)
            curveTo(5.8151F, 9.2814F, 5.7323F, 9.2406F, 5.6597F, 9.1849F)
            curveTo(5.5872F, 9.1292F, 5.5263F, 9.0597F, 5.4806F, 8.9804F)
            close()
        }
        path(
            fill = SolidColor(Color(0)),
            fillAlpha = 1F,
            stroke = SolidColor(Color(4278190080)),
            strokeAlpha = 1F,
            strokeLineWidth = 1F,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineCap = StrokeCap.Round,
            pathFillType = PathFillType.NonZero
        ) {
            // The largest segment reaches from about (10.44, 6.91) up to (14.35, 4.65), at the
            // same tilt as the other two.
            moveTo(10.4408F, 6.9086F)
            lineTo(9.093F, 4.578F)
            curveTo(9.0009F, 4.4182F, 8.976F, 4.2284F, 9.0238F, 4.0503F)
            curveTo(9.0716F, 3.8721F, 9.1883F, 3.7203F, 9.348F, 3.6281F)
            lineTo(12.0513F, 2.0697F)
            curveTo(12.2113F, 1.9775F, 12.4013F, 1.9525F, 12.5797F, 2.0002F)
            curveTo(12.7581F, 2.0479F, 12.9103F, 2.1644F, 13.0029F, 2.3241F)
            lineTo(14.3507F, 4.6548F)
            curveTo(14.3963F, 4.7339F, 14.426F, 4.8213F, 14.4379F, 4.9118F)
            curveTo(14.4498F, 5.0024F, 14.4437F, 5.0945F, 14.42F, 5.1827F)
            curveTo(14.3963F, 5.2709F, 14.3555F, 5.3536F, 14.2999F, 5.4261F)
            curveTo(14.2442F, 5.4985F, 14.1748F, 5.5593F, 14.0957F, 5.6049F)
            lineTo(11.3924F, 7.1634F)
            curveTo(11.2324F, 7.2556F, 11.0423F, 7.2806F, 10.8639F, 7.2328F)
            curveTo(10.6855F, 7.1851F, 10.5333F, 7.0685F, 10.4408F, 6.9086F)
            verticalLineTo(6.9086F)
            close()
        }
        path(
            fill = SolidColor(Color(0)),
            fillAlpha = 1F,
            stroke = SolidColor(Color(4278190080)),
            strokeAlpha = 1F,
            strokeLineWidth = 1F,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineCap = StrokeCap.Round,
            pathFillType = PathFillType.NonZero
        ) {
            // This path and the next are single open lines with no close(). Each round cap extends
            // the stroke by half its width, 0.5 units, past both endpoints, so this end reaches
            // about y 15.46 inside the 17-unit viewport.
            moveTo(4.2321F, 14.9586F)
            lineTo(7.018F, 8.9316F)
        }
        path(
            fill = SolidColor(Color(0)),
            fillAlpha = 1F,
            stroke = SolidColor(Color(4278190080)),
            strokeAlpha = 1F,
            strokeLineWidth = 1F,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineCap = StrokeCap.Round,
            pathFillType = PathFillType.NonZero
        ) {
            // This line mirrors the other one and splays down to the right, ending at (11.21,
            // 14.03). Its inner end sits below the middle segment.
            moveTo(8.4107F, 8.4688F)
            lineTo(11.2142F, 14.0318F)
        }
        }.build().also { templateAnalyzeTopicsIcon = it }
    }
