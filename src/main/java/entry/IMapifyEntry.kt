package entry

import androidx.activity.result.ActivityResultLauncher

/**
 * The home screen's file pickers, registered with the activity before it starts.
 */
interface IMapifyEntry {
    val openDocument: ActivityResultLauncher<Array<String>>
    val getContent: ActivityResultLauncher<String>
    val picker: ActivityResultLauncher<Array<String>>
}
