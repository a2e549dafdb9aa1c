/*
 * Shows a paged list of teacher introductions that can be hidden again. loadTeachers makes the
 * view visible and shows a loading state, then requestTeacherInfo fetches info for a
 * comma-separated id string on the IO dispatcher, downloads each teacher's image and caches
 * finished entries by id. It then switches to the main thread and either shows an error or passes
 * the list to setTeacherInfo, which builds the pager and the arrow-visibility callback. Arrow and
 * back clicks go through onClick. The hosting context must be an AppCompatActivity, because both
 * the coroutine scope and the pager adapter cast it.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.teacher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.TeacherIntroduceInfo
import app.network.ApiService as TeacherApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.databinding.TeacherLayoutBinding
import app.util2.ClickThrottle
import common.TeacherFragments
import common.showError
import image.ImageUrlUtil as UrlHashUtils
import result.RetrofitClient as ApiServiceProvider
import download.DownloadHelper
import download.DownloadListener
import app.util.Logger as AppLogger
import app.util2.FileUtils
import java.io.File

class HorizontalTeacherLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Attaching to this view makes the inflated layout's widgets direct children of this
     * ConstraintLayout.
     */
    val binding: TeacherLayoutBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_horizontal_teacher_introduce,
            this,
            true,
        )
    /**
     * Maps teacher id to info whose image already has a local file, and lives as long as the view,
     * so ids seen in an earlier loadTeachers call skip the download.
     */
    private val map = HashMap<String, TeacherIntroduceInfo>()

    /**
     * Holds the currently registered callback so the next setTeacherInfo can unregister it and
     * listeners don't pile up on the pager.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        binding.clickListener = this
        // The state layout's retry action hides this whole view instead of requesting again.
        binding.stateLayout.setRetryListener { hideLayout(this) }
    }

    private fun hideLayout(view: HorizontalTeacherLayout) {
        view.visibility = GONE
    }

    /**
     * Each call replaces the adapter and returns to the first page; offscreenPageLimit 2 keeps up
     * to two pages on each side of the current one alive.
     */
    private fun setTeacherInfo(teacherInfoList: List<TeacherIntroduceInfo>) {
        val viewPager2 = binding.viewPager
        viewPager2.adapter = TeacherPagerAdapter(teacherInfoList, context)
        viewPager2.currentItem = 0
        viewPager2.offscreenPageLimit = 2
        pageCallback?.let { viewPager2.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With 3 teachers, position 0 hides the left arrow and position 2 hides the right
                // arrow, and position 1 shows both.
                binding.leftScrollBtn.visibility = if (position <= 0) GONE else VISIBLE
                binding.rightScrollBtn.visibility =
                    if (position >= teacherInfoList.size - 1) GONE else VISIBLE
            }
        }
        pageCallback = callback
        viewPager2.registerOnPageChangeCallback(callback)
    }

    override fun onClick(v: View?) {
        // Clicks that arrive within 500 ms of the previous one under this key are dropped.
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/coursefree/horizontal_course_info/teacher/HorizontalTeacherLayoutonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        when (v?.id) {
            R.id.back_btn -> {
                visibility = GONE
            }

            R.id.left_scroll_btn -> {
                val currentItem = binding.viewPager.currentItem
                if (currentItem == 0) return
                binding.viewPager.currentItem = currentItem - 1
            }

            R.id.right_scroll_btn -> {
                val currentItem = binding.viewPager.currentItem
                // With no adapter the count falls back to 1, so the check below returns at page 0
                // and nothing moves.
                val itemCount = binding.viewPager.adapter?.itemCount ?: 1
                if (currentItem >= itemCount - 1) return
                binding.viewPager.currentItem = currentItem + 1
            }
        }
    }

    fun loadTeachers(teachers: String) {
        visibility = VISIBLE
        binding.stateLayout.showLoading()
        requestTeacherInfo(teachers)
    }

    private fun requestTeacherInfo(teachers: String) {
        // An empty id string shows the error state at once, with no network call.
        if (teachers.isEmpty()) {
            binding.stateLayout.showError(
                ApiException(0, "没有老师信息"),
                "返回",
            )
            return
        }
        // Throws ClassCastException for any other context; the coroutine is tied to the activity's
        // lifecycle.
        val activity = context as AppCompatActivity
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The ApiExceptions thrown in this block are the failure path, and the result is read
            // on the main thread through isSuccess and data.
            val dataWrapper = HttpRequest.requestDataWrapper {
                val api = ApiServiceProvider.create(TeacherApi::class.java)
                val teacherIntroduces = api.getTeacherInfo(teachers).teachers
                if (teacherIntroduces.isNullOrEmpty()) {
                    throw ApiException(1001, "没有老师信息")
                }
                val ret = ArrayList<TeacherIntroduceInfo>()
                // Pairs responses and ids by position: for "7,9" the second response entry gets id
                // 9.
                val ids = teachers.split(",")
                for ((index, info) in teacherIntroduces.withIndex()) {
                    val teacherId = ids[index]
                    // Reuse teacher info whose image was already downloaded
                    if (map.containsKey(teacherId)) {
                        ret.add(map[teacherId]!!)
                        continue
                    }

                    val imgUrl = info.teacherImg
                    // Hashing the URL gives the same file name every time the same image URL is
                    // seen.
                    val fileName = UrlHashUtils.hash(imgUrl) + ".png"
                    val filePath =
                        FileUtils.getDownloadDir(MainApplication.getInstance()) + "/${fileName}"

                    FileUtils.ensureDir(File(filePath))
                    // Any failure while fetching the image body is logged and turned into a single
                    // ApiException that fails the whole request.
                    val body = try {
                        val downloadService =
                            ApiServiceProvider.createDownloadService(TeacherApi::class.java)
                        downloadService.fetchByUrl(imgUrl)
                    } catch (e: Exception) {
                        AppLogger.debug("teacherImg", "teacherImg download failed:${e.message}")
                        throw ApiException(0, "老师信息加载失败")
                    }

                    val downloadListener = object : DownloadListener {
                        override fun onProgress(
                            currentBytes: Long,
                            totalBytes: Long,
                            progress: Int,
                            done: Boolean,
                            filePath: String,
                        ) {
                            AppLogger.debug("teacherImg", "image  download  progress =$progress")
                        }

                        override fun onError(e: Exception) {
                        }
                    }
                    // A false result from the download aborts the whole list rather than skipping
                    // this teacher.
                    val result = DownloadHelper.download(
                        body,
                        FileUtils.getDownloadDir(MainApplication.getInstance()),
                        fileName,
                        downloadListener
                    )

                    if (!result) {
                        throw ApiException(0, "老师信息加载失败")
                    }
                    // The entry is cached only after its image is on disk, so a failed download is
                    // retried on the next load.
                    info.localPath = filePath
                    info.teacherId = teacherId
                    map[teacherId] = info
                    ret.add(info)
                }
                // Every response entry must end up in ret, either from the cache or freshly
                // downloaded.
                if (ret.size != teacherIntroduces.size) {
                    throw ApiException(0, "老师信息加载失败")
                }
                return@requestDataWrapper ret
            }
            // View updates must run on the main thread. showContent runs first, so on failure
            // showError replaces it.
            withContext(Dispatchers.Main) {
                binding.stateLayout.showContent()
                val teacherList = dataWrapper.data
                if (!dataWrapper.isSuccess || teacherList.isNullOrEmpty()) {
                    binding.stateLayout.showError(
                        ApiException(0, "老师信息加载失败"),
                        "返回",
                    )
                    return@withContext
                }
                setTeacherInfo(teacherList)
            }
        }
    }

    /**
     * Uses the activity's fragment manager to create one fragment per teacher, passing that
     * teacher's info and page index.
     */
    class TeacherPagerAdapter(
        private val mTeachers: List<TeacherIntroduceInfo>,
        context: Context
    ) : FragmentStateAdapter(context as AppCompatActivity) {

        override fun getItemCount(): Int {
            return mTeachers.size
        }

        override fun createFragment(position: Int): Fragment {
            return TeacherFragments.newInstance(mTeachers[position], position)
        }

    }
}
