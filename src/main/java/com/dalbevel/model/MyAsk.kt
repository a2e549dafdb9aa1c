/*
 * Plain class rather than a data class, so instances compare by identity, and all three fields are
 * nullable.
 */
package com.dalbevel.model

class MyAsk(
    var questions: List<AskAndReply>?,
    var nextId: Int?,
    var aiNextId: Int?
) {
}
