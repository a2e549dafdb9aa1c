/*
 * Runs the screen for editing one note: a header image followed by a list of up to 10 text or
 * voice items, with panels for typing and speaking items and actions to save or delete the whole
 * note. The note comes from the launching intent and is stored on the view model. The adapter list
 * and viewModel.note.notes are kept pointing at the same data after every add or delete. Saving
 * and deleting run through the view model, and the observers in initObserver close the page when
 * they succeed. Back presses close the open panel first and only then leave the page.
 */
package com.dalbevel.ui.note

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.drag.SimpleAnimatorListener
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.imagepicker.bean.ImageInfo
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.note.Note
import com.dalbevel.model.note.NoteAction
import com.dalbevel.model.note.NoteItem
import com.dalbevel.statistics.NotesStatistic
import com.dalbevel.utils.dpToPx
import app.common.DeviceInfo
import app.common.setupWindowInsets
import app.databinding.AvatarBinding2
import app.databinding.NoteInputBinding
import app.ui.SpaceItemDecoration2
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.dialog4.LoadingManager
import app.imageload.ImageLoader
import app.listen.ListenTimeTracker
import note.NoteAdapter
import note.onRequestPermissionsResult
import note.requestAudioPermissions
import imagepicker.ImagePicker
import app.util2.ToastUtils
import app.util2.ActivityUtils
import app.util2.AppUtils
import app.util2.FileUtils
import app.util.Logger
import app.util2.StatusBarUtil
import java.io.File

class NoteActivity : BaseActivity<NoteInputBinding, NoteViewModel>(),
    View.OnClickListener {

    /**
     * Kept so that a running slide of the edit bar can be cancelled before a new one starts.
     */
    private var slideAnimator: ObjectAnimator? = null
    /**
     * Built with references to the click handlers, so row taps and long presses come back to this
     * activity.
     */
    private var adapter = NoteAdapter(::onItemClick, ::onItemLongClick)
    /**
     * Set in initView from whether the note has an id; picks which tracker counter onPause and
     * onResume drive.
     */
    private var isNewNote = true

    private fun commitSpeechText() {
        // Hides the edit bar, then hands the trimmed typed text back to the speech view.
        animateEditBar(false)
        binding.speechView.updateSpeechText(binding.editText.text?.trim().toString())
    }

    private fun exitPage(saved: Boolean) {
        // Releases the shared player before finishing so audio does not keep playing after the
        // page closes.
        AudioPlayer.videoPlayer.release()
        finish()
        Looper.myLooper()?.let {
            // The page finishes first, and the result is posted about 350 ms later on the
            // note_back channel. The subject id is sent only while the view model is saving;
            // otherwise it is -1. The flag is true only when the note was deleted.
            Handler(it).postDelayed({
                LiveEventBus.get<Any>("note_back")
                    .post(NoteAction(if (viewModel.isSaving) viewModel.note.subjectId ?: -1 else -1, saved))
            }, 350)
        }
    }

    private fun onItemClick(item: NoteItem) {
        // Items with no recording URL and no voice path, or with an empty one, open the text input
        // panel. Any other item opens the speech panel.
        when (item.recordUrl ?: item.voicePath) {
            null, "" -> {
                showVoicePlayer(item)
            }
            else -> {
                showSpeechInput(item)
            }
        }
    }

    private fun onItemLongClick(item: NoteItem) {
        // The positive button is labelled cancel and does nothing. The negative button is labelled
        // confirm and runs the delete.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle("是否删除此条笔记内容")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { _, _ -> }
            .setNegativeButton(R.string.confirm) { dialog, which ->
                deleteItem(item)
            }
            .create().show()
    }

    private fun deleteItem(item: NoteItem) {
        // Finds the item by equality. The same index is used for removal and, offset by the
        // header, for the notifications.
        val position = adapter.data.indexOfFirst { item == it }
        adapter.removeAt(position)
        // Notifications use the list index plus one, so the item at index k in adapter.data is
        // refreshed at adapter position k + 1; the update callbacks below use the same offset.
        adapter.notifyItemRemoved(position + 1)
        adapter.notifyItemRangeChanged(position + 1, adapter.data.size)
        // The local recording is removed from disk and its path cleared, whether or not the item
        // was ever saved.
        item.voicePath?.let {
            FileUtils.delete(File(it))
            item.voicePath = null
        }
        // Only items that already have an id are marked deleted and queued on the view model; new
        // items are simply dropped.
        if (item.id > 0) {
            item.isDelete = 1
            viewModel.deletedItems.add(item)
        }
        // Writes the shrunk list back so the note and the adapter stay in step.
        viewModel.note.notes = adapter.data
    }

    // Prefers the local image file and falls back to the remote URL
    private fun getImageInfo(): ImageInfo? {
        // A local path is used only if the file still exists, and it comes with a file Uri. A
        // remote URL comes with a null Uri. If neither is usable the result is null, and tapping
        // the header then does nothing.
        val imagePath = viewModel.note.imagePath
        if (!imagePath.isNullOrEmpty() && File(imagePath).exists()) {
            return ImageInfo(imagePath, Uri.fromFile(File(imagePath)))
        }
        return viewModel.note.imageUrl?.takeIf { it.isNotEmpty() }?.let { ImageInfo(it, null) }
    }

    private fun confirmDeleteNote() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle("是否删除此条笔记内容")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { _, _ -> }
            .setNegativeButton(R.string.confirm) { _, _ ->
                LoadingManager.attach(this).showLoadingText("删除中")
                // Removes every item's local recording before the note itself is deleted.
                viewModel.note.notes?.forEach { item ->
                    item.voicePath?.let {
                        FileUtils.delete(File(it))
                        item.voicePath = null
                    }
                }
                // A note with an id is deleted through the view model, and the deleteResult
                // observer then dismisses the loading text and exits. A note that was never saved
                // just dismisses the loading text and leaves.
                if (viewModel.note.id > 0) {
                    viewModel.deleteNote()
                } else {
                    LoadingManager.dismiss()
                    exitPage(false)
                }
            }
            .create().show()
    }

    private fun checkRecordPermission() {
        // With RECORD_AUDIO already granted, recording starts at once. Otherwise an explanation
        // dialog is shown first, and only its agree button triggers the system request.
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startRecording()
        } else {
            CustomDialog.Builder2(this)
                .setAutoDismiss(true)
                .setTitleWithTypeface(getString(R.string.permission_require))
                .setMessage(getString(R.string.permission_audio_record_info))
                .setCancelable(true)
                .setMargins(0xffe8f3ff.toInt(), 0xcce8f3ff.toInt())
                .setNegativeButton(
                    getString(R.string.refuse),
                    buttonColor = com.dalbevel.utils.getColor(R.color.colorPrimary)
                ) { _, _ -> }
                .setBottomPadding(0xff0b9bfb.toInt(), 0xcc0b9bfb.toInt())
                .setTopPadding(0xff198cfe.toInt(), 0xcc198cfe.toInt())
                .setPositiveButton(getString(R.string.agree)) { _, _ ->
                    requestAudioPermissions()
                }
                .create().show()
        }
    }

    /**
     * Shown from onBackPressed only when the view model reports unsaved changes.
     */
    private fun confirmSaveOnBack() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle("是否保存笔记？")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { _, _ ->
                exitPage(false)
            }
            .setNegativeButton(R.string.save) { _, _ ->
                LoadingManager.attach(this).showLoadingText("保存中")
                viewModel.save()
                NotesStatistic.noteEvent(6)
            }
            .create().show()
    }

    private fun showSpeechInput(item: NoteItem) {
        // Pauses the shared player so it does not overlap with the panel that is opening.
        AudioPlayer.videoPlayer.pause()
        binding.bodyLayout.visibility = View.VISIBLE
        binding.speechView.showNoteItem(this, item)
    }

    private fun showVoicePlayer(item: NoteItem) {
        AudioPlayer.videoPlayer.pause()
        binding.toolbarLayout.visibility = View.VISIBLE
        binding.noteInput.show3(this, item, viewModel.note)
    }

    /**
     * Not called within this class.
     */
    fun showPermissionDeniedDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_audio_record_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    fun showPermissionSettingsDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_audio_record_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ -> AppUtils.openAppSettings(this) }
            .create().show()
    }

    override fun initObserver() {
        // Both observers dismiss the loading text and show any error message first. Only a success
        // result shows the success toast and leaves the page.
        viewModel.saveResult.observe(this) {
            LoadingManager.dismiss()
            it.exception?.errorMessage?.let { m->ToastUtils.showMessage(m) }
            if (it.isSuccess) {
                ToastUtils.showSuccess("保存成功")
                // Refreshes the list from the saved note before leaving.
                adapter.setList(viewModel.note.notes)
                exitPage(false)
            }
        }
        viewModel.deleteResult.observe(this) {
            LoadingManager.dismiss()
            it.exception?.errorMessage?.let { m->ToastUtils.showMessage(m) }
            if (it.isSuccess) {
                ToastUtils.showSuccess("删除成功")
                exitPage(true)
            }
        }
    }

    override fun initView() {
        // Without a note extra, the method returns early and none of the views or callbacks below
        // are set up.
        viewModel.note = intent.getParcelableExtra<Note>("note") ?: return
        // An image path passed in the intent replaces the note's own path.
        viewModel.note.imagePath = intent.getStringExtra("note_image_path") ?: viewModel.note.imagePath
        isNewNote = viewModel.note.id == 0

        setupWindowInsets(binding.inputLayout)
        StatusBarUtil.setStatusBarTransparent(this)
        val headBinding: AvatarBinding2 =
            DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.note_head, binding.noteList, false)
        // On T8 devices the header image takes half the width, and its end constraint is removed
        // (-1).
        if (DeviceInfo.isT8Device()) {
            val layoutParams = headBinding.image.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintPercentWidth = 0.5f
            layoutParams.endToEnd = -1
        }
        // Enabled only when the config flag is exactly true and the device is not a T8.
        binding.setEnabled(DataStoreProperty.commonConfig.noteRecordPermission == true && !DeviceInfo.isT8Device())
        headBinding.image.setOnClickListener { view ->
            val info = getImageInfo()
            if (info != null) {
                val list = ArrayList<ImageInfo>()
                list.add(info)
                ImagePicker.getInstance().setImages(list).setIndex(0)
                    .start(this, view, PortraitPhotoViewActivity::class.java)
            }
        }
        // The header takes adapter position 0, which is why item notifications and scrolls use the
        // list index plus one.
        adapter.addHeaderView(headBinding.root)
        binding.noteList.addItemDecoration(
            SpaceItemDecoration2(
                8f.dpToPx(),
                8f.dpToPx(),
                8f.dpToPx(),
                1
            )
        )
        binding.noteList.adapter = this.adapter
        adapter.setList(viewModel.note.notes)
        val imagePath = viewModel.note.imagePath
        // Loads from the local file when it exists; otherwise falls back to the note's remote URL.
        if (!imagePath.isNullOrEmpty() && File(imagePath).exists()) {
            ImageLoader.getInstance().loadPath(imagePath).into(headBinding.image)
        } else {
            ImageLoader.getInstance().loadUrl(viewModel.note.imageUrl).into(headBinding.image)
        }

        // New items are appended and the note list is pointed at the adapter data. The scroll
        // target of data.size is the last row because of the header: with 3 items the rows are at
        // positions 1 to 3, so it scrolls to 3.
        binding.noteInput.onAddNoteItem = {
            adapter.addData(it)
            viewModel.note.notes = adapter.data
            adapter.notifyDataSetChanged()
            binding.noteList.scrollToPosition(adapter.data.size)
        }
        // Items are edited in place, so only the matching row (index + 1) is refreshed and
        // scrolled to.
        binding.noteInput.onUpdateNoteItem = { item ->
            val index = adapter.data.indexOfFirst { item == it }
            adapter.notifyItemChanged(index + 1)
            binding.noteList.scrollToPosition(index + 1)
        }

        binding.noteInput.onDeleteNoteItem = { item ->
            deleteItem(item)
        }

        // Closing the text panel hides its container; onBackPressed relies on that visibility.
        binding.noteInput.onDismiss = {
            binding.toolbarLayout.visibility = View.GONE
        }

        binding.speechView.onAddNoteItem = {
            Logger.d("onAddNoteItem------noteItem=$it")
            adapter.addData(it)
            viewModel.note.notes = adapter.data
            adapter.notifyDataSetChanged()
            binding.noteList.scrollToPosition(adapter.data.size)
        }

        binding.speechView.onUpdateNoteItem = { item ->
            val index = adapter.data.indexOfFirst { item == it }
            adapter.notifyItemChanged(index + 1)
            binding.noteList.scrollToPosition(index + 1)
        }

        binding.speechView.onDeleteNoteItem = { item ->
            deleteItem(item)
        }

        binding.speechView.requestSpeechPermission = {
            checkRecordPermission()
        }
        binding.speechView.onDismiss = {
            binding.bodyLayout.visibility = View.GONE
        }

        // Opens the edit bar with the given text and puts the cursor at its end, so the user keeps
        // typing after it.
        binding.speechView.showSpeechEditTextView = {
            binding.footerLayout.visibility = View.VISIBLE
            animateEditBar(true)
            binding.editText.setText(it)
            binding.editText.requestFocus()
            binding.editText.setSelection(it.length)
        }

        binding.countText.setOnClickListener { commitSpeechText() }
        binding.setClickListener(this)
    }

    override fun getLayoutId2(): Int = R.layout.activity_note

    override fun getViewModelClass(): Class<NoteViewModel> = NoteViewModel::class.java

    fun onPermissionCallback(request: permissions.dispatcher.PermissionRequest) {
        // Lets any permission request that reaches this callback go ahead without extra prompting.
        request.proceed()
    }

    fun startRecording() {}

    override fun onBackPressed() {
        // Back closes the innermost open layer first. Inside the speech panel, an open edit bar is
        // committed; otherwise the speech view handles back itself. An open text panel is asked to
        // close. Only with no panel open does back lead toward leaving the page.
        if (binding.bodyLayout.visibility == View.VISIBLE) {
            if (binding.footerLayout.visibility == View.VISIBLE) {
                commitSpeechText()
            } else {
                binding.speechView.onBackRequested()
            }
        } else if (binding.toolbarLayout.visibility == View.VISIBLE) {
            binding.noteInput.tryClose()
        } else {
            NotesStatistic.noteEvent(5)
            if (viewModel.hasUnsavedChanges()) {
                confirmSaveOnBack()
            } else exitPage(false)
        }
    }

    override fun onClick(v: View?) {
        // Ignores a click that comes within 500 ms of the previous one under this key.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/note/NoteActivityonClick(Landroid/view/View;)V", 500)) return
        when (v?.id) {
            R.id.input_text_tv -> {
                NotesStatistic.noteEvent(2)
                // A null list counts as 0 items. With 10 items already present, new text or speech
                // items are refused.
                if ((viewModel.note.notes?.size ?: 0) >= 10) {
                    ToastUtils.showMessage("每条笔记最多10条内容")
                } else {
                    showVoicePlayer(NoteItem(0, ""))
                }
            }
            R.id.speech_iv -> {
                NotesStatistic.noteEvent(8)
                if ((viewModel.note.notes?.size ?: 0) >= 10) {
                    ToastUtils.showMessage("每条笔记最多10条内容")
                } else {
                    showSpeechInput(NoteItem(0, ""))
                }
            }
            R.id.right_img -> {
                NotesStatistic.noteEvent(3)
                // With nothing changed, the page shows success and exits without calling the view
                // model.
                if (viewModel.hasUnsavedChanges()) {
                    LoadingManager.attach(this).showLoadingText("保存中")
                    viewModel.save()
                } else {
                    ToastUtils.showSuccess("保存成功")
                    exitPage(false)
                }
            }
            R.id.right_img2 -> {
                NotesStatistic.noteEvent(4)
                confirmDeleteNote()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The tracker is static and may be null, in which case no time is recorded. New notes and
        // existing notes drive separate counters.
        pageTracker?.let {
            if (isNewNote) {
                it.getNoteCounter().pause()
            } else {
                it.getNoteViewCounter().pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pageTracker?.let {
            if (isNewNote) {
                it.getNoteCounter().resume()
            } else {
                it.getNoteViewCounter().resume()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the helper from the note package that handles audio permission
        // requests.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun animateEditBar(isShow: Boolean) {
        // Cancelling on Android also fires the old listener's onAnimationEnd. The visibility is
        // set to VISIBLE afterwards so that a cancelled hide cannot leave the bar hidden.
        slideAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        // The slide distance is the bar's current height. Showing moves it from that height up to
        // 0, and hiding moves it from 0 back down to that height.
        val height = binding.footerLayout.height.toFloat()
        slideAnimator = ObjectAnimator.ofFloat(
                binding.footerLayout, "translationY",
                if (isShow) height else 0f,
                if (isShow) 0f else height
        )
        binding.footerLayout.visibility = View.VISIBLE
        slideAnimator?.duration = 400
        slideAnimator?.addListener(object : SimpleAnimatorListener() {
            // The bar is hidden only after a hide animation ends. The soft keyboard is closed
            // after either direction.
            override fun onAnimationEnd(animation: Animator) {
                if (!isShow) {
                    binding.footerLayout.visibility = View.GONE
                }
                ActivityUtils.hideSoftInput(this@NoteActivity)
            }
        })
        slideAnimator?.start()
    }

    companion object {
        /**
         * Shared by every instance of this activity; it must be set through setTracker before time
         * can be recorded.
         */
        private var pageTracker: ListenTimeTracker? = null

        fun setTracker(tracker: ListenTimeTracker?) {
            pageTracker = tracker
        }
    }

}
