package com.dalbevel.model

class UserPlanData {

    var timeSet: List<TimeSet>? = null
    var isCenterPc: Int = 0
    var userAskQaRec: Int = 0
    /** Whether the current time is one of the user's quick-answer times. */
    var isQuickAsk: Boolean = false
    /** Whether the subject is one that quick answering serves. */
    var isQuickSubject: Boolean = false

    /**
     * Being inner, a TimeSet can only be created through a UserPlanData instance.
     */
    inner class TimeSet {
        var startTime: String? = null
        var endTime: String? = null
        var isQuickAnswerTime: Int = 0
        var centerId: Int = 0
        var subject: String? = null
    }

    var subject: String? = null
}
