/*
 * Holds a section's question list and a count; either may be null.
 */
package com.dalbevel.model

class SectionAsk(var questions: List<AskAndReply>?, var count: Int?)
