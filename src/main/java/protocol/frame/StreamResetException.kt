package protocol.frame

import java.io.IOException

/**
 * Thrown when a stream was reset.
 */
internal class StreamResetException(@JvmField val errorCode: ErrorCode) :
    IOException("stream was reset: " + errorCode)
