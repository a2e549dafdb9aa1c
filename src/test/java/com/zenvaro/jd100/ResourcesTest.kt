/*
 * Guards resource contracts that other code relies on without going through generated names: raw
 * numeric resource ids, styleable indices read by literal position, and asset files parsed at
 * runtime. Every test reads through the Robolectric application, so it checks the merged resources
 * the build packages.
 */
package com.zenvaro.jd100

import com.airbnb.lottie.LottieCompositionFactory
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * A getter, not a stored field, so each access asks Robolectric for the current test's
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** app.dialog4.DialogColors / DialogStyles hold these ids as numbers; they must keep naming these resources. */
    @Test fun numericIdsInCodeKeepTheirResources() {
        // Keys are the raw ids as the dialog classes hold them, and values are type/entry. For
        // example, 2131034141 must resolve to type color and entry dialog_divider, joined as
        // color/dialog_divider.
        val expected = mapOf(
            2131034141 to "color/dialog_divider", 2131034142 to "color/dialog_text",
            2131034461 to "color/dialog_background", 2131820797 to "style/BottomDialogAnimation",
            2131820802 to "style/AlertDialogTheme", 2131820808 to "style/BottomDialogTheme",
            2131820810 to "style/MessageDialogTheme",
        )
        for ((id, name) in expected) {
            assertEquals(name, app.resources.getResourceTypeName(id) + "/" + app.resources.getResourceEntryName(id))
        }
    }

    /** BatteryView, ImageTextViewPagerTabLayout, SketchView, FocusImageView and HdPlayerControlHead read their attrs by literal index. */
    @Test fun indexReadStyleablesKeepTheIndicesTheViewsRead() {
        // Pairs each generated styleable index with the literal index a view reads. An attr added
        // or removed before one of these shifts its generated index and fails here.
        val expected = mapOf(
            R.styleable.BatteryView_bvBorderColor to 0, R.styleable.BatteryView_bvBorderPaddingHorizontal to 1,
            R.styleable.BatteryView_bvBorderPaddingVertical to 2, R.styleable.BatteryView_bvChargingColor to 3,
            R.styleable.BatteryView_bvHeadHeight to 4, R.styleable.BatteryView_bvHeadWidth to 5,
            R.styleable.BatteryView_bvLevelColor to 6, R.styleable.BatteryView_bvLevelColorLow to 7,
            R.styleable.BatteryView_bvLevelColorMedium to 8, R.styleable.BatteryView_bvLevelLow to 9,
            R.styleable.BatteryView_bvLevelMedium to 10, R.styleable.BatteryView_bvRadius to 11,
        ).toList() + listOf(
            R.styleable.ImageTextViewPagerTabLayout_itvTabPadding to 4, R.styleable.ImageTextViewPagerTabLayout_itvTabSpaceEqual to 5,
            R.styleable.ImageTextViewPagerTabLayout_itvTabWidth to 6, R.styleable.ImageTextViewPagerTabLayout_itvTextBold to 7,
            R.styleable.ImageTextViewPagerTabLayout_itvTextSelectColor to 8, R.styleable.ImageTextViewPagerTabLayout_itvTextSize to 9,
            R.styleable.ImageTextViewPagerTabLayout_itvTextUnselectColor to 10,
            R.styleable.ImageTextViewPagerTabLayout_itvTextUnselectSize to 11,
            R.styleable.SketchView_sketchCanResize to 0, R.styleable.SketchView_sketchCornerRadius to 1,
            R.styleable.FocusImageView_fivDefaultImg to 0, R.styleable.FocusImageView_fivFocusImg to 1,
            R.styleable.FocusImageView_fivSucceedImg to 2, R.styleable.HdPlayerControlHead_hdHeadTitle to 1,
        )
        // Destructuring each Pair gives the generated value first and the expected literal second,
        // so a failure reports the literal the view reads against the real index.
        for ((actual, index) in expected) assertEquals(index, actual)
        // Both arrays must hold exactly 12 attrs. An attr appended at the end leaves every listed
        // index intact, but it still fails here.
        assertEquals(12, R.styleable.BatteryView.size)
        assertEquals(12, R.styleable.ImageTextViewPagerTabLayout.size)
    }

    /** The assets the voice-score, AI-ask and course-plan pre-test jobs open load in the form their code reads. */
    @Test fun assetsReadByJobsLoad() {
        for (name in listOf("voice_score_background.json", "voice_score_congratulation.json", "voice_score_wave.json",
            "voice_score_loading.json", "ai_ask_voice_blue.json", "ai_ask_voice_red.json")) {
            // Loads synchronously. A parse failure comes back in result.exception rather than
            // being thrown, and the assert message prints it.
            val result = LottieCompositionFactory.fromAssetSync(app, name)
            assertNotNull("$name: ${result.exception}", result.value)
            assertTrue(name, result.value!!.duration > 0f)
        }
        // The pre-test asset must be a non-empty JSON array. Each item needs a non-empty title and
        // a choices array whose every object has content.
        val questions = JsonParser.parseString(app.assets.open("plan_course_pre_test.json").reader().readText()).asJsonArray
        assertTrue(questions.size() > 0)
        for (q in questions) {
            val o = q.asJsonObject
            assertTrue(o.get("title").asString.isNotEmpty())
            assertTrue(o.getAsJsonArray("choices").all { it.asJsonObject.has("content") })
        }
        // Only checks that the page text still defines updateTableData, not that the page runs.
        assertTrue(app.assets.open("html/info_collect.html").reader().readText().contains("function updateTableData("))
    }
}
