/*
 * Shows a bottom sheet for picking a note filter in three steps (grade, then term, then level),
 * each step a page of a ViewPager2 with a matching tab. The Builder holds the shared state: the
 * three lists, the chosen index at each level, and the tab titles. Those titles feed both the
 * pager pages and the tab strip. A click goes from the row adapter through the page adapter to the
 * Builder's onItemClick, which narrows the next list and moves on a page. A level click writes the
 * chosen path back onto the model objects, reports the three names and closes the dialog.
 */
package com.dalbevel.ui.note.main

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import app.ui.ViewPagerIndicatorBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.note.NoteFilter
import com.dalbevel.model.note.NoteFilterGrade
import com.dalbevel.model.note.NoteFilterLevel
import com.dalbevel.model.note.NoteFilterTerm
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.RecyclerStateBinding
import app.databinding.TabPagerBinding
import app.databinding.TextValueBinding
import app.ui.SpaceItemDecoration2
import app.dialog4.FullScreenDialog
import app.drag.TabAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class NoteFilterDialog : FullScreenDialog {
    private lateinit var binding: TabPagerBinding

    /**
     * The context must be non-null because of the !! call; the dialog uses the bottom-in dialog
     * style.
     */
    constructor(context: Context?) : super(context!!, R.style.DialogTheme_BottomIn)

    class Builder(
        private val context: Activity,
        private val grades: List<NoteFilterGrade>,
        private val listener: OnFilterChosenListener?
    ) {
        // The dialog is created when the Builder is constructed, so build() configures and returns
        // this same instance.
        private val dialog = NoteFilterDialog(context)
        // The title strings drive both the pager pages and the tab labels, and onItemClick
        // rewrites them to add or drop the level step.
        private val titles = mutableListOf<String>()

        private lateinit var binding: TabPagerBinding
        private var tabAdapter: TabAdapter? = null
        private lateinit var pagerAdapter: PageAdapter

        // An index of -1 means nothing is chosen at that level yet; row binding then leaves the
        // highlighted text unchanged.
        private var gradeIndex = -1
        private var termIndex = -1
        private var levelIndex = -1

        private var gradeList = listOf<NoteFilterGrade>()
        private var termList = listOf<NoteFilterTerm>()
        private var levelList = listOf<NoteFilterLevel>()

        fun build(): NoteFilterDialog {
            val inflate = DataBindingUtil.inflate<TabPagerBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_note_filter, null, false
            )
            binding = inflate
            // The dialog spans the full display width and 60% of its height; for example, a
            // display 2000 px tall gives a height of 1200 px.
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(getDisplayWidth(), (getDisplayHeight() * 0.6f).toInt())
            )
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            initView()
            // Set after initView, so the dialog gets a binding whose pager and tabs are already
            // wired.
            dialog.binding = binding
            return dialog
        }

        private fun initView() {
            // The caller's objects are used directly, so the selection flags written in
            // applySelection change the caller's list.
            gradeList = grades as MutableList<NoteFilterGrade>
            // Starts from the grade, term and level already flagged as selected, falling back to
            // the first entry. Each of these lists must be non-empty, since index 0 is read when
            // nothing is flagged.
            gradeIndex = gradeList.indexOfFirst { it.isSelected }
            if (gradeIndex == -1) gradeIndex = 0
            termList = gradeList[gradeIndex].terms
            termIndex = termList.indexOfFirst { it.isSelected }
            if (termIndex == -1) termIndex = 0
            levelList = termList[termIndex].levels
            levelIndex = levelList.indexOfFirst { it.isSelected }
            if (levelIndex == -1) levelIndex = 0

            titles.add("年级")
            titles.add("学期")
            titles.add("层次")

            // Both callbacks point back into the Builder, so pages read the current lists and
            // report clicks to the shared state.
            pagerAdapter = PageAdapter(this::onItemClick, this::getChild)

            binding.closeButton.setOnClickListener { dialog.dismiss() }

            val viewPager = binding.viewPager2
            viewPager.adapter = pagerAdapter

            val magicIndicator = binding.tabLayout
            val commonNavigator = CommonNavigator(context)
            // Tapping a tab jumps straight to that page without the scroll animation.
            tabAdapter = TabAdapter(titles) { position, tabTitle ->
                binding.viewPager2.setCurrentItem(position, false)
            }
            tabAdapter?.normalSize = 14f
            tabAdapter?.selectedSize = 14f
            tabAdapter?.normalColor =
                commonNavigator.context.resources.getColor(R.color.textBlackHigh)
            tabAdapter?.selectedColor =
                commonNavigator.context.resources.getColor(R.color.colorPrimary)
            tabAdapter?.boldSelected = true
            tabAdapter?.boldUnselected = true
            tabAdapter?.yOffset = 0f
            tabAdapter?.leftMargin = 18f
            tabAdapter?.rightMargin = 18f
            tabAdapter?.bottomMargin = 7f
            tabAdapter?.indicatorColor =
                commonNavigator.context.resources.getColor(R.color.colorPrimary)
            commonNavigator.adapter = tabAdapter
            magicIndicator.navigator = commonNavigator
            // Keeps the tab indicator following pager swipes, as the tab click above only drives
            // the pager.
            ViewPagerIndicatorBinder.createPageChangeCallback(binding.tabLayout, binding.viewPager2)

            // Starts with all three pages and opens on the level page (index 2), since the
            // preselected path fills every step.
            pagerAdapter.setList(titles)
            binding.viewPager2.setCurrentItem(2, false)
        }

        inner class PageAdapter(
            private val onItemClick: (filter: NoteFilter, selectIndex: Int) -> Unit,
            private val getChild: (title: String) -> List<NoteFilter>
        ) : BaseQuickAdapter<String, BaseDataBindingHolder<RecyclerStateBinding>>(
            R.layout.state_recyclerview
        ) {

            /**
             * Passes a row click up to the Builder's onItemClick unchanged.
             */
            private fun recyclerViewItemClick(filter: NoteFilter, i: Int) {
                onItemClick.invoke(filter, i)
            }

            override fun convert(
                holder: BaseDataBindingHolder<RecyclerStateBinding>,
                item: String
            ) {
                // Each page item is a title. Its rows come from getChild at bind time, so a rebind
                // after termList or levelList changes shows the new list.
                val dataBinding =
                    BaseDataBindingHolder<RecyclerStateBinding>(holder.itemView).dataBinding ?: return
                val childAdapter = FilterItemAdapter(this::recyclerViewItemClick)
                // A recycled page view keeps its decoration, so adding it only when none exists
                // stops the spacing from stacking on each rebind.
                if (dataBinding.listView.itemDecorationCount == 0) {
                    dataBinding.listView.addItemDecoration(
                        SpaceItemDecoration2(
                            6f.dpToPx(),
                            10f.dpToPx(),
                            8f.dpToPx(),
                            1
                        )
                    )
                }
                dataBinding.listView.adapter = childAdapter
                childAdapter.setList(getChild.invoke(item))
                dataBinding.executePendingBindings()
            }
        }

        inner class FilterItemAdapter(
            private val onItemClick: (filter: NoteFilter, selectIndex: Int) -> Unit
        ) : BaseQuickAdapter<NoteFilter, BaseDataBindingHolder<TextValueBinding>>(
            R.layout.item_note_filter
        ), OnItemClickListener {

            /**
             * One field is shared by every row of this adapter. Setting it on a click or a bind
             * changes the selected text seen by all bound rows at once.
             */
            private val selectedText = ObservableField<String>("")

            init {
                setOnItemClickListener(this)
            }

            override fun convert(
                holder: BaseDataBindingHolder<TextValueBinding>,
                item: NoteFilter
            ) {
                val binding =
                    BaseDataBindingHolder<TextValueBinding>(holder.itemView).dataBinding ?: return
                // Sets the shared text from the chosen index for this item's level. Right after a
                // grade click, termIndex is -1, so term rows bind without changing it.
                if (item is NoteFilterGrade) {
                    if (gradeIndex > -1) {
                        selectedText.set((data[gradeIndex]).showText())
                    }
                } else if (item is NoteFilterTerm) {
                    if (termIndex > -1) {
                        selectedText.set((data[termIndex]).showText())
                    }
                } else if (item is NoteFilterLevel) {
                    if (levelIndex > -1) {
                        selectedText.set((data[levelIndex]).showText())
                    }
                }
                binding.setTextField(selectedText)
                binding.setTextValue(item.showText())
                binding.executePendingBindings()
            }

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The shared text is updated before the Builder acts, so the clicked row is marked
                // even if the page is rebuilt next.
                selectedText.set(data[i].showText())
                onItemClick.invoke(data[i], i)
            }
        }

        // Maps a tab title to the list shown on that page; unknown titles fall back to grades.
        private fun getChild(title: String): List<NoteFilter> {
            // Reads the lists when a page binds, so it returns whatever onItemClick last stored.
            return when (title) {
                "年级" -> gradeList
                "学期" -> termList
                "层次" -> levelList
                else -> gradeList
            }
        }

        private fun onItemClick(filter: NoteFilter, i: Int) {
            // A grade click drops the level title, clears the term and level choices, loads that
            // grade's terms and moves to the term page. levelList keeps its old values until a
            // term is picked.
            val chosenGrade = filter is NoteFilterGrade
            if (chosenGrade) {
                titles.clear()
                titles.add("年级")
                titles.add("学期")
                gradeIndex = i
                termIndex = -1
                levelIndex = -1
                termList = gradeList[i].terms
                pagerAdapter.setList(titles)
                binding.tabLayout.navigator.notifyDataSetChanged()
                binding.viewPager2.setCurrentItem(1)
            } else if (filter is NoteFilterTerm) {
                titles.clear()
                titles.add("年级")
                titles.add("学期")
                titles.add("层次")
                termIndex = i
                levelIndex = -1
                levelList = termList[i].levels
                pagerAdapter.setList(titles)
                binding.tabLayout.navigator.notifyDataSetChanged()
                binding.viewPager2.setCurrentItem(2)
            } else if (filter is NoteFilterLevel) {
                // The level page only exists when termIndex was set, either by initView or by a
                // term click, so both indexes are valid here. The names are read before the flags
                // change.
                val grade = gradeList[gradeIndex].gradeName
                val term = termList[termIndex].termName
                val level = levelList[i].levelName
                levelIndex = i
                applySelection()
                listener?.onFilterChosen(grade, term, level)
                dialog.dismiss()
            }
        }

        private fun applySelection() {
            // Clears only the previously flagged path: the first flagged grade, its first flagged
            // term and that term's first flagged level. Flags under other grades are left as they
            // are.
            val selectedGrade = gradeList.find { it.isSelected }
            selectedGrade?.apply {
                isSelected = false
                val selectedTerm = terms.find { it.isSelected }
                selectedTerm?.apply {
                    isSelected = false
                    val selectedLevel = levels.find { it.isSelected }
                    selectedLevel?.apply {
                        isSelected = false
                    }
                }
            }
            // Marks the new path. For example, with grade 1, term 0 and level 2, this flags
            // gradeList[1], its terms[0] and that term's levels[2].
            gradeList[gradeIndex].isSelected = true
            gradeList[gradeIndex].terms[termIndex].isSelected = true
            gradeList[gradeIndex].terms[termIndex].levels[levelIndex].isSelected = true
        }

        // Receives the grade, term and level names of the final choice, called just before the
        // dialog dismisses.
        interface OnFilterChosenListener {
            fun onFilterChosen(grade: String, term: String, level: String)
        }
    }
}
