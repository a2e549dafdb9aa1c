/*
 * Presents the HD player's lesson catalog, with tabs for three catalog types and a toggle between
 * must-learn and all questions. initView binds the view model's catalog type, the presenter and
 * this click handler into the layout. It also sends section taps through a CatalogSectionHandler
 * to the base class's onItemClick. The base class drives scrolling, the title and the total-time
 * line through the overrides.
 */
package com.dalbevel.ui.play.hdplayer.catalog

import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.catalog.PlayerCatalogFragment
import com.dalbevel.ui.play.base.catalog.PlayerCatalogViewModel
import i9.FragmentHdPlayerCatalogBinding
import nd.CatalogSectionHandler
import app.util2.ToastUtils as ToastUtil

class HdPlayerCatalogFragment : PlayerCatalogFragment<FragmentHdPlayerCatalogBinding>(),
    View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.fragment_hd_player_catalog

    override fun scrollToCurrentSection() {
        // A negative index means the current section is not in the adapter's list, so the scroll
        // is skipped.
        val i = catalogAdapter.indexOf(catalogAdapter.currentSection)
        if (i < 0) {
            return
        }
        binding.recyclerView.smoothScrollToPosition(i)
    }

    override fun updateTotalTime(totalTimeInfo: String, visible: Boolean) {
        binding.tvTotalTime.text = totalTimeInfo
        // The must-learn switch is tied to this call, so it is hidden whenever visible is false.
        binding.switchView.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun updateTitle(title: String) {
        binding.tvTitle.text = title
    }

    override fun initView() {
        super.initView()
        binding.catalogType = viewModel.catalogType
        binding.presenter = presenter
        binding.clickListener = this
        bindSectionHandler(
            CatalogSectionHandler(
                viewModel.catalogType,
                presenter
            ) { section: Section? ->
                onItemClick(section)
            }
        )
        binding.recyclerView.adapter = catalogAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_catalog_all -> {
                // Tabs do nothing until the lesson is ready. A tap on the type already selected is
                // also ignored, so changeCatalogType runs only on a real change, after the
                // LiveData value is updated.
                if (!lessonState.isReady) return
                if (viewModel.catalogType.value != 0) {
                    viewModel.catalogType.value = 0
                    viewModel.changeCatalogType(0)
                }
            }
            R.id.change_catalog_example -> {
                if (!lessonState.isReady) return
                if (viewModel.catalogType.value != 1) {
                    viewModel.catalogType.value = 1
                    viewModel.changeCatalogType(1)
                }
            }
            R.id.change_catalog_video -> {
                if (!lessonState.isReady) return
                if (viewModel.catalogType.value != 2) {
                    viewModel.catalogType.value = 2
                    viewModel.changeCatalogType(2)
                }
            }
            R.id.change_plan_catalog_tv -> {
                // Nothing toggles while the plan is locked. The filter changes only when the
                // current section is must-learn; otherwise a toast is shown. Each toggle flips the
                // switch label and recomputes the total-time text from the adapter's new filter.
                if (isPlanLocked()) {
                    return
                }
                val currentSection = catalogAdapter.currentSection
                if (currentSection?.mustLearn == true) {
                    if (catalogAdapter.isShowingMustLearn()) {
                        catalogAdapter.setShowMustLearn(false)
                        binding.switchView.text = "切换至必学题"
                    } else {
                        catalogAdapter.setShowMustLearn(true)
                        binding.switchView.text = "切换至全部题"
                    }
                    binding.tvTotalTime.text = catalogAdapter.getTotalTimeInfo()
                } else {
                    ToastUtil.show("当前所学是选学题，请先切换到必学题")
                }
            }
        }
    }

}
