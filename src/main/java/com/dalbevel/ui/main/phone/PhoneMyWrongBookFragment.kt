package com.dalbevel.ui.main.phone

import android.graphics.Color
import android.graphics.Outline
import android.text.SpannableStringBuilder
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

    private val wrongBookSubjectAdapter = WrongBookSubjectAdapter(::onSubjectClick)

    /**
     * One provider is shared by three views. Each call reads the width and height of the view
     * being outlined, so a 12dp radius fits every size.
     */
    private val roundOutline = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radius = dpToPx(12f)
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    private fun onSubjectClick(wrongBookId: Int) {
        // A detached fragment has no context, and requireContext() would throw, so the click is
        // dropped.
        context ?: return
        WrongBookDetailWebViewActivity.start(requireContext(), wrongBookId)
    }

    private fun showProgress(total: Int, finished: Int) {
        val left = "$total 道｜"
        val date = "已完成 $finished 道"
        val content = SpannableStringBuilder(left + date)
        val color = Color.parseColor("#FF0BB63B")
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so only the "已完成 N 道" part is colored. For total 5
        // and finished 2, left is "5 道｜" (4 chars) and the span covers 4 to 10.
        content.setSpan(ForegroundColorSpan(color), left.length, left.length + date.length, 33)
        mBinding.label.text = content
        // -1: nothing to review, 1: all reviewed, 0: review pending
        mBinding.position = when (total) {
            0 -> -1
            finished -> 1
            else -> 0
        }
        // Only the pending state, position 0, lets the card open the review page.
        mBinding.layout4.isClickable = mBinding.position == 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.waiting_review_ct -> {
                context ?: return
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
        // The loading state shows only before the first subject result. Later reloads keep the
        // current list visible.
        if (mViewModel.subjectLiveData.value == null) {
            mBinding.layout2.G0()
        }
        // This reloads on every resume, so the counts change after returning from a detail or
        // print page.
        mViewModel.loadWrongBookInfo()
    }

    override fun initObserver() {
        mViewModel.subjectLiveData.observe(this) {
            mBinding.layout2.o0()
            if (it.isSuccess) {
                if (it.data.isNullOrEmpty()) {
                    val emptyBinding = DataBindingUtil.inflate<InfoRowBinding>(
                        LayoutInflater.from(context),
                        R.layout.layout_common_empty,
                        null,
                        false
                    ).apply {
                        titleText.text = resources.getString(R.string.wrong_book_empty)
                    }
                    wrongBookSubjectAdapter.y0(emptyBinding.root)
                } else {
                    wrongBookSubjectAdapter.B0(it.data)
                }
            } else {
                val emptyBinding = DataBindingUtil.inflate<InfoRowBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_common_empty,
                    null,
                    false
                ).apply {
                    titleText.text = it.exception?.errorMessage
                }
                mBinding.layout2.E0(emptyBinding.root)
            }
        }
        mViewModel.reviewLiveData.observe(this) {
            // A failed or empty review result leaves the last progress and state unchanged.
            if (it.isSuccess) {
                it.data?.let { info ->
                    showProgress(info.total, info.success)
                }
            }
        }
        LiveEventBus.get<Any>("refresh_wrong_book").observe(this) {
            mViewModel.loadWrongBookInfo()
        }
    }

    override fun initListener() {
        mBinding.statusBar.setBackgroundColor(Color.TRANSPARENT)
        // This starts in the "nothing to review" state, not clickable, until the counts arrive.
        mBinding.position = -1
        mBinding.recyclerView.layoutManager = GridLayoutManager(appContext, 3)
        mBinding.recyclerView.adapter = wrongBookSubjectAdapter
        mBinding.layout4.outlineProvider = roundOutline
        mBinding.layout4.clipToOutline = true
        mBinding.layout.outlineProvider = roundOutline
        mBinding.layout.clipToOutline = true
        mBinding.layout3.outlineProvider = roundOutline
        mBinding.layout3.clipToOutline = true
        mBinding.clickListener = this
        mBinding.enabled = DataStoreProperty.getAppConfig().styles.newWrongBook
        mBinding.layout2.G0()
        mViewModel.loadWrongBookInfo()
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_phone_wrong_book
    override fun getViewModelClass(): Class<PhoneMyWrongBookViewModel>
        = PhoneMyWrongBookViewModel::class.java
}
