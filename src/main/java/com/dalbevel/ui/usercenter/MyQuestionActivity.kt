/*
 * Shows the user's questions as a paged list and lets them open a question or ask a new one.
 * initView sets up the adapter and its load-more hook. initObserver subscribes to the ViewModel's
 * LiveData and the "add_new_ask" bus event, then starts the first question load and the coin
 * status query. Each getMyAsk result is appended in the myAskLiveData observer. The coin status
 * decides whether the header's right icon appears and whether the help dialog allows a choice.
 * Choosing an option calls updateCoinStatus with 1 or 2.
 */
package com.dalbevel.ui.usercenter

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ask.AskAdapter
import app.ask.AskHelpDialog
import app.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.AskAndReply
import com.dalbevel.utils.dpToPx
import app.databinding.RecyclerHeadBinding2
import app.ui.SpaceItemDecoration2
import app.common.DeviceInfo
import app.util2.ToastUtils
import adapter.LoadMoreView

class MyQuestionActivity : BaseActivity<RecyclerHeadBinding2, MyQuestionViewModel>() {

    private var adapter: AskAdapter? = null

    private fun openAskPage() {
        val aCUserType = DataStoreProperty.commonConfig.aiAnswerState.aCUserType
        // Only aCUserType exactly 2 on a non-T8 device opens OutClassAskActivity. A null or any
        // other value, or a T8 device, opens the web page with isWrongBookQuestion set.
        if (aCUserType == null || aCUserType != 2 || DeviceInfo.isT8Device()) {
            val intent = Intent(this, MyQuestionWebActivity::class.java)
            intent.putExtra("isWrongBookQuestion", true)
            startActivity(intent)
        } else {
            val intent = Intent(this, OutClassAskActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onNewAskAdded() {
        // Clear the list and reload from the first page
        adapter?.setList(null)
        viewModel.apply {
            // Both nextId and aiNextId go back to 0 before getMyAsk, so the request starts over
            // instead of continuing after the last loaded page.
            nextId = 0
            aiNextId = 0
            getMyAsk()
        }
    }

    private fun onRightClick() {
        // The plain let passes a missing status through as null, which matches neither 0 nor 3, so
        // canSelect is false when no status has arrived yet.
        val canSelect = viewModel.coinChangeStatusLiveData.value?.data?.changeStatus.let {
            it == 0 || it == 3
        }
        AskHelpDialog(
            this,
            canSelect,
            ::onChooseOption1,
            ::onChooseOption2
        ).showDialog().show()
    }

    /**
     * The dialog index is ignored, since each option has its own handler. The result is reported
     * by the coinUpdateLiveData observer.
     */
    private fun onChooseOption1(di: DialogInterface, index: Int) {
        viewModel.updateCoinStatus(1)
    }

    private fun onChooseOption2(di: DialogInterface, index: Int) {
        viewModel.updateCoinStatus(2)
    }

    private fun reloadList() {
        // Clear the list and reload from the first page
        adapter?.setList(null)
        viewModel.apply {
            nextId = 0
            aiNextId = 0
            getMyAsk()
        }
    }

    private fun onAskButtonClick() {
        openAskPage()
    }

    /**
     * Unlike reloadList, this keeps the cursors, so the next page is appended to the rows already
     * shown.
     */
    private fun refreshList() {
        viewModel.getMyAsk()
    }

    private fun showQuestionDetail(reply: AskAndReply) {
        openReply(reply)
    }

    private fun openReply(askAndReply: AskAndReply) {
        if (askAndReply.isAI == true) {
            // A question with a null id opens nothing.
            askAndReply.id?.let {
                OutClassAIAskActivity.launch(this, askAndReply.id.toString())
            }
        } else {
            askAndReply.id?.let {
                QuestionDetailActivity.startWithQuery(this, askAndReply.id.toString())
            }
        }
    }

    override fun getViewModelClass(): Class<MyQuestionViewModel> {
        return MyQuestionViewModel::class.java
    }

    override fun initObserver() {
        viewModel.myAskLiveData.observe(this) {
            // Content is shown for every result before the outcome is checked, which replaces any
            // earlier empty or error view.
            binding.headLayout.showContent()
            if (it.isSuccess) {
                val askAndReplyList = it.data?.questions
                // A non-empty page is appended and load-more is marked complete, so scrolling can
                // request another page.
                if (!askAndReplyList.isNullOrEmpty()) {
                    adapter?.addData(askAndReplyList)
                    adapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    // An empty page ends load-more. The empty view appears only if the adapter
                    // holds no rows at all, for example when the first page is empty.
                    adapter?.loadMoreModule?.loadMoreEnd()
                    if (adapter?.data.isNullOrEmpty()) {
                        adapter?.setList(null)
                        binding.headLayout.showEmpty(R.layout.layout_ask_list_empty)
                        binding.headLayout.findViewById<ConstraintLayout>(R.id.layout_ask_list_empty)
                            .apply {
                                isClickable = false
                                isFocusable = false
                            }
                    }
                }
            } else {
                // On failure, rows loaded earlier are cleared too. The error view's retry then
                // runs reloadList from the first page.
                adapter?.setList(null)
                binding.headLayout.showError(it.exception)
                ToastUtils.showErrorToast(it.exception?.errorMsg)
            }
        }
        viewModel.coinChangeStatusLiveData.observe(this) {
            // The icon starts hidden and this only ever reveals it. For example, userType 1 with
            // changeStatus 0 shows it, while changeStatus 2 keeps it hidden. Missing data matches
            // neither test, so the icon is shown.
            if (it.data?.userType == 0 || it.data?.changeStatus == 2) return@observe
            binding.headLayout.rightImage.visibility = View.VISIBLE
        }
        viewModel.coinUpdateLiveData.observe(this) {
            if (it.isSuccess) {
                ToastUtils.showToast("置换成功")
            } else {
                ToastUtils.showToast(it.exception?.errorMsg)
            }
        }
        LiveEventBus.get<Any>("add_new_ask").observe(this) {
            onNewAskAdded()
        }
        binding.headLayout.setRightOnClick {
            onRightClick()
        }
        binding.headLayout.rightImage.visibility = View.GONE
        viewModel.getMyAsk()
        viewModel.coinChangeStatus()
    }

    override fun initView() {
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration2(
                8f.dpToPx(),
                16f.dpToPx(),
                16f.dpToPx(),
                1
            )
        )
        adapter = AskAdapter(::showQuestionDetail)
        binding.recyclerView.adapter = adapter

        binding.headLayout.setRetryListener {
            reloadList()
        }
        if (DeviceInfo.isT8Device()) binding.actionImage.visibility = View.GONE
        binding.actionImage.setOnClickListener {
            onAskButtonClick()
        }
        adapter?.loadMoreModule?.apply {
            // Load-more calls refreshList when the list nears its end, and preLoadNumber 2 sets
            // that threshold to two items.
            preLoadNumber = 2
            setOnLoadMoreListener {
                refreshList()
            }
            loadMoreView = LoadMoreView()
        }

        val aCUserType = DataStoreProperty.commonConfig.aiAnswerState.aCUserType
        // Gives the button the AI ask icon at 60 by 68 dp in the same case where openAskPage picks
        // OutClassAskActivity.
        if (aCUserType != null && aCUserType == 2) {
            if (!DeviceInfo.isT8Device()) {
                binding.actionImage.setImageResource(R.drawable.out_class_ai_ask)
                val params = binding.actionImage.layoutParams
                params.width = 60f.dpToPx()
                params.height = 68f.dpToPx()
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_my_question
    }
}
