/*
 * Shows the phone player's lesson catalog as a list with a count-filter bar above it and a title
 * header on top. initView wires viewModel.filterField into both the bar and a PhoneCatalogAdapter,
 * and it routes item clicks to requestSection. updateCatalogHeader builds the header from the
 * first play lesson, and refreshCatalogView scrolls so that the current section sits at the top.
 * Every click from the bar and the header goes through onClick, which does one of three things:
 * switches the content filter and refilters the view model's sections, toggles the adapter's
 * must-learn-only mode, or passes the first lesson to onCatalogListener.onLessonChanged.
 */
package com.dalbevel.ui.play.phonePlayer.catalog

import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.databinding.ClickTextBinding
import app.databinding.CountFilterBinding
import app.databinding.ConstraintTextBinding
import app.databinding.SectionLoadingBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.catalog.BaseCatalogAdapter
import com.dalbevel.utils.dpToPx

import com.zenvaro.jd100.R
import com.dalbevel.ui.play.base.catalog.PlayerCatalogFragment

import knowledge.KnowledgeVisibility

import app.util2.ToastUtils

import com.dalbevel.ui.play.phonePlayer.catalog.PhoneCatalogAdapter as CatalogAdapter

class PhonePlayerCatalogFragment : PlayerCatalogFragment<CountFilterBinding>(),
    View.OnClickListener {
    /**
     * Inflated on the first updateCatalogHeader call and reused after that. The change-plan branch
     * of onClick writes to it, so that branch relies on the header having been built first.
     */
    private lateinit var catalogTitleBinding: ClickTextBinding

    override fun getLayoutId(): Int
        = R.layout.fragment_phone_player_catalog

    override fun refreshCatalogView() {
        // A negative position means the current section is not in the adapter's data, for example
        // when no section is selected, so the list is not scrolled.
        val index = catalogAdapter.getItemPosition(catalogAdapter.currentSection)
        if (index < 0) return
        (binding.listView.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
            index + catalogAdapter.headerLayoutCount,
            0
        )
    }

    override fun updateCatalogHeader(totalTimeInfo: String, showChangePlan: Boolean) {
        // The header is inflated without a parent because the adapter attaches it, not this
        // fragment.
        if (!this::catalogTitleBinding.isInitialized) {
            catalogTitleBinding = DataBindingUtil.inflate(
                LayoutInflater.from(appContext),
                R.layout.layout_phone_play_catalog_title,
                null,
                false
            )
        }
        // The header view is added only once, so repeated updates refresh its text instead of
        // stacking more headers.
        if (!catalogAdapter.hasHeaderLayout()) {
            catalogAdapter.addHeaderView(catalogTitleBinding.root)
        }
        // Header text comes from playLessons[0], so this needs at least one play lesson.
        catalogTitleBinding.subText.text = viewModel.playLessons[0].playName
        catalogTitleBinding.titleText.text = totalTimeInfo
        // The knowledge area is shown only when KnowledgeVisibility.check accepts the first
        // lesson's question ids and words. When a lesson has no question or word data, null is
        // passed.
        catalogTitleBinding.container.visibility =
            if (KnowledgeVisibility.check(
                    viewModel.playLessons[0].knowledgeQuestionData?.data?.map { it.questionId },
                    viewModel.playLessons[0].knowledgeWords?.data
                )
            ) View.VISIBLE else View.GONE
        catalogTitleBinding.actionText.visibility = if (showChangePlan) View.VISIBLE else View.GONE
        catalogTitleBinding.setClickHandler(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_catalog_all -> {
                // The three filter buttons set filterField to 0, 1 or 2. Taps while the catalog is
                // hidden are ignored, and so is tapping the filter that is already active, which
                // avoids a needless refilter.
                if (!onCatalogListener.isShowing()) return
                if (viewModel.filterField.get() == 0) return
                viewModel.filterField.set(0)
                viewModel.filterSectionList(0)
            }
            R.id.change_catalog_example -> {
                if (!onCatalogListener.isShowing()) return
                if (viewModel.filterField.get() == 1) return
                viewModel.filterField.set(1)
                viewModel.filterSectionList(1)
            }
            R.id.change_catalog_video -> {
                if (!onCatalogListener.isShowing()) return
                if (viewModel.filterField.get() == 2) return
                viewModel.filterField.set(2)
                viewModel.filterSectionList(2)
            }
            R.id.change_plan_catalog_tv -> {
                if (isSwitching) return
                // A null current section counts as not must-learn, so the toggle is refused with a
                // toast.
                val mustLearn = catalogAdapter.currentSection?.mustLearn == true
                if (!mustLearn) {
                    ToastUtils.showToast("当前所学是选学题，请先切换到必学题")
                    return
                }
                // The mode and the button label are swapped together, so the label always changes
                // with the list.
                val isMustOnly = catalogAdapter.isMustLearnOnly()
                if (isMustOnly) {
                    catalogAdapter.setMustLearnOnly(false)
                    catalogTitleBinding.actionText.text = "切换至必学题"
                } else {
                    catalogAdapter.setMustLearnOnly(true)
                    catalogTitleBinding.actionText.text = "切换至全部题"
                }
                // The summary is recomputed because it depends on which sections the new mode
                // shows.
                catalogTitleBinding.titleText.text = catalogAdapter.getSummaryText()
            }
            R.id.knowledge_quiz_tv -> {
                if (!onCatalogListener.isShowing()) return
                onCatalogListener.onLessonChanged(viewModel.playLessons[0])
            }
        }
    }

    override fun initView() {
        super.initView()
        // The count bar and the adapter share the same filterField object, so a filter change made
        // in onClick shows up in both.
        binding.setCount(viewModel.filterField)
        binding.setClickListener(this)
        catalogAdapter = CatalogAdapter(viewModel.filterField, ::requestSection)
        binding.listView.adapter = catalogAdapter
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}

/**
 * The phone player's catalog rows: level headings (item type 1) and sections (item type 2), drawn
 * with the catalog item layouts. Selection, the must-learn filter and clicks are BaseCatalogAdapter's.
 * [filterField] is the content filter the count bar above the list shows; the list is drawn on the
 * player's dark background.
 */
class PhoneCatalogAdapter(
    val filterField: ObservableField<Int>,
    onItemClick: (Section?) -> Unit
) : BaseCatalogAdapter(ObservableBoolean(true), onItemClick) {

    init {
        addItemType(2, R.layout.item_play_catalog)
        addItemType(1, R.layout.item_level_catalog)
    }

    override fun convert(holder: BaseViewHolder, item: Section) {
        // Rows are indented by (indent + 1) x 16 dp.
        val padding = dpToPx(16f)
        if (item.itemType != 2) {
            // Rows whose view has no data binding are left unbound.
            val v = BaseDataBindingHolder<ConstraintTextBinding>(holder.itemView).dataBinding ?: return
            v.titleView.text = item.sectionName
            // A null indent counts as 0. Indent 1 gives a left padding of 2 × 16 dp = 32 dp, and
            // the right padding is always 16 dp.
            v.layoutContainer.setPadding(((item.indent ?: 0) + 1) * padding, 0, padding, 0)
        } else {
            val v = BaseDataBindingHolder<SectionLoadingBinding>(holder.itemView).dataBinding ?: return
            // A null section name is split as an empty string. The row's title and subtitle are
            // the first two parts.
            val names = splitLessonName(item.sectionName ?: "")
            v.rootLayout.setPadding(((item.indent ?: 0) + 1) * padding, 0, padding, 0)
            v.setTitle(names[0])
            v.setSubtitle(names[1])
            // Every row reads the one selected-section field, so each sees which row is playing.
            v.setSectionField(selectedSection)
            v.setSection(item)
            // The bindings are applied during bind, not on the next frame, so a recycled row never
            // shows the previous section's text.
            v.executePendingBindings()
        }
    }
}
