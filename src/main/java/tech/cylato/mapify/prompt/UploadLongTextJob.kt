/*
 * Writes long text to a new temp file, then uploads that file as "text/plain" along with the
 * original text.
 */
package tech.cylato.mapify.prompt

import java.nio.file.Files

class UploadLongTextJob(
    private val vm: MapifyPromptViewModel,
    private val text: String,
) {
    suspend operator fun invoke() {
        val file = Files.createTempFile("mapify", "text").toFile()
        file.writeText(text)
        vm.uploadFile(file, "mapify.long-text", "text/plain", text)
    }
}
