/*
 * Shows a phone screen for a wrong-question book: a three-column grid of subjects, a review
 * progress label, and entry points to review, a print list and a usage guide. The fragment asks
 * the view model for wrong-book info in initListener, on every onResume and on every
 * "refresh_wrong_book" event. The subjectLiveData observer fills the grid or shows an empty or
 * error view. The reviewLiveData observer drives the progress text and binding.position, which
 * also decides whether layout4 can be clicked.
 */
package com.dalbevel.ui.main.phone

import android.graphics.Color
import android.graphics.Outline
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.databinding.InfoRowBinding
import app.databinding.StatusBarItemBinding
import app.dialog.WrongBookSubjectAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.main.WrongBookDetailWebViewActivity
import com.dalbevel.utils.dpToPx

class PhoneMyWrongBookFragment :
    BaseFragment<StatusBarItemBinding, PhoneMyWrongBookViewModel>(),
    View.OnClickListener {

    /**
     * Created once per fragment instance; a subject click passes that item's id to onSubjectClick.
     */
    private val wrongBookSubjectAdapter = WrongBookSubjectAdapter(::onSubjectClick)

    /**
     * Shared by layout, layout3 and layout4. The outline is built from the view's current size on
     * each call, with a 12 dp radius converted to pixels.
     */
    private val roundOutline = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radius = dpToPx(12f).toFloat()
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    private fun onSubjectClick(wrongBookId: Int) {
        // Returns quietly when the fragment is detached, so requireContext below does not throw.
        context ?: return
        WrongBookDetailWebViewActivity.start(requireContext(), wrongBookId)
    }

    private fun showProgress(total: Int, finished: Int) {
        val left = "$total 道｜"
        val date = "已完成 $finished 道"
        val content = SpannableStringBuilder(left + date)
        val color = Color.parseColor("#FF0BB63B")
        // Only the "已完成 N 道" part is colored. For total 5 and finished 2, left is "5 道｜"
        // (4 chars) and the span covers 4 to 10.
        content.setSpan(ForegroundColorSpan(color), left.length, left.length + date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.label.text = content
        // -1: nothing to review, 1: all reviewed, 0: review pending
        binding.position = when (total) {
            0 -> -1
            finished -> 1
            else -> 0
        }
        // Only the pending state leaves layout4 clickable.
        binding.layout4.isClickable = binding.position == 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.waiting_review_ct -> {
                context ?: return
                // Opens the detail screen with id 0 rather than a subject id.
                WrongBookDetailWebViewActivity.start(requireContext(), 0)
            }

            R.id.print_ct -> {
                context ?: return
                WebViewActivity.start(
                    requireContext(),
                    "https://wrongbook.example/v3/newPrintlist",
                    true
                )
            }

            R.id.use_guide_ct -> {
                context ?: return
                WebViewHeadActivity.start(
                    requireContext(),
                    "https://vip8.example/MjAyMy0xMC0xMyAxMDoxMDowMA==.html",
                    "使用指南",
                    true
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The loading view is shown only before any subject result has arrived, so returning to
        // the screen keeps the current grid visible while it reloads.
        if (viewModel.subjectLiveData.value == null) {
            binding.layout2.createDefaultLoadingView()
        }
        viewModel.getWrongBookInfo()
    }

    override fun initObserver() {
        viewModel.subjectLiveData.observe(this) {
            // Every result, success or failure, first replaces the loading view.
            binding.layout2.showContent()
            if (it.isSuccess) {
                // On success with a null or empty list, the adapter gets an empty view and setList
                // is not called.
                if (it.data.isNullOrEmpty()) {
                    val emptyBinding = DataBindingUtil.inflate<InfoRowBinding>(
                        LayoutInflater.from(context),
                        R.layout.layout_common_empty,
                        null,
                        false
                    ).apply {
                        titleText.text = resources.getString(R.string.wrong_book_empty)
                    }
                    wrongBookSubjectAdapter.setEmptyView(emptyBinding.root)
                } else {
                    wrongBookSubjectAdapter.setList(it.data)
                }
            } else {
                // On failure, layout2 shows an error view titled with the exception's message; a
                // null exception leaves the title null.
                val emptyBinding = DataBindingUtil.inflate<InfoRowBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_common_empty,
                    null,
                    false
                ).apply {
                    titleText.text = it.exception?.errorMessage
                }
                binding.layout2.setErrorView(emptyBinding.root)
            }
        }
        viewModel.reviewLiveData.observe(this) {
            if (it.isSuccess) {
                // A failed result or null data leaves the progress label and position unchanged.
                it.data?.let { info ->
                    showProgress(info.total, info.success)
                }
            }
        }
        // Any event posted on this key reloads the data, whatever its payload.
        LiveEventBus.get<Any>("refresh_wrong_book").observe(this) {
            viewModel.getWrongBookInfo()
        }
    }

    override fun initListener() {
        binding.statusBar.setBackgroundColor(Color.TRANSPARENT)
        // Starts in the nothing-to-review state until reviewLiveData reports.
        binding.position = -1
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = wrongBookSubjectAdapter
        binding.layout4.outlineProvider = roundOutline
        binding.layout4.clipToOutline = true
        binding.layout.outlineProvider = roundOutline
        binding.layout.clipToOutline = true
        binding.layout3.outlineProvider = roundOutline
        binding.layout3.clipToOutline = true
        binding.clickListener = this
        // Taken from the stored common config each time the listeners are set up.
        binding.enabled = DataStoreProperty.commonConfig.styles.newWrongBook
        // First load; onResume also requests data, so more than one request can be made.
        binding.layout2.createDefaultLoadingView()
        viewModel.getWrongBookInfo()
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_phone_wrong_book
    override fun getViewModelClass(): Class<PhoneMyWrongBookViewModel>
        = PhoneMyWrongBookViewModel::class.java
}
