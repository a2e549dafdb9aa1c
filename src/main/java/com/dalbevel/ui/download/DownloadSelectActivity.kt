/*
 * Shows the lessons of one combined course that arrive through the intent. It lets the user queue
 * single lessons or all lessons not yet downloaded, and keeps a lesson counter in the view model
 * in step. initListener reads the extras, gives DownloadViewModel the first lesson and the
 * handout, fills DownloadedLessonAdapter with lessons merged from the database and binds the
 * download service. Progress updates come in through onLessonsChanged and deletions through two
 * LiveEventBus channels; both rebuild the list and pass it to the adapter's diff update. The first
 * download asks once for storage consent, stored in DataStoreProperty.downloadStorageDialog,
 * before DownloadUtils queues anything.
 */
package com.dalbevel.ui.download

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DownloadBinding3
import app.dialog4.CustomDialog
import app.download.DeleteLesson
import app.download.DownloadedLessonAdapter
import app.util.Logger
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.DownloadUtils
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.model.HandoutBean
import com.dalbevel.ui.handout.HandoutsDownloadActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ClickThrottle

/**
 * The adapter's list is the working copy of each lesson's state: every handler reads
 * adapter.getLessons(), builds a new list and pushes it back through setDiffNewData.
 */
class DownloadSelectActivity : BaseDownloadActivity<DownloadBinding3, DownloadViewModel>(),
    View.OnClickListener {

    private lateinit var adapter: DownloadedLessonAdapter
    /**
     * Handout read from the intent; besides the copy in the view model, it decides whether the
     * header's right text is shown.
     */
    private var handout: HandoutBean? = null

    companion object {
        /**
         * Packs the lessons and the optional handout under the keys initListener reads back; an
         * empty lesson list makes the screen finish at once.
         */
        fun start(context: Context, lessons: ArrayList<DownloadLesson>, bean: HandoutBean?) {
            val intent = Intent(context, DownloadSelectActivity::class.java)
            intent.putExtra("lessons", lessons)
            intent.putExtra("handoutBean", bean)
            context.startActivity(intent)
        }
    }

    /**
     * Subscribes to deletions made elsewhere, bound to this activity's lifecycle; single and batch
     * events both go into refreshDeletedLessons, which ignores other courses.
     */
    override fun initView() {
        LiveEventBus.get("delete_course_lesson", DeleteLesson::class.java).observe(this) { lesson ->
            refreshDeletedLessons(listOf(lesson))
        }
        // The batch channel is typed as a raw List, so the payload is cast to a list of
        // DeleteLesson.
        LiveEventBus.get("delete_multi_lesson", List::class.java).observe(this) { lessons ->
            refreshDeletedLessons(lessons as List<DeleteLesson>)
        }
    }

    /**
     * Reads the extras and builds the whole screen; with a null or empty lesson list the activity
     * finishes and nothing else is set up, including the adapter.
     */
    override fun initListener() {
        val intentList = intent.getParcelableArrayListExtra<DownloadLesson>("lessons")
        handout = intent.getParcelableExtra("handoutBean")
        if (intentList.isNullOrEmpty()) {
            finish()
            return
        }

        // The handout button stays visible only when the handout has download entries and the
        // user's ischargeaccount equals 1.
        if (handout?.handoutDownLoadList.isNullOrEmpty()
            || UserUtils.instance.user.ischargeaccount != 1
        ) binding.headLayout.rightTv.visibility = View.GONE
        // The first lesson stands for the whole course: its names fill the header and its
        // combineCourseId is used to match later updates and deletions.
        val firstLesson = intentList!![0]
        viewModel.currentLesson = firstLesson
        viewModel.handout = handout
        adapter = DownloadedLessonAdapter(::onItemClick).apply {
            setDiffCallback(BaseDownloadActivity.LessonDiffCallback())
        }
        binding.listView.adapter = adapter
        binding.setViewModel(viewModel)
        binding.titleText.text = firstLesson.combineCourseName
        val levelPrefix = if (firstLesson.level > 0) "" else ""
        binding.detailText.text = "$levelPrefix${firstLesson.levelName}"
        // A blank level name hides both the avatar and the detail text.
        val levelNameLength = firstLesson.levelName.isBlank()
        binding.avatarIv.visibility = if (levelNameLength) View.GONE else View.VISIBLE
        binding.detailText.visibility = if (levelNameLength) View.GONE else View.VISIBLE
        binding.nameText.text = "${intentList.size}"
        // Lessons are merged with stored rows before display, so states from earlier downloads
        // show; adjustCount(0) then writes the current counter back without changing it.
        adapter.setList(viewModel.mergeLessonsFromDb(intentList))
        viewModel.useDefaultStorage(applicationContext)
        adjustCount(0)
        bindDownloadService()
        binding.setClickListener(this)
    }

    /**
     * Applies lesson updates from the download service. Only lessons of the shown course whose
     * combineLessonId is already in the list replace their entry by index; new lessons are not
     * added. For example, with the list [a, b, c] and an update for b, the result is [a, b', c].
     * If any update has downloadState 4, storage info is refreshed even when no shown lesson
     * matched.
     */
    override fun onLessonsChanged(intentList: List<DownloadLesson>) {
        GlobalScope.launch(Dispatchers.Main) {
            if (intentList.isEmpty()) return@launch
            val oldLessons = adapter.getLessons()
            val firstLesson = oldLessons[0]
            val newLessons = ArrayList<DownloadLesson>()
            newLessons.addAll(oldLessons)
            var handleKey = false
            var shouldUpdateStorage = false
            intentList.forEach { lesson ->
                if (lesson.combineCourseId == firstLesson.combineCourseId) {
                    val index =
                        oldLessons.indexOfFirst { old -> old.combineLessonId == lesson.combineLessonId }
                    if (index > -1) {
                        handleKey = true
                        newLessons[index] = lesson
                    }
                }
                if (lesson.downloadState == 4) {
                    shouldUpdateStorage = true
                }
            }
            if (shouldUpdateStorage) viewModel.useDefaultStorage(applicationContext)
            // Skips the diff when nothing in the shown list changed.
            if (!handleKey) return@launch
            adapter.setDiffNewData(newLessons)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.right_tv -> {
                // Does nothing when the view model holds no handout.
                viewModel.handout?.run { HandoutsDownloadActivity.start(this@DownloadSelectActivity, this, viewModel.currentLesson) }
            }
            R.id.download_all_tv -> {
                val dialog = CustomDialog.Builder2(this)
                    .setAutoDismiss(true)
                    .setTitle("")
                    .setMessageBold(true)
                    .setMargins(-1510401, -857148417)
                    .setNeutralButton("", null, null, null, com.dalbevel.utils.getColor(R.color.colorPrimary), null, { _, _ -> })
                    .setBottomPadding(-16016389, -871654405)
                    .setTopPadding(-15102722, -870740738)
                    .setPositiveButton("", null, null, null, null, null, { view1, dialog1 ->
                        confirmDownloadAll()
                    })
                    .create()
                dialog.show()
            }
            R.id.see_download_tv -> {
                startActivity(Intent(this, MyDownloadActivity::class.java))
            }
        }
    }

    /**
     * Queues all lessons with downloadState 0 in one call; the callback's list of started lessons
     * sets how much the counter grows, which can be fewer than the number requested.
     */
    private fun downloadAll() {
        // only lessons that have not been downloaded yet
        val enableLessons = adapter.getLessons().filterTo(ArrayList()) { it.downloadState == 0 }
        if (enableLessons.isNotEmpty()) {
            DownloadUtils.addLessonListDownload(this, enableLessons) { startLessons ->
                adjustCount(startLessons.size)
            }
        }
    }

    /**
     * Repeat calls within 1000 ms return early. Once the storage notice has been accepted,
     * downloads start straight away; otherwise the notice dialog is shown and its positive button
     * records consent before downloading.
     */
    private fun confirmDownloadAll() {
        if (ClickThrottle.isThrottled("com/dalbevel/ui/download/DownloadSelectActivitydownloadAllCheck()V", 1000L)) return
        if (DataStoreProperty.downloadStorageDialog) {
            downloadAll()
            return
        }
        val dialog = CustomDialog.Builder2(this)
            .setAutoDismiss(true)
            .setTitle("下载功能需要获取存储信息，用于检查可用空间和选择下载位置。")
            .setMessageBold(true)
            .setMargins(-1510401, -857148417)
            .setNeutralButton("", null, null, null, com.dalbevel.utils.getColor(R.color.colorPrimary), null, { _, _ -> })
            .setBottomPadding(-16016389, -871654405)
            .setTopPadding(-15102722, -870740738)
            .setPositiveButton("", null, null, null, null, null, { view, dialog ->
                DataStoreProperty.downloadStorageDialog = true
                downloadAll()
            })
            .create()
        dialog.show()
    }

    /**
     * Resets the deleted lessons of this course to state 0 with zero downloaded length, keeps the
     * rest as they are, then lowers the counter by the number reset. For example, deleting lessons
     * 2 and 5 from a list of six gives six entries with two reset and adjustCount(-2). Deletions
     * for other courses leave handleKey false, so the list is untouched; storage info is refreshed
     * either way.
     */
    private fun refreshDeletedLessons(intentList: List<DeleteLesson>) {
        val oldLessons = adapter.getLessons()
        val newLessons = ArrayList<DownloadLesson>()
        var handleKey = false
        var countDelete = 0
        val courseId = oldLessons[0].combineCourseId
        intentList.forEach { deleteLesson ->
            if (deleteLesson.combineCourseId == courseId) {
                oldLessons.forEach { lesson ->
                    if (deleteLesson.lessonIdList.contains(lesson.combineLessonId)) {
                        handleKey = true
                        // deleted lessons go back to the not-downloaded state
                        val item =
                            lesson.copy(downloadState = 0, downloadedLength = 0)
                        newLessons.add(item)
                        countDelete++
                        Logger.log("${lesson.lessonName}${lesson.downloadState}")
                    } else {
                        newLessons.add(lesson)
                    }
                }
            }
        }
        if (handleKey) {
            adjustCount(-countDelete)
            adapter.setDiffNewData(newLessons)
        }
        viewModel.useDefaultStorage(applicationContext)
    }

    override fun getViewModelClass(): Class<DownloadViewModel> = DownloadViewModel::class.java

    /**
     * Taps within 300 ms are ignored. Only lessons whose state is outside 1..5 start a download;
     * on success the dot animation runs and the counter rises by one. Without earlier storage
     * consent the notice dialog comes first, and confirming it stores consent and queues the same
     * lesson.
     */
    private fun onItemClick(lesson: DownloadLesson, view: View) {
        if (ClickThrottle.isThrottled("com/dalbevel/ui/download/DownloadSelectActivityonItemClick(Lcom/dalbevel/download/model/DownloadLesson;Landroid/view/View;)V", 300L)) return
        // lessons in states 1..5 are already queued, downloading or downloaded
        if (lesson.downloadState !in 1..5) {
            if (DataStoreProperty.downloadStorageDialog) {
                DownloadUtils.addLessonDownload(this, lesson) {
                    animateDotToCount(view)
                    adjustCount(1)
                }
                return
            }
            val dialog = CustomDialog.Builder2(this)
                .setAutoDismiss(true)
                .setTitle("下载功能需要获取存储信息，用于检查可用空间和选择下载位置。")
                .setMessageBold(true)
                .setMargins(-1510401, -857148417)
                .setNeutralButton("", null, null, null, com.dalbevel.utils.getColor(R.color.colorPrimary), null, { _, _ -> })
                .setBottomPadding(-16016389, -871654405)
                .setTopPadding(-15102722, -870740738)
                .setPositiveButton("", null, null, null, null, null, { view1, dialog1 ->
                    DataStoreProperty.downloadStorageDialog = true
                    DownloadUtils.addLessonDownload(this, lesson) {
                        animateDotToCount(view)
                        adjustCount(1)
                    }
                })
                .create()
            dialog.show()
        }
    }

    /**
     * Adds delta to the view model's lessonCount, treating a missing value as 0; for example, null
     * with delta 0 becomes 0, and 3 with delta -2 becomes 1.
     */
    private fun adjustCount(delta: Int) {
        val freshCount = viewModel.lessonCount.value ?: 0
        val freshLocalCount = if (delta == 0) freshCount else freshCount + delta
        viewModel.lessonCount.value = freshLocalCount
    }

    // flies a growing dot from the clicked item to the action text along a curve
    private fun animateDotToCount(view: View) {
        val child = ShapeableImageView(applicationContext)
        val childColorDrawable = ColorDrawable(0x66F25643)
        child.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(RelativeCornerSize(0.5F))
            .build()
        child.setImageDrawable(childColorDrawable)
        // The dot grows from 8 dp to 18 dp along the path.
        val fromSize = dpToPx(8F)
        val toSize = dpToPx(18F)
        val layoutParams = ConstraintLayout.LayoutParams(fromSize, fromSize)
        binding.headLayout.addView(child, layoutParams)
        // Positions are read in window coordinates and made relative to headLayout, the parent the
        // dot is added to, so the translations are in its frame.
        val coordinateHead = intArrayOf(0, 0)
        binding.headLayout.getLocationInWindow(coordinateHead)
        val coordinateStartTemp = intArrayOf(0, 0)
        view.getLocationInWindow(coordinateStartTemp)
        val coordinateStart = intArrayOf(0, 0)
        binding.actionText.getLocationInWindow(coordinateStart)
        // The start is the centre of the tapped item; the end is a fifth of the way across
        // actionText, at its top edge.
        val startX = coordinateStartTemp[0] - coordinateHead[0] + view.width / 2F
        val startY = coordinateStartTemp[1] - coordinateHead[1] + view.height / 2F
        val endX =
            coordinateStart[0] - coordinateHead[0] + binding.actionText.width / 5F
        val endY = (coordinateStart[1] - coordinateHead[1]).toFloat()
        val path = Path()
        path.moveTo(startX, startY)
        // The control point sits at the start's height, with x equal to the sum of both x values
        // divided by 2.2, which bends the curve.
        val controlX = (startX + endX) / 2.2F
        val controlY = startY
        path.quadTo(controlX, controlY, endX, endY)
        val pathMeasure = PathMeasure(path, false)
        val currentPosition = FloatArray(2)
        val valueAnimator =
            ValueAnimator.ofFloat(0F, pathMeasure.length)
        // Duration is 500 ms per 1000 px of path length, clamped to 400..650 ms; a 1000 px path
        // gives 500 ms, while 2000 px would give 1000 ms and is capped at 650 ms.
        val multiple = pathMeasure.length / 1000F
        val finalDuration = (500 * multiple).toLong()
        val duration = when {
            finalDuration > 650 -> 650L
            finalDuration < 400 -> 400L
            else -> finalDuration
        }
        valueAnimator.duration = duration
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            pathMeasure.getPosTan(value, currentPosition, null)
            // Size grows linearly with the fraction of the path travelled so far.
            val curSize =
                fromSize + (toSize - fromSize) * (value * 1F / pathMeasure.length)
            layoutParams.height = curSize.toInt()
            layoutParams.width = curSize.toInt()
            child.layoutParams = layoutParams
            // Moves x back by a quarter of the growth, offsetting part of the widening.
            child.translationX = currentPosition[0] - (curSize - fromSize) / 4
            child.translationY = currentPosition[1]
        }
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Removes the dot when the animation ends, so dots do not pile up in headLayout.
            override fun onAnimationEnd(animation: Animator) {
                binding.headLayout.removeView(child)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }

    override fun getLayoutId2() = R.layout.activity_download_select
}
