/*
 * Compresses an image file on the given coroutine context by applying each constraint of a
 * Compression configuration in order. Each constraint's output file feeds the next constraint.
 * With no patch, only defaultConstraint() is applied.
 */
package id.zelory.compressor

import android.content.Context
import compression.Compression
import compression.defaultConstraint
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.withContext

object Compressor {
  suspend fun a(
    context: Context,
    imageFile: File,
    coroutineContext: CoroutineContext =
      d0_2.b(),
    compressionPatch: Compression.() -> Unit = { defaultConstraint() }
  ): File {
    return withContext(coroutineContext) {
      // A fresh Compression per call, so the patch only alters this call's constraints before they
      // are read.
      val default = Compression()

      default.compressionPatch()

      // Each constraint is applied repeatedly until the file satisfies it.
      default.constraints.fold(c_2.d(context, imageFile)) { file, constraint ->
        var myfile = file
        while (!constraint.isSatisfied(myfile)) {
          myfile = constraint.satisfy(myfile)
        }
        myfile
      }
    }
  }
}
