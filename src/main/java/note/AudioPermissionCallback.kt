/*
 * Rationale callback for NoteActivity: proceed re-requests the audio permissions with code 14, the
 * code NotePermissions' result handler matches, and does nothing once the weakly held activity is
 * gone.
 */
package note

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.note.NoteActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class AudioPermissionCallback(target: NoteActivity) : PermissionRequest {

    private val activityRef = WeakReference(target)

    override fun proceed() {
        activityRef.get()?.apply {
            ActivityCompat.requestPermissions(this, getAudioPermissions(), 14)
        }
    }

    override fun cancel() {
    }
}
