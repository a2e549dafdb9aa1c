/*
 * Shows the pad wrong-book screen: a four-column grid of subjects, a review-progress card, and
 * print and guide cards with rounded corners. Subject and review results come from
 * PhoneWrongBookViewModel's LiveData into the adapter and progress text. Every onResume and every
 * "refresh_wrong_book" bus event call getWrongBookInfo, and WrongBookTbsWebViewActivity posts that
 * event when destroyed. Card and subject clicks open web pages, with subject detail and pending
 * review both going to WrongBookTbsWebViewActivity.
 */
package com.dalbevel.ui.main

import app.dialog.WrongBookSubjectAdapter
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
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.base.tbswebview.TbsWebViewActivity
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.ui.main.phone.PhoneWrongBookViewModel
import app.databinding.PadWrongBookBinding as FragmentPadWrongBookBinding
import app.databinding.InfoRowBinding as LayoutCommonEmptyBinding
import app.util2.DensityUtils

class PadWrongBookFragment: BaseFragment<FragmentPadWrongBookBinding, PhoneWrongBookViewModel>(), View.OnClickListener {

    /**
     * The adapter passes the tapped subject's id to onSubjectClick.
     */
    private val wrongBookSubjectAdapter = WrongBookSubjectAdapter(::onSubjectClick)

    /**
     * One provider serves all three cards, because it reads each view's own width and height when
     * the outline is requested.
     */
    private val outlineProvider = RoundOutlineProvider()

    override fun getLayoutId(): Int {
        return R.layout.fragment_pad_wrong_book
    }

    override fun getViewModelClass(): Class<PhoneWrongBookViewModel> {
        return PhoneWrongBookViewModel::class.java
    }

    override fun initView() {
        // Starts in the "nothing to review" state until reviewLiveData delivers a result.
        binding.reviewStatus = -1
        binding.subjectRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
        binding.subjectRecyclerView.adapter = wrongBookSubjectAdapter
        binding.reviewCard.outlineProvider = outlineProvider
        // Without clipToOutline the rounded outline would not clip the card's content.
        binding.reviewCard.clipToOutline = true
        binding.printCard.outlineProvider = outlineProvider
        binding.printCard.clipToOutline = true
        binding.guideCard.outlineProvider = outlineProvider
        binding.guideCard.clipToOutline = true
        // The layout routes card clicks to onClick through this variable.
        binding.clickListener = this
    }

    override fun initObserver() {
        viewModel.subjectLiveData.observe(this) {
            if (it.isSuccess()){
                binding.refreshLayout.finishRefresh()
                // A successful but null or empty list puts the empty view in the adapter. A
                // failure puts the error message there instead.
                if (it.data.isNullOrEmpty()){
                    val emptyBinding = DataBindingUtil.inflate<LayoutCommonEmptyBinding>(
                        LayoutInflater.from(context), R.layout.layout_common_empty, null, false)
                    emptyBinding.titleText.text = resources.getString(R.string.wrong_book_empty)
                    wrongBookSubjectAdapter.setEmptyView(emptyBinding.root)
                } else {
                    wrongBookSubjectAdapter.setList(it.data)
                }
            } else {
                val emptyBinding = DataBindingUtil.inflate<LayoutCommonEmptyBinding>(
                    LayoutInflater.from(context), R.layout.layout_common_empty, null, false)
                emptyBinding.titleText.text = it.error?.errorMessage
                wrongBookSubjectAdapter.setEmptyView(emptyBinding.root)
            }
        }
        // A failed review result is ignored, so the previous progress stays on screen.
        viewModel.reviewLiveData.observe(this) {
            if (it.isSuccess()){
                it.data?.apply {
                    showProgress(total, success)
                }
            }
        }
        // The posted payload is ignored; any post reloads the data.
        LiveEventBus.get<Any>("refresh_wrong_book").observe(this) {
            viewModel.getWrongBookInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // A null value means no subject result has arrived yet, so only the first resume starts
        // the refresh layout's automatic refresh.
        if(viewModel.subjectLiveData.value == null){
            binding.refreshLayout.autoRefresh()
        }
        // Runs on every resume, so returning from a web page also reloads.
        viewModel.getWrongBookInfo()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.use_guide_ct -> {
                // The context is null when the fragment is detached; the click is then ignored.
                val ctx = context ?: return
                WebViewHeadActivity.start(ctx, "https://vip8.lessons.example/MjAyMy0xMC0xMyAxMDoxMDowMA==.html", "使用指南", true)
            }
            R.id.print_ct -> {
                val ctx = context ?: return
                TbsWebViewActivity.start(ctx, "https://wrongbook.lessons.example/v3/newPrintlist", true)
            }
            R.id.waiting_review_ct -> {
                val ctx = context ?: return
                // Pending review opens the wrong-book page with subject id 0 instead of a real
                // subject.
                WrongBookTbsWebViewActivity.start(ctx, 0)
            }
        }
    }

    private fun onSubjectClick(subjectId: Int) {
        val ctx = context ?: return
        WrongBookTbsWebViewActivity.start(ctx, subjectId)
    }

    /**
     * Example: total 10 and success 4 give "10 道｜已完成 4 道". targetStr has 5 characters and
     * successStr has 7, so the green span covers indices 5 to 12, the completed part only.
     */
    private fun showProgress(total: Int, success: Int) {
        val targetStr = "$total 道｜"
        val successStr = "已完成 $success 道"
        val spannableText = SpannableStringBuilder(targetStr + successStr)
        val startIndex = targetStr.length
        val endIndex = startIndex + successStr.length
        spannableText.setSpan(ForegroundColorSpan(Color.parseColor("#FF0BB63B")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.progressText.text = spannableText
        // -1: nothing to review, 1: all reviewed, 0: reviews pending
        binding.reviewStatus = if (total == 0) -1 else if (total == success) 1 else 0
        // The review card is tappable only while reviews are pending.
        binding.reviewCard.isClickable = binding.reviewStatus == 0
    }

    private class RoundOutlineProvider: ViewOutlineProvider(){
        override fun getOutline(view: View, outline: Outline) {
            // The 12dp radius is converted to pixels with the application context each time an
            // outline is built.
            val radius = DensityUtils.dp2px(MainApplication.getInstance(), 12f)
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

}
