/*
 * Turns a media duration into a CreditRange, or null when none applies. Both entry points return
 * null under the Max privilege model and for short media, then share one formula.
 */
package tech.cylato.mapify.prompt

import java.io.File
import kotlin.math.ceil
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.VideoLinkResponse
import tech.cylato.ui.CreditRange
import tech.cylato.ui.credits.CreditsManager

class MediaRangeCalculator {
  // Upper bound is the next multiple of 5 above the estimate.
  private fun roundedRange(duration: Double): CreditRange {
    // Adding 5 before rounding up keeps the bound strictly above the estimate: 40 gives 45, 42
    // gives 50.
    val roundedDuration =
      (ceil((duration + 5.0) / 5.0) *
          5.0)
        .toInt()

    return CreditRange(duration.toInt(), roundedDuration)
  }

  fun fileRange(file: File, audioDuration: Int?, imported: Boolean): CreditRange? {
    if (audioDuration == null || audioDuration == -1 || imported) {
      return null
    }

    val privilegeModel = CreditsManager.privilegeModel
    if (privilegeModel == PrivilegeModel.Max) return null

    // A range is needed only past 1200 or past 10 MiB; for example, 600 with a 12 MiB file gives
    // 20..25.
    if (audioDuration <= 20 * 60 && file.length() <= 10 * 1024 * 1024) {
      return null
    }

    // Integer division floors the minutes first, so 1500 becomes 25, then 50, giving the range
    // 50..55.
    val duration = ceil((audioDuration / 60 * 2).toDouble())

    return roundedRange(duration)
  }

  fun videoRange(videoLinkResponse: VideoLinkResponse): CreditRange? {
    val privilegeModel = CreditsManager.privilegeModel
    if (privilegeModel == PrivilegeModel.Max) return null

    if (videoLinkResponse.hasTranscript()) return null
    if (videoLinkResponse.hasCache()) return null
    val videoDuration = videoLinkResponse.duration
    // Unlike fileRange, only the duration decides here and size plays no part.
    if (videoDuration == -1 || videoDuration <= 20 * 60) return null

    val duration = ceil((videoDuration / 60 * 2).toDouble())
    return roundedRange(duration)
  }
}
