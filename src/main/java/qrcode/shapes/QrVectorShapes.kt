/*
 * Groups the shape choices for drawing a QR code, each with a default.
 */
package qrcode.shapes

data class QrVectorShapes(
    val darkPixel: Pixel = Pixel.Default,
    val lightPixel: Pixel = Pixel.Default,

    val ball: Ball = Ball.Default,
    val frame: Frame = Frame.Default,
    val centralSymmetry: Boolean = true
)
