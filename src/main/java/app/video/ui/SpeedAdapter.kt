/*
 * Lists six fixed playback speeds and keeps the chosen one in an ObservableField that every bound
 * row shares, so the highlight follows through data binding. Both a tap and selectSpeed change
 * that field, but only a tap also reports the speed to the caller.
 */
package app.video.ui

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ObservableField
import app.databinding.ItemModelBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SpeedAdapter(
    private val containerWidth: Int,
    private val onItemClick: (Float) -> Unit
) : BaseQuickAdapter<SpeedOption, BaseDataBindingHolder<ItemModelBinding>>(R.layout.item_play_speed),
    OnItemClickListener {

    val selectedSpeed: ObservableField<SpeedOption>

    init {
        val defaultSpeeds = listOf(
            SpeedOption(2.0f, R.drawable.player_speed_20, R.drawable.player_speed_20_hl),
            SpeedOption(1.6f, R.drawable.player_speed_16, R.drawable.player_speed_16_hl),
            SpeedOption(1.4f, R.drawable.player_speed_14, R.drawable.player_speed_14_hl),
            SpeedOption(1.2f, R.drawable.player_speed_12, R.drawable.player_speed_12_hl),
            SpeedOption(1.0f, R.drawable.player_speed_10, R.drawable.player_speed_10_hl),
            SpeedOption(0.8f, R.drawable.player_speed_8, R.drawable.player_speed_8_hl)
        )
        // Index 4 is the 1.0f option, so normal speed starts selected.
        selectedSpeed = ObservableField(defaultSpeeds[4])
        setList(defaultSpeeds)
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemModelBinding>, item: SpeedOption) {
        holder.dataBinding?.apply {
            setItemModel(item)
            setItemModelField(selectedSpeed)
            val params = iconImage.layoutParams as LinearLayout.LayoutParams
            // Puts the icon's left edge 14dp left of the container's centre; with containerWidth
            // 400 and dpToPx(14f) giving 28, the margin is 200 - 28 = 172.
            params.leftMargin = (containerWidth / 2) - dpToPx(14.0f)
            executePendingBindings()
        }
    }

    fun selectSpeed(speed: Float) {
        // Matches by exact float equality; a speed not in the list leaves the current selection
        // unchanged.
        data.firstOrNull { it.speed == speed }?.let {
            selectedSpeed.set(it)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedSpeed.set(data[position])
        onItemClick(data[position].speed)
    }
}
