/*
 * Forwards a file, its name and its type string to the view model's uploadFile.
 */
package tech.cylato.mapify.prompt

import java.io.File

class UploadFileJob(
    private val vm: MapifyPromptViewModel,
    private val file: File,
    private val name: String,
    private val type: String,
) {
    suspend operator fun invoke() {
        vm.uploadFile(file, name, type)
    }
}
