/*
 * Callbacks a frame reader invokes for each incoming frame, keyed by stream id. defaultHandler
 * answers true to every headers and data callback and ignores resets. Its onData skips the
 * reported bytes so the data payload is consumed from the source rather than left in it.
 */
package protocol.frame

import x7.Source

/** Receive callbacks of frames. */
internal interface FrameHandler {
    fun onRequestHeaders(
        streamId: Int,
        requestHeaders: List<*>,
    ): Boolean

    fun onHeaders(
        streamId: Int,
        responseHeaders: List<*>,
        inFinished: Boolean,
    ): Boolean

    /**
     * byteCount is the number of payload bytes waiting in source for this frame. inFinished marks
     * the stream's last frame.
     */
    fun onData(
        streamId: Int,
        source: Source,
        byteCount: Int,
        inFinished: Boolean,
    ): Boolean

    fun onReset(
        streamId: Int,
        errorCode: ErrorCode,
    )

    companion object {
        @JvmField
        val defaultHandler: FrameHandler =
            object : FrameHandler {
                override fun onRequestHeaders(
                    streamId: Int,
                    requestHeaders: List<*>,
                ): Boolean = true

                override fun onHeaders(
                    streamId: Int,
                    responseHeaders: List<*>,
                    inFinished: Boolean,
                ): Boolean = true

                override fun onData(
                    streamId: Int,
                    source: Source,
                    byteCount: Int,
                    inFinished: Boolean,
                ): Boolean {
                    // Consumes exactly this frame's payload without keeping it.
                    source.skip(byteCount.toLong())
                    return true
                }

                // Resets are ignored by the default handler.
                override fun onReset(
                    streamId: Int,
                    errorCode: ErrorCode,
                ) {
                }
            }
    }
}
