/*
 * Provides a slide-in panel that lists interactive messages and decides whether the viewer may ask
 * a question about the current video section. updateSection sets the ask state, and it fetches
 * plan data over the network only when the section changes. The result is cached in
 * currentSectionId and userPlanData, which onAskCountChanged and checkAskAllowed later read.
 * setNewMessages merges incoming messages into the adapter without duplicates, newest first.
 * showPanel and checkAskAllowed both go through slidePanel, which animates the panel sideways and
 * switches the whole layout's visibility.
 */
package com.dalbevel.ui.player.view

import adapter.InteractiveAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.courseplanvideo.Message
import com.dalbevel.model.video.Section
import app.databinding.ViewVideoInteractiveBinding
import app.util2.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiClient
import app.util2.ToastUtils

class InteractiveLayout constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: ViewVideoInteractiveBinding

    private val adapter: InteractiveAdapter

    /**
     * Stays empty until a plan request succeeds, and it records which section userPlanData belongs
     * to.
     */
    private var currentSectionId: String = ""
    private var userPlanData: UserPlanData? = null
    /**
     * Set only when a slide animation finishes.
     */
    private var shown: Boolean = false

    private var slideAnimator: ObjectAnimator? = null

    /**
     * Holds the one plan request in flight, so that a newer request or detaching from the window
     * can cancel it.
     */
    private var requestJob: Job? = null

    var onInteractiveListener: OnInteractiveListener? = null

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_interactive, this, true)
        binding.setOnClick {
            when (it.id) {
                R.id.ask_dismiss_zone -> slidePanel(false)
            }
        }
        adapter = InteractiveAdapter { onItemClick(it) }
        binding.list.adapter = adapter
        adapter.setEmptyView(R.layout.layout_interactive_empty)
    }

    // State 1: asking not possible yet, 2: no questions left today, 3: asking allowed
    private fun updateAskState() {
        // Missing plan data counts as zero, which gives state 2.
        val state = userPlanData?.userAskQaRec ?: 0
        if (state > 0) {
            binding.state = 3
        } else {
            binding.state = 2
        }
    }

    private fun requestLeftTimes(sectionId: String, subjectId: Int) {
        // Cancelling first stops an older response from overwriting the data of a section that was
        // chosen later.
        requestJob?.cancel()
        requestJob = GlobalScope.launch(Dispatchers.Main) {
            val res = getUserPlanSet(sectionId, subjectId)
            // The isActive check drops a response that arrives after cancellation, and a failed or
            // empty response leaves the earlier section id and data in place.
            if (isActive && res.isSuccess()) {
                res.data()?.let {
                    currentSectionId = sectionId
                    userPlanData = it
                    updateAskState()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        requestJob?.cancel()
        super.onDetachedFromWindow()
    }

    private suspend fun getUserPlanSet(sectionId: String, subjectId: Int) = HttpRequest.requestDataWrapper {
        ApiClient.create(ApiService::class.java).getUserPlanSet(sectionId, subjectId)
    }

    private fun slidePanel(show: Boolean) {
        // A slide requested during an animation is dropped, not queued.
        if (slideAnimator?.isRunning == true) {
            return
        }
        // Before the first layout the panel width is 0, so the screen width is used as the
        // off-screen distance.
        val width = (if (binding.panel.width == 0) {
            DensityUtils.getScreenWidth(context)
        } else {
            binding.panel.width
        }).toFloat()
        // Showing moves translationX from width to 0, and hiding moves it from 0 to width. For
        // example, with a width of 1080 the panel enters from 1080px to the right.
        slideAnimator = ObjectAnimator.ofFloat(binding.panel, "translationX", if (show) width else 0f, if (show) 0f else width).apply {
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        // The layout is hidden only after the slide ends so that the exit stays
                        // visible, while showing makes it visible at the start.
                        this@InteractiveLayout.visibility = View.GONE
                    }
                    shown = show
                }

                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        this@InteractiveLayout.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        slideAnimator?.start()
    }

    private fun isNewMessage(message: Message): Boolean {
        // A message is a duplicate only when id, questionId and both descriptions all match an
        // existing item, checked by a linear scan for each message.
        adapter.data?.forEach {
            if (it.id == message.id
                    && it.questionId == message.questionId
                    && it.studentDesc == message.studentDesc
                    && it.teacherDesc == message.teacherDesc) {
                return false
            }
        }
        return true
    }

    fun updateSection(section: Section, normal: Boolean) {
        if (section.isPlanCourse() && normal) {
            if (section.isPlayBack()) {
                binding.state = 1
            } else {
                // A playback section or a non-plan section always gets state 1, and a repeated
                // live section reuses the cached plan data without a request.
                if (currentSectionId.isEmpty() || section.sectionId != currentSectionId) {
                    // Stays 1 until the request completes and updateAskState replaces it.
                    binding.state = 1
                    requestLeftTimes(section.sectionId, section.subjectId)
                } else {
                    updateAskState()
                }
            }
        } else {
            binding.state = 1
        }
    }

    fun setNewMessages(messages: List<Message>) {
        val newMessages = arrayListOf<Message>()
        messages.forEach {
            if (isNewMessage(it)) {
                newMessages.add(it)
            }
        }
        if (newMessages.isNotEmpty()) {
            adapter.addData(newMessages)
            adapter.data?.let {
                if (it.size > 1) {
                    // Sorted by createdAt in descending order, so the newest message sits at
                    // position 0, which the scroll below brings into view.
                    it.sortWith(Comparator { m1, m2 ->
                        compareValues(m2.createdAt, m1.createdAt)
                    })
                }
            }
            adapter.notifyDataSetChanged()
            binding.list.scrollToPosition(0)
        }
    }

    fun onAskCountChanged(sectionId: String, leftCount: Int) {
        if (sectionId == currentSectionId) {
            // Ignored when the section differs or no plan data is loaded. For example, a leftCount
            // of 1 gives userAskQaRec 2, which is positive, so the state becomes 3.
            userPlanData?.userAskQaRec = 3 - leftCount
            updateAskState()
        }
    }

    fun checkAskAllowed() {
        // Any other state value does nothing.
        when (binding.state) {
            3 -> {
                // The panel slides closed even when there is no plan data to submit.
                userPlanData?.let {
                    onInteractiveListener?.onSubmit(it)
                }
                slidePanel(false)
            }
            1 -> ToastUtils.showToast("开始学习时才能提问")
            2 -> ToastUtils.showToast("今天本科目提问已满3道，不能再提问了")
        }
    }

    fun showPanel() {
        slidePanel(true)
    }

    fun onItemClick(position: Int) {
        onInteractiveListener?.onTabSelected(position)
    }

    companion object

    interface OnInteractiveListener {
        fun onTabSelected(position: Int)
        fun onSubmit(userPlanData: UserPlanData)
    }
}
