/*
 * Describes a group of micro lessons as nested data classes. Each lesson may carry preview info,
 * which lists text items with their play times and knowledge and question counts.
 */
package com.dalbevel.model.video

data class MicroGroup(val contentType: Int = 0, val source: Int = 0, val microLessons: List<MicroLesson>) {

    /**
     * source and contentType are vars with default 0, so they can be set after the lesson is
     * built, apart from the group's own fields.
     */
    data class MicroLesson(val id: Int, val name: String, val sections: List<String>, val goalVideo: String?, val preview: PreviewInfo?, var source: Int = 0, var contentType: Int = 0) {
        data class PreviewInfo(val text: List<TextClazz>, val playtime: Int, val knowCount: Int, val quesCount: Int){
            data class TextClazz(val name: String, val playtime: Int)
        }
    }
}
