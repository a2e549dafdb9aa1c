/*
 * Binds each video resolution row to its own item and to one shared selected field, so every row
 * sees the same current selection.
 */
package app.video.ui

import androidx.databinding.ObservableField
import app.databinding.VideoResolutionBinding
import app.util.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.VideoResolution

class ResolutionAdapter :
    BaseQuickAdapter<VideoResolution, BaseDataBindingHolder<VideoResolutionBinding>>(R.layout.item_play_resolution) {

    val selected = ObservableField<VideoResolution>()

    override fun convert(holder: BaseDataBindingHolder<VideoResolutionBinding>, item: VideoResolution) {
        // Rows without a data binding are left unbound.
        val binding = holder.dataBinding ?: return
        Logger.log("COVERT $item")
        binding.setResolution(item)
        binding.setResolutionField(selected)
    }
}
