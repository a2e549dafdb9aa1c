/*
 * Lists the user's saved questions with paged load-more and removes an entry when the detail
 * screen reports it deleted. initListener wires the list and requests page 0. Each response
 * arrives through viewModel.collectionData in initObserver, which appends items, ends or fails
 * load-more, or shows the empty or error state. The page counter lives in viewModel.page:
 * load-more increments it and a failed load-more decrements it. Opening an item launches
 * QuestionDetailActivity for a result, and RESULT_OK with a questionId removes that item locally.
 */
package com.dalbevel.ui.usercenter

import adapter.LoadMoreView
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.ask.CollectionAdapter
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.model.CollectionData
import com.dalbevel.utils.dpToPx
import app.databinding.HeadListBinding
import app.databinding.ImageTwoTextBinding
import app.ui.SpaceItemDecoration2
import app.util2.ToastUtils
import app.util.Logger

class QuestionCollectionActivity : BaseActivity<HeadListBinding, QuestionCollectionViewModel>() {
    /**
     * Shared by initListener, initObserver and removeFavorite. Its items are the list's only local
     * copy.
     */
    val adapter = CollectionAdapter()

    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            when (activityResult.resultCode) {
                RESULT_OK -> {
                    // A missing extra becomes 0, which removeFavorite ignores.
                    val questionId = activityResult.data?.getIntExtra("questionId", 0) ?: 0
                    Logger.print("删除收藏 ->$questionId")
                    removeFavorite(questionId)
                }

                RESULT_CANCELED -> {
                    Logger.print("没有删除收藏")
                }
            }
        }

    /**
     * Inflates a new view on each call and hands it to stateHead as the empty view.
     */
    private fun showEmptyView(message: String) {
        DataBindingUtil.inflate<ImageTwoTextBinding>(
            LayoutInflater.from(this),
            R.layout.layout_view_state_error,
            null,
            false
        ).apply {
            iconImage.setImageResource(R.drawable.state_error_empty)
            titleText.text = message
            subtitleText.visibility = View.GONE
            binding.stateHead.setEmptyView(root)
        }
    }

    override fun initListener() {
        binding.recyclerView.apply {
            adapter = this@QuestionCollectionActivity.adapter
            addItemDecoration(SpaceItemDecoration2(6f.dpToPx(), 16f.dpToPx(), 16f.dpToPx(), 1))
        }
        adapter.loadMoreHelper.apply {
            setLoadMoreView(LoadMoreView())
            setRetryLoad(true)
            setOnLoadMoreListener {
                // The prefix increment stores the next page before requesting it. For example,
                // from page 0 the first load-more asks for page 1.
                viewModel.loadCollectionData(++viewModel.page)
            }
        }
        binding.stateHead.setRetryListener {
            // Retry requests whatever page viewModel.page currently holds.
            viewModel.loadCollectionData(viewModel.page)
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as CollectionData
            resultLauncher.launch(QuestionDetailActivity.createIntent(this, item.id))
        }
        // Loading is shown before the first request. The observer then replaces it with content,
        // the empty view or the error view.
        binding.stateHead.createDefaultLoadingView()
        viewModel.loadCollectionData(0)
    }

    override fun initObserver() {
        viewModel.collectionData.observe(this) { result ->
            if (result.isSuccess) {
                binding.stateHead.showContent()
                // A null or empty list counts as the end of data on any page.
                val favoriteList = result.data?.favoriteList
                if (!favoriteList.isNullOrEmpty()) {
                    adapter.addItems(favoriteList)
                    adapter.loadMoreHelper.loadComplete()
                } else {
                    // Nothing more to load
                    adapter.loadMoreHelper.loadEnd()
                }
                // Checked after appending, so only an empty first response leaves the list empty
                // and shows the empty view.
                if (adapter.items.isEmpty()) {
                    showEmptyView("暂无收藏")
                }
            } else {
                // With nothing shown yet, the failure replaces the screen. Otherwise the loaded
                // items stay and only the load-more footer fails.
                if (adapter.items.isEmpty()) {
                    binding.stateHead.createErrorView(result.error)
                } else {
                    // The failed load-more page is rolled back so a retry requests it again.
                    viewModel.page--
                    adapter.loadMoreHelper.loadFail()
                    ToastUtils.show(result.error?.errorMessage)
                }
            }
        }
    }

    /**
     * Ids of 0 or less and ids not in the list are ignored. Removing the last item switches to the
     * empty view.
     */
    private fun removeFavorite(favoriteId: Int) {
        if (favoriteId <= 0) return
        val data = adapter.items.find { it.id == favoriteId } ?: return
        adapter.removeItem(data)
        if (adapter.items.isEmpty()) {
            showEmptyView("暂无收藏")
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_question_collection

    override fun getViewModelClass(): Class<QuestionCollectionViewModel>
        = QuestionCollectionViewModel::class.java
}
