/*
 * Loads the notes of one lesson on the IO dispatcher and turns each section into a flat list of
 * adapter rows. It publishes the rows as an ApiResult on the main thread. The raw note list is
 * kept beside the rows. This lets getNote and getPlayLesson turn a (section, note) index pair from
 * a tapped row back into the source Note. Both lookups need a successful load first; before that
 * the raw list is empty.
 */
package com.dalbevel.ui.note.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.dalbevel.model.note.Note
import com.dalbevel.model.note.NoteChild
import com.dalbevel.model.note.NoteInfo
import com.dalbevel.model.note.NoteSectionInfo
import com.dalbevel.model.video.PlayLesson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService as JdApiService
import result.ApiResult
import result.RetrofitClient

class NoteLessonViewModel : BaseViewModel() {
    /**
     * Carries either the built sections or the request's error to the activity.
     */
    val resultLiveData = MutableLiveData<ApiResult<List<NoteSectionInfo>>>()

    /**
     * Its order matches the published sections, because map keeps the order of data.list, so a
     * section index can be used directly here.
     */
    private var noteList: List<NoteInfo> = emptyList()
    fun getLessonNotes(subjectId: Int, catalogId: String, levelId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Set inside the request lambda so it can be read after it. It stays null on failure,
            // which leaves noteList at its previous value.
            var fetchedList: List<NoteInfo>? = null
            val dataWrapper = requestResultCatching {
                val data = RetrofitClient.getService(JdApiService::class.java)
                    .getLessonNoteInfo(subjectId, catalogId, levelId)
                fetchedList = data.list
                data.list.map { noteInfo ->
                    var sectionName: String? = null
                    val children = arrayListOf<NoteChild>()
                    // Used to flag only the closing row of the final note.
                    val size = noteInfo.notes.size
                    // Example: a section has two notes, the first with three point notes and the
                    // second with none. It yields image, text, text, text, closing(false), image,
                    // closing(true). That is seven rows, with noteIndex 0 on the first five and 1
                    // on the last two.
                    noteInfo.notes.forEachIndexed { childIndex, child ->
                        sectionName = child.sectionName
                        // image row
                        children.add(
                            NoteChild(
                                sectionId = child.sectionId,
                                noteIndex = childIndex,
                                imageUrl = child.imageUrl,
                                textContent = null,
                                recordUrl = null,
                                childType = NoteChild.CHILD_IMAGE
                            )
                        )
                        // text / audio rows
                        child.notes?.forEach { pointNote ->
                            children.add(
                                NoteChild(
                                    sectionId = child.sectionId,
                                    noteIndex = childIndex,
                                    imageUrl = null,
                                    textContent = pointNote.textContent,
                                    recordUrl = pointNote.recordUrl,
                                    childType = NoteChild.CHILD_TEXT
                                )
                            )
                        }
                        // closing row, flagged on the last note of the section
                        children.add(NoteChild(null, childIndex, null, null, null, childIndex == size - 1, NoteChild.CHILD_ADD))
                    }
                    NoteSectionInfo(noteInfo.sectionId, sectionName, children)
                }
            }
            // The notes and the rows built from them are published together on the main thread.
            withContext(Dispatchers.Main) {
                // noteList and the LiveData value are updated together on the main thread, so a
                // tap never sees rows from one response and notes from another.
                fetchedList?.let { noteList = it }
                resultLiveData.value = dataWrapper
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when either index is outside the loaded list, including
     * before any successful load.
     */
    fun getNote(groupIndex: Int, childIndex: Int): Note {
        return noteList[groupIndex].notes[childIndex]
    }

    /**
     * textbookId 0 selects the lesson's id and name with playType 1. Any other value, e.g. 5,
     * selects the segment's id and name with playType 2. Null strings become empty and null
     * numbers become 0.
     */
    fun getPlayLesson(groupIndex: Int, childIndex: Int): PlayLesson {
        val note = noteList[groupIndex].notes[childIndex]
        return PlayLesson(
            salesCourseGuid = note.salesCourseGuid.orEmpty(),
            realCourseGuid = note.realCourseGuid.orEmpty(),
            textbookId = note.textbookId,
            playId = (note.textbookId == 0).let { if (it) note.lessonId else note.segmentId }
                .orEmpty(),
            "",
            playType = if (note.textbookId == 0) 1 else 2,
            authType = note.authType ?: 0,
            level = note.levelId ?: 0,
            levelName = note.levelName,
            playName = (note.textbookId == 0).let { if (it) note.lessonName else note.segmentName }
                .orEmpty(),
            null,
            subjectId = note.subjectId ?: 0,
            authCourseId = note.authId ?: 0,
            startSectionId = note.sectionId
        )
    }
}
