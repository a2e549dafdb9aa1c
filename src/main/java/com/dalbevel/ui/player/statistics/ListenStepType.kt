package com.dalbevel.ui.player.statistics

/**
 * Codes are not contiguous (1–10, 20–21, 40–41, 50), and some labels differ from the constant
 * name, e.g. IMMEDIATE carries "interact_quiz".
 */
enum class ListenStepType(val code: Int, val label: String) {
    //example
    EXAMPLE(1, "example"),
    //play
    PLAY(2, "play"),
    //play+pause
    PLAY_PAUSE(3, "play_pause"),
    //point_test
    POINT_TEST(4, "point_test"),
    //play and ask
    PLAY_ASK(5, "play_ask"),
    //view ask
    PLAY_ASK_VIEW(6, "play_ask_view"),
    //rethink
    RETHINK(7, "rethink"),
    //same
    SAME(8, "same"),
    //same and rethink
    SAME_RETHINK(9, "same_rethink"),
    //same and ask
    SAME_ASK(10, "same_ask"),
    //exampleSelfJudgment
    EXAMPLE_SELF_JUDGMENT(20,"example_self_judgment"),
    //same self judgment
    SAME_SELF_JUDGMENT(21, "same_self_judgment"),
    //note
    PLAY_NOTE(40, "note"),
    //note view
    PLAY_NOTE_VIEW(41, "view_note"),
    //Interact
    IMMEDIATE(50, "interact_quiz")
}
