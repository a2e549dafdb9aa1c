/*
 * Shows the ranking list for a course plan passed in as an intent extra, with a footer for the
 * current user's own entry. initListener stores the plan in the view model, checks that every
 * field the request needs is present, and then starts loading. initView observes rankingLiveData,
 * fills the adapter, and then binds the footer. The view model strips the user's own entry out of
 * the list before posting it, so the footer reads that entry through getSelfRanking only after a
 * successful list arrives.
 */
package com.dalbevel.ui.courseplan.info.ranking

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import app.databinding.ProfileHeaderBinding2
import app.imageload.ImageLoader
import ranking.RankingAdapter

class CoursePlanRankingListActivity : BaseActivity<ProfileHeaderBinding2, CoursePlanRankingViewModel>() {

    private val rankingAdapter = RankingAdapter()

    override fun getLayoutId2(): Int
        = R.layout.activity_plan_ranking_list

    override fun getViewModelClass(): Class<CoursePlanRankingViewModel>
        = CoursePlanRankingViewModel::class.java

    override fun initListener() {
        // Reads the plan under the same key that start() writes, so opening the screen without
        // start() leaves it null.
        viewModel.planBean = intent.getParcelableExtra(COURSE_PLAN)
        val bean = viewModel.planBean
        val subject = bean?.subject
        val saleMode = bean?.saleMode
        val levelKey = bean?.levelKey
        // If any field is missing, the screen shows the empty state and returns before the retry
        // listener and adapter are attached, so no request is ever made.
        if (bean == null ||
            bean.seasonId == null ||
            bean.grade == null ||
            subject.isNullOrEmpty() ||
            saleMode.isNullOrEmpty() ||
            levelKey.isNullOrEmpty()
        ) {
            showEmptyView()
            return
        }
        loadRanking()

        binding.headLayout.setRetryListener {
            loadRanking()
        }
        binding.recyclerView.adapter = rankingAdapter
    }


    override fun initView() {
        // showContent runs on every result and is then replaced by the empty or error state when
        // needed.
        viewModel.rankingLiveData.observe(this, Observer {
            binding.headLayout.showContent()
            if (it.isSuccess) {
                val list = it.data?.list
                // The list has already lost its first entry in the view model. For example, a
                // response holding only the user's own entry arrives here empty and shows the
                // empty state.
                if (list.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    rankingAdapter.setList(list)
                    bindSelfRanking()
                }
            } else {
                binding.headLayout.showError(it.error?.msg)
            }
        })
    }

    private fun showEmptyView() {
        binding.headLayout.showEmpty(
            getString(R.string.course_plan_ranking_info_empty_title),
            R.drawable.state_ranking_info_empty
        )
    }

    private fun bindSelfRanking() {
        val self = viewModel.getSelfRanking()
        if (self?.order == 0) {
            binding.footerLayout.visibility = View.GONE
        }
        // When there is no self entry, the footer is left as it was.
        viewModel.getSelfRanking()?.let {
            binding.footerLayout.visibility = View.VISIBLE
            ImageLoader.getInstance().placeholder(R.drawable.head_default).load(it.faceData)
                .into(binding.avatarImage)
            // Ranks 1 through 50 show the rank number. Order 0 or anything above 50, for example
            // 51, shows the unranked label instead.
            if (it.order != 0 && it.order <= 50) {
                binding.subText.text = "${it.order} 名"
            } else {
                binding.subText.text = "未上榜"
            }
            // Only the top three ranks get a medal icon, and every other rank hides the icon.
            when (it.order) {
                1 -> {
                    binding.iconImage.visibility = View.VISIBLE
                    binding.iconImage.setImageResource(R.drawable.ic_plan_ranking_first)
                }
                2 -> {
                    binding.iconImage.visibility = View.VISIBLE
                    binding.iconImage.setImageResource(R.drawable.ic_plan_ranking_second)
                }
                3 -> {
                    binding.iconImage.visibility = View.VISIBLE
                    binding.iconImage.setImageResource(R.drawable.ic_ranking_thrid_large)
                }
                else -> binding.iconImage.visibility = View.GONE
            }
            binding.nameText.text = it.learningTimeStr.toString()
            // The two question counts are summed. For example, 12 and 3 with a rate of 80 display
            // as "15/80%", while a sum of zero shows the dashed placeholder.
            val questionCount = it.questionCount + it.sameQuestionCount
            binding.titleText.text = if (questionCount == 0) {
                "--/--"
            } else {
                "${questionCount}/${it.pointQuestionRate}%"
            }
        }
    }

    private fun loadRanking() {
        binding.headLayout.showLoading()
        // These non-null assertions depend on the check in initListener having passed, and they
        // throw if the plan or any field is null.
        val seasonId = viewModel.planBean?.seasonId!!
        val grade = viewModel.planBean?.grade!!
        val subject = viewModel.planBean?.subject!!
        val saleMode = viewModel.planBean?.saleMode!!
        val levelKey = viewModel.planBean?.levelKey!!
        viewModel.loadRanking(
            seasonId, grade, subject, saleMode, levelKey
        )
    }

    companion object {
        private const val COURSE_PLAN = "coursePlanBean"
        /**
         * A null planBean is still put into the intent, which leads the screen straight to its
         * empty state.
         */
        fun start(context: Context, planBean: CoursePlanBean?) {
            val intent = Intent(context, CoursePlanRankingListActivity::class.java)
            intent.putExtra(COURSE_PLAN, planBean)
            context.startActivity(intent)
        }

    }
}
