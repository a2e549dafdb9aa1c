/*
 * Shows the notes of one lesson, grouped into sections in an expandable list. The lesson comes in
 * as the "NOTE_LESSON" extra: initView uses it to set the title and make the first request. The
 * result observer then fills the adapter, shows the error, or closes the screen. A "note_back"
 * event triggers the same request again. Row taps are mapped back through the view model either to
 * a playable lesson or to a single note. The shared AudioPlayer is released before either action
 * and when the screen is left.
 */
package com.dalbevel.ui.note.main

import note.adapter.NoteAdapter as NoteLessonAdapter
import android.content.Context
import android.content.Intent
import app.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.note.NoteAction
import com.dalbevel.model.note.NoteLesson
import com.dalbevel.ui.note.AudioPlayer
import com.dalbevel.ui.note.NoteActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import app.databinding.StateHeadBinding

class NoteLessonActivity : BaseActivity<StateHeadBinding, NoteLessonViewModel>() {
    companion object {
        /**
         * The lesson is stored under "NOTE_LESSON", the same key that initView and the "note_back"
         * observer read it back from, so the keys must stay identical.
         */
        fun start(context: Context, noteLesson: NoteLesson) {
            context.startActivity(
                Intent(context, NoteLessonActivity::class.java).putExtra("NOTE_LESSON", noteLesson)
            )
        }
    }

    /**
     * Assigned in initView before the first request is made; the result observer then replaces its
     * sections.
     */
    private lateinit var adapter: NoteLessonAdapter

    override fun getLayoutId2() = R.layout.activity_note_leeson

    override fun getViewModelClass(): Class<NoteLessonViewModel> = NoteLessonViewModel::class.java


    override fun initObserver() {
        super.initObserver()
        // A successful result with null or no sections closes the screen instead of showing an
        // empty list. A failed result shows the error state, whose retry listener repeats the
        // request.
        viewModel.resultLiveData.observe(this) {
            binding.headLayout.showContent()
            if (it.isSuccess()) {
                if (it.data.isNullOrEmpty()) {
                    finish()
                } else {
                    it.data?.let { list -> adapter.updateSections(list) }
                }
            } else {
                binding.headLayout.showError(it.error)
            }
        }
        LiveEventBus.get(
            "note_back",
            NoteAction::class.java
        ).observe(this) {
            // A subjectId of -1 is ignored. Any other value reloads with the same three parameters
            // initView used, without showing the loading state, so the old rows stay until the new
            // result replaces them.
            if (it.subjectId == -1) return@observe
            val noteLesson = intent.getParcelableExtra<NoteLesson>("NOTE_LESSON")
            noteLesson ?: return@observe
            viewModel.getLessonNotes(
                subjectId = noteLesson.bookType,
                catalogId = noteLesson.id,
                levelId = noteLesson.levelId
            )
        }
    }

    override fun initView() {
        super.initView()

        // Without the extra, the activity finishes at once; `return finish()` works because both
        // the function and finish return Unit.
        val noteLesson = intent.getParcelableExtra<NoteLesson>("NOTE_LESSON") ?: return finish()
        binding.headLayout.setTitleText(noteLesson.title)
        binding.headLayout.setRetryListener {
            binding.headLayout.showLoading()
            viewModel.getLessonNotes(
                subjectId = noteLesson.bookType,
                catalogId = noteLesson.id,
                levelId = noteLesson.levelId
            )

        }
        adapter = NoteLessonAdapter(
            arrayListOf(),
            ::onExpand,
            ::onItemClick
        )
        binding.recyclerView.adapter = adapter
        binding.headLayout.showLoading()
        viewModel.getLessonNotes(
            subjectId = noteLesson.bookType,
            catalogId = noteLesson.id,
            levelId = noteLesson.levelId
        )
    }

    /**
     * The scroll to the expanded group is posted with a 300 ms delay rather than run at once.
     */
    private fun onExpand(position: Int) {
        binding.recyclerView.postDelayed({
            binding.recyclerView.smoothScrollToPosition(position)
        }, 300)
    }

    /**
     * groupIndex and childIndex address the view model's raw note list, section first and note
     * second. They are not adapter row positions.
     */
    private fun onItemClick(play: Boolean, groupIndex: Int, childIndex: Int) {
        if (play) {
            AudioPlayer.videoPlayer.release()
            // The playable lesson is built and started only inside the callback, which runs after
            // the free-course check; the given message is passed along with the check.
            PlayerUtils.checkCanPlayFreeCourse(
                this,
                "我的笔记的课程试听权限未开通，\n请先联系老师开通权限。"
            ) {
                PlayerUtils.playLesson(
                    this, viewModel.getPlayLesson(groupIndex, childIndex)
                )
            }
        } else {
            AudioPlayer.videoPlayer.release()
            startActivity(Intent(this, NoteActivity::class.java).apply {
                putExtra("note", viewModel.getNote(groupIndex, childIndex))
            })
        }
    }

    /**
     * The player is released on both back and destroy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AudioPlayer.videoPlayer.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioPlayer.videoPlayer.release()
    }
}
