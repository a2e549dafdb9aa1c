/*
 * Holds a note being edited and saves or deletes it on the IO dispatcher, publishing each outcome
 * through LiveData. A save first uploads the note's image if it has no URL yet, then uploads any
 * pending voice recordings. It then either creates the note when its id is 0, or sends only the
 * changed and deleted items for an existing note. Failures are reported with the note's
 * identifiers and counts before the result is posted. note must be assigned before any save,
 * delete or change check.
 */
package com.dalbevel.ui.note

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiResponse
import app.network.ApiService as JdApiService
import app.util2.FileUtils
import app.util.Logger
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.model.note.Note
import com.dalbevel.model.note.NoteItem
import com.dalbevel.model.note.NoteUpdate
import com.dalbevel.utils.OssFileService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import java.io.File

class NoteViewModel : BaseViewModel() {

    /**
     * Must be set before save, deleteNote or hasUnsavedChanges runs; only reportFailure checks
     * whether it is initialised.
     */
    lateinit var note: Note

    var isSaving = false
        private set

    val saveResult = MutableLiveData<ApiResult<Unit>>()
    val deleteResult = MutableLiveData<ApiResult<ApiResponse>>()

    /**
     * Items removed from an existing note; they go out with the next update and are cleared only
     * after that request returns.
     */
    val deletedItems = mutableListOf<NoteItem>()

    /**
     * 上传图片
     */
    private fun uploadImage() {
        // An existing URL means an earlier save already uploaded the image, so a later save skips
        // the upload.
        if (note.imageUrl.isNullOrEmpty()) {
            //图片没有上传成功
            if (note.imagePath.isNullOrEmpty()) {
                // With neither a URL nor a local path there is nothing to upload, so the whole
                // save fails with code 1007.
                throw ApiException(1007, "图片保存失败")
            }
            val service = OssFileService()
            val uri = Uri.fromFile(File(note.imagePath))
            val result =
                service.upload(uri, "note", MainApplication.getInstance())
            if (result.isSuccess) {
                Logger.d("图片 上传成功 --")
                note.imageUrl = result.data
            } else {
                throw result.exception ?: ApiException(1007, "图片上传失败")
            }
        } else {
            Logger.d("图片已经上传成功")
        }
    }

    /**
     * 语音上传
     */
    private fun uploadVoice(item: NoteItem) {
        val service = OssFileService()
        val uri = Uri.fromFile(File(item.voicePath))
        val result = service.upload(uri, "noteVoice", MainApplication.getInstance())
        if (result.isSuccess) {
            Logger.d("语音 上传成功 ------")
            item.recordUrl = result.data
            //删除文件
            item.voicePath?.let {
                FileUtils.deleteFile(File(it))
            }
            // Clearing the path marks the recording as uploaded, so a later save will not upload
            // it again.
            item.voicePath = null
        } else {
            throw result.exception ?: ApiException(1007, "语音上传失败")
        }
    }

    private fun getChangedItems(): List<NoteItem> {
        val changedItems = mutableListOf<NoteItem>()
        changedItems.addAll(deletedItems)
        note.notes?.forEach {
            // Id 0 means the item was never stored; stored items count only when their text
            // differs from oldContent or a recording still waits to upload.
            if (it.id == 0) {
                changedItems.add(it)
            } else if ((it.oldContent != null && it.oldContent != it.textContent)
                || it.voicePath != null
            ) {
                changedItems.add(it)
                Logger.d("笔记发生变化 ${it.id}")
            }
        }
        return changedItems
    }

    private suspend fun updateNote(noteItems: List<NoteItem>) {
        val noteUpdate = NoteUpdate(note.id, noteItems)
        // The local item list is replaced by whatever the server returns for the update.
        note.notes =
            RetrofitClient.getService(JdApiService::class.java).updateNote(noteUpdate)
        deletedItems.clear()
    }

    private suspend fun addNote() {
        val addedNote = RetrofitClient.getService(JdApiService::class.java).addNote(note)
        // Copying the new id means the next save takes the update path instead of adding a second
        // note.
        note.id = addedNote.id
        note.notes = addedNote.notes
    }

    private suspend fun saveAll() {
        if (note.id == 0) {
            uploadVoicesAndSave(note.notes, 0)
        } else {
            uploadVoicesAndSave(getChangedItems(), 1)
        }
    }

    fun hasUnsavedChanges(): Boolean {
        // A note without an id has never been stored, so it always counts as unsaved.
        if (note.id == 0) {
            return true
        }
        return getChangedItems().isNotEmpty()
    }

    // 0 adds a new note, anything else updates the changed items
    private suspend fun saveNote(id: Int?) {
        if (id == 0) {
            addNote()
        } else {
            updateNote(getChangedItems())
        }

    }

    private fun reportFailure(event: String, message: String, throwable: ApiException?) {
        // Reading note before it is assigned would throw inside the reporter, so its fields are
        // sent as "null" instead.
        val safeNote = if (::note.isInitialized) note else null
        CrashReportCenter.reportCoded(
            event,
            message,
            throwable?.errorCode ?: 0,
            throwable?.errorMessage ?: message,
            throwable,
            mapOf(
                "noteId" to (safeNote?.id ?: "null"),
                "lessonId" to (safeNote?.lessonId ?: "null"),
                "segmentId" to (safeNote?.segmentId ?: "null"),
                "sectionId" to (safeNote?.sectionId ?: "null"),
                "imageUrlEmpty" to safeNote?.imageUrl.isNullOrEmpty(),
                "imagePathEmpty" to safeNote?.imagePath.isNullOrEmpty(),
                "noteItemCount" to (safeNote?.notes?.size ?: 0),
                "deleteItemCount" to deletedItems.size
            )
        )
    }

    private suspend fun uploadVoicesAndSave(noteItems: List<NoteItem>?, noteId: Int) {
        // Recordings upload one at a time; the first failure throws and stops the save before
        // saveNote runs.
        noteItems?.forEach {
            if (it.voicePath != null) {
                uploadVoice(it)
            }
        }
        saveNote(noteId)
    }

    fun deleteNote() = viewModelScope.launch(Dispatchers.IO) {
        isSaving = true
        // The request's outcome comes back as a result, and its isSuccess decides whether a
        // failure report is sent.
        val result = requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java)
                .deleteNote(note.id)
        }
        if (!result.isSuccess) {
            reportFailure("note delete fail", "删除笔记失败", result.exception)
        }
        deleteResult.postValue(result)
    }

    fun save() = viewModelScope.launch(Dispatchers.IO) {
        isSaving = true
        val result = requestResultCatching {
            // The image goes first, so a failed image upload stops the save before any voice
            // upload or note request.
            uploadImage()
            saveAll()
        }
        if (!result.isSuccess) {
            reportFailure("note save fail", "保存笔记失败", result.exception)
        }
        // postValue is used because this coroutine runs on the IO dispatcher, not the main thread.
        saveResult.postValue(result)
    }

    companion object

}
