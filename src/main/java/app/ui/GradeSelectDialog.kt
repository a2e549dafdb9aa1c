/*
 * Shows a cancelable sheet anchored to the bottom that lists grades in a three-column grid and
 * reports the chosen grade through onSelect. Builder2.create inflates the layout into the dialog
 * first, because setupViews reads that binding. A single ObservableField holds the current choice.
 * It starts as the title, is passed to SelectableStringBinder, changes when a String item is
 * tapped, and is read on confirm.
 */
package app.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import adapter2.MultiTypeAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.AvatarItemBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.model.WrongBookGradeGroup
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import com.chad.library.adapter.base.listener.OnItemClickListener as AdapterModule

class GradeSelectDialog protected constructor(private val context: FragmentActivity) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    private lateinit var binding: AvatarItemBinding

    class Builder2(
        private var context: FragmentActivity,
        private val gradeList: List<Any>,
        private val title: String?,
        private val onSelect: (String) -> Unit
    ) {

        private var dialog = GradeSelectDialog(context)
        private val layoutManager = GridLayoutManager(context, 3)
        /**
         * Stays null when title is null and nothing has been tapped, and in that case confirm does
         * nothing.
         */
        private val selectedGrade = ObservableField<String>()
        private val adapter = MultiTypeAdapter()

        private fun setupViews() {
            selectedGrade.set(title)
            adapter.setOnItemClickListener(itemClickListener)
            adapter.addItemBinder(String::class.java, SelectableStringBinder(selectedGrade), null)
            adapter.addItemBinder(WrongBookGradeGroup::class.java, WrongBookGradeBinder(), null)
            adapter.setList(gradeList)
            // Group headers, and any position past the end of the data, fill a whole row, while
            // each String takes one cell. For example, [group, "a", "b", "c", "d"] lays out as a
            // header row, a row of three, then a single cell.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position >= adapter.data.size) {
                        3
                    } else {
                        when (adapter.data[position]) {
                            is WrongBookGradeGroup -> 3
                            else -> 1
                        }
                    }
                }
            }
            dialog.binding.listView.adapter = adapter
            dialog.binding.listView.layoutManager = layoutManager
            // avatarImage acts as cancel and nameText acts as confirm.
            dialog.binding.avatarImage.setOnClickListener(this::onCancelClick)
            dialog.binding.nameText.setOnClickListener(this::onConfirmClick)
        }

        private val itemClickListener = object : AdapterModule {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The bounds check skips positions outside the data. Items that are not Strings,
                // such as group headers, leave the choice unchanged.
                if (position in 0 until adapter.data.size) {
                    val item = adapter.data[position]
                    if (item is String) {
                        selectedGrade.set(item)
                    }
                }
            }
        }

        private fun onCancelClick(view: View) {
            dialog.dismiss()
        }

        private fun onConfirmClick(view: View) {
            // With no selection the dialog stays open; otherwise the callback runs before the
            // dialog is dismissed.
            val grade = selectedGrade.get() ?: return
            onSelect(grade)
            dialog.dismiss()
        }

        fun create(): GradeSelectDialog {
            dialog.binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_wrong_book_grade,
                null,
                false
            )
            // The sheet is three fifths of the display height at full width, so a 2400 px display
            // gives 1440.
            val height = getDisplayHeight() * 3 / 5
            val width = getDisplayWidth()
            dialog.setContentView(dialog.binding.root, ViewGroup.LayoutParams(width, height))
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            setupViews()
            return dialog
        }
    }
}
