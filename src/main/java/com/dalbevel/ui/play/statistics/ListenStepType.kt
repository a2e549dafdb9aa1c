package com.dalbevel.ui.play.statistics

enum class ListenStepType(val stepCode: Int, val label: String) {
    EXAMPLE(1, "example"),
    PLAY(2, "play"),
    PLAY_PAUSE(3, "play_pause"),
    POINT_TEST(4, "point_test"),
    PLAY_ASK(5, "play_ask"),
    PLAY_ASK_VIEW(6, "play_ask_view"),
    RETHINK(7, "rethink"),
    SAME(8, "same"),
    SAME_RETHINK(9, "same_rethink"),
    SAME_ASK(10, "same_ask"),
    SOLIDIFY_BASIC(12, "solidify_basic"),
    EXAMPLE_SELF_JUDGMENT(20, "example_self_judgment"),
    SAME_SELF_JUDGMENT(21, "same_self_judgment"),
    PLAY_NOTE(40, "note"),
    PLAY_NOTE_VIEW(41, "view_note"),
    IMMEDIATE(50, "interact_quiz"),
    INSPIRING(60, "inspiring_think"),

    AI_ASK(51, "ai_answerquestion"),

    /**
     * Shares stepCode 60 and label "inspiring_think" with INSPIRING, so neither field alone tells
     * the two apart; a first-match search over values() returns INSPIRING.
     */
    VOICE_INTERACT(60, "inspiring_think"),

    WEB_GAME(77, "game_play");
}
