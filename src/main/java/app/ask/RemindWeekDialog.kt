/*
 * Shows a bottom sheet listing RemindWeek entries the user can toggle, then reports the chosen
 * days. build inflates and sizes the layout and hands the list to WeekAdapter, which flips an
 * item's select flag on each tap. On confirm, onClick collects the entries of list whose select
 * flag is set. It passes the listener their showName values joined by spaces, plus their en
 * values, both in list order.
 */
package app.ask

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.dialog4.FullScreenDialog
import app.databinding.CoursePlanBinding
import app.databinding.ListItemBinding
import app.common.RemindWeek
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

open class RemindWeekDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {

    private lateinit var binding: ListItemBinding

    class Builder2(
        private val context: Activity,
        private val list: List<RemindWeek>,
        private val listener: ResultListener?
    ) :
        View.OnClickListener {

        private var dialog = RemindWeekDialog(context)
        private lateinit var binding: ListItemBinding

        fun build(): RemindWeekDialog {
            val inflate = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflate, R.layout.dialog_remind_week, null, false)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            binding.bindWeeks(list)
            dialog.binding = binding
            return dialog
        }

        private fun ListItemBinding.bindWeeks(weeks: List<RemindWeek>) {
            val adapter = WeekAdapter(weeks)
            listView.adapter = adapter
            titleText.setOnClickListener(this@Builder2)
            iconImage.setOnClickListener(this@Builder2)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.cancel_img -> dialog.dismiss()
                R.id.confirm_tv -> {
                    dialog.dismiss()
                    // If the first and third of three entries are selected, values holds their two
                    // en fields, and the text is their two showName fields with a space between
                    // them. With nothing selected, both are empty.
                    val values = list.filter { it.select }.mapTo(ArrayList()) { it.en }
                    val items = list.filter { it.select }.mapTo(ArrayList()) { it.showName }
                    listener?.onResult(items.joinToString(" "), values)
                }
            }
        }
    }

    fun interface ResultListener {
        fun onResult(text: String, weeks: List<String>)
    }

    /**
     * In init, WeekAdapter loads its items and registers itself as its own item click listener, so
     * callers need no extra wiring.
     */
    class WeekAdapter(
        list: List<RemindWeek>
    ) : BaseQuickAdapter<RemindWeek, BaseDataBindingHolder<CoursePlanBinding>>(R.layout.item_remind_week), OnItemClickListener {
    init { setList(list); setOnItemClickListener(this) }
        override fun convert(holder: BaseDataBindingHolder<CoursePlanBinding>, item: RemindWeek) {
            // A row without a data binding is left unbound.
            val dataBinding = holder.dataBinding ?: return
            dataBinding.setModel(item)
            // The binding runs immediately, so a recycled row shows the new item's state at once.
            dataBinding.executePendingBindings()
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = data[position]
            // Only deselection is limited; selecting always succeeds, and each change redraws just
            // the tapped row.
            if (item.select) {
                // keep at least one day selected
                val size = data.filter { it.select }.size
                if(size == 1) return
                item.select = false
                notifyItemChanged(position)
            } else {
                item.select = true
                notifyItemChanged(position)
            }
        }
    }
}
