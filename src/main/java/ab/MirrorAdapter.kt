package ab

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.zenvaro.jd100.R

/**
 * The cast dialog's list of screens a browse found (ScreenDevicesDialog): a tap hands the device to
 * [onDeviceClick]; the device being mirrored to is shown selected.
 */
class MirrorAdapter(private val onDeviceClick: (LelinkServiceInfo) -> Unit) :
    BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder>(R.layout.item_screen_mirror) {

    private var selectedInfo: LelinkServiceInfo? = null

    init {
        setOnItemClickListener { _, _, position -> onDeviceClick(data[position]) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedInfo(info: LelinkServiceInfo?) {
        selectedInfo = info
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: LelinkServiceInfo) {
        holder.itemView.isSelected = item == selectedInfo
        holder.setText(R.id.name_text, item.name)
    }
}
