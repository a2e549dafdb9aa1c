/*
 * Bundles a section, play time, use count, an optional session id, a bitmap and a transformation
 * layout into one mutable value.
 */
package ai.ask

import android.graphics.Bitmap
import com.dalbevel.model.video.Section
import com.skydoves.transformationlayout.TransformationLayout

data class AiAskEnterModel(
    var section: Section,
    var playTime: Int,
    var useNum: Int,
    var currentSessionId: String?,
    var bitmap: Bitmap,
    var transformationLayout: TransformationLayout
)
