/*
 * Slide-up editor for one note item's text that compares the field with the text it opened with to
 * decide whether to add, update, delete or only close. show3 must run first, because it sets the
 * item, activity and baseline text that both buttons and both dialogs read. Every path ends in
 * hide, whose slide-down animation calls onDismiss when it finishes. Results leave only through
 * the callback properties.
 */
package com.dalbevel.ui.note

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.EditTextFormBinding
import app.dialog4.CustomAlertDialog
import app.drag.SimpleAnimatorListener
import app.util2.ActivityUtils
import app.util.Logger
import com.zenvaro.jd100.R
import com.dalbevel.model.note.Note
import com.dalbevel.model.note.NoteItem

class NoteTextInput(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var onUpdateNoteItem: (noteItem: NoteItem) -> Unit = {}
    var onDeleteNoteItem: (noteItem: NoteItem) -> Unit = {}
    var onAddNoteItem: (noteItem: NoteItem) -> Unit = {}
    var onDismiss: () -> Unit = {}

    private lateinit var binding: EditTextFormBinding
    private lateinit var noteItem: NoteItem

    /**
     * Text at the time show3 ran; any difference from the field counts as an edit.
     */
    private var originalText: String = ""
    private var animator: ObjectAnimator? = null
    private lateinit var activity: Activity

    private lateinit var note: Note

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.note_text_input, this, true
        )
        binding.labelOne.setOnClickListener {
            tryClose()
        }
        binding.labelTwo.setOnClickListener {
            // Saving blank text is treated as clearing: a whitespace-only field deletes an item
            // that had content, and closes without any callback if it had none.
            val isEmpty = binding.inputField.text.toString().isBlank()
            if (isEmpty) {
                Logger.d("确定 清空笔记")
                //确定清空笔记
                if (!noteItem.textContent.isNullOrEmpty()) {
                    onDeleteNoteItem(noteItem)
                }
                hide()
            } else {
                // An unchanged field fires no callback. Blank stored text means the item is new,
                // so it is added; otherwise it is updated.
                if (originalText != binding.inputField.text.toString()) {
                    if (noteItem.textContent.isBlank()) {
                        noteItem.textContent = binding.inputField.text.toString()
                        onAddNoteItem(noteItem)
                    } else {
                        noteItem.textContent = binding.inputField.text.toString()
                        onUpdateNoteItem(noteItem)
                    }
                }
                hide()
            }
        }
    }


    fun tryClose() {
        // No edit hides at once. An edit to an item with stored text asks whether to save. Typing
        // into an empty item asks whether to discard, unless the field is blank again.
        if (originalText != binding.inputField.text.toString()) {
            if (noteItem.textContent.isNullOrEmpty()) {
                if (binding.inputField.text.toString().isBlank()) {
                    hide()
                } else {
                    showClearDialog()
                }
            } else {
                showSaveDialog()
            }
        } else {
            hide()
        }
    }

    /**
     * The button labelled cancel closes without saving; the one labelled confirm stores the field
     * text and adds or updates by the same blank check as the save button.
     */
    private fun showSaveDialog() {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle("是否保存笔记？")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { di, i ->
                hide()
            }
            .setNegativeButton(R.string.confirm) { dialog, _ ->
                if (noteItem.textContent.isBlank()) {
                    noteItem.textContent = binding.inputField.text.toString()
                    onAddNoteItem(noteItem)
                } else {
                    noteItem.textContent = binding.inputField.text.toString()
                    onUpdateNoteItem(noteItem)
                }
                hide()
            }
            .create().show()
    }

    private fun showClearDialog() {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle("是否清空已编辑内容")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { chooseDialog, _ -> }
            .setNegativeButton(R.string.confirm) { chooseDialog, _ ->
                hide()
                if (!noteItem.textContent.isNullOrEmpty()) {
                    onDeleteNoteItem(noteItem)
                }
            }
            .create().show()
    }

    fun show3(activity: Activity, noteItem: NoteItem, note: Note) {
        this.note = note
        // oldContent is recorded only once for an item with a positive id, so reopening keeps the
        // first value rather than later edits.
        if (noteItem.id > 0 && noteItem.oldContent == null) {
            noteItem.oldContent = noteItem.textContent
        }
        this.activity = activity
        this.noteItem = noteItem
        originalText = noteItem.textContent
        binding.inputField.setText(originalText)
        binding.inputField.setSelection(originalText.length)
        showOrHideAnimator(true)
        binding.inputField.requestFocus()
        ActivityUtils.showKeyboard(binding.inputField, 500)
    }

    private fun hide() {
        showOrHideAnimator(false, onDismiss)
        ActivityUtils.hideKeyboard(binding.inputField)
    }

    /**
     * Slides the whole view on translationY between the root view's height and 0; with a
     * 1920-pixel root, showing runs 1920 to 0 over 400 ms and hiding runs back.
     */
    private fun showOrHideAnimator(show: Boolean, onEnd: () -> Unit = {}) {
        // Cancelling a running animator fires its end listener, so an interrupted hide still sets
        // GONE and calls onEnd; setting VISIBLE afterwards keeps the view shown.
        animator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        val startTrY = if (show) binding.root.rootView.height.toFloat() else 0f
        val endTrY = if (show) 0f else binding.root.rootView.height.toFloat()
        animator = ObjectAnimator.ofFloat(this, "translationY", startTrY, endTrY)
        visibility = View.VISIBLE
        animator?.apply {
            duration = 400
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only hiding removes the view from layout once it is off screen; onEnd runs
                    // in both directions.
                    if (!show) {
                        visibility = View.GONE
                    }
                    onEnd.invoke()
                }
            })
            start()
        }
    }
}
