/*
 * One parsed video entry; each field is nullable because any of them may be absent.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class VideoParseResult(val duration: Int?, val thumbnail: String?, val hasTranscript: Boolean?, val hasCache: Boolean?)
