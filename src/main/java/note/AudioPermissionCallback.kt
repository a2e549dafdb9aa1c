package note

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.note.NoteActivity
import java.lang.ref.WeakReference
import ti.a_2

internal class AudioPermissionCallback(target: NoteActivity) : a_2 {

    private val activityRef = WeakReference(target)

    override fun a() {
        // If the activity was already collected, nothing is requested; code 14 matches the result
        // handler.
        activityRef.get()?.apply {
            ActivityCompat.requestPermissions(this, getAudioPermissions(), 14)
        }
    }
}
