/*
 * Registers two result launchers on the activity as soon as it is constructed, and both report to
 * the same callback, so a picked uri arrives the same way whichever launcher ran.
 * registerForActivityResult has to run before the activity reaches STARTED, so an instance must be
 * built early, for example during onCreate.
 */
package entry

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers the pickers on [activity]; every picked uri goes to [callback].
 */
class MapifyEntry(
    activity: ComponentActivity,
    callback: ActivityResultCallback<Uri?>,
) : IMapifyEntry {
    override val openDocument: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.OpenDocument(), callback)

    override val getContent: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.GetContent(), callback)

    /**
     * picker is a getter that returns openDocument rather than a third registration, so launching
     * picker is the same as launching openDocument.
     */
    override val picker: ActivityResultLauncher<Array<String>> get() = openDocument
}
