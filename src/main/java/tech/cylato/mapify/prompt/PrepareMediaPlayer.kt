package tech.cylato.mapify.prompt

import android.media.MediaPlayer
import android.net.Uri
import java.io.File

/**
 * Prepare media player and it can be played.
 */
internal suspend fun MapifyPromptViewModel.prepareMediaPlayer(
    player: MediaPlayer,
    file: File
): Result<Unit> {
    player.setDataSource(context, Uri.fromFile(file))
    // prepare() runs synchronously. Its errors become a failed Result, but setDataSource errors
    // still throw.
    return runCatching { player.prepare() }
}
