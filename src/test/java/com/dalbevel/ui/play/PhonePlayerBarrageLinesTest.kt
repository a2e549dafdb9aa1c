/*
 * Inflates the phone player's layout in a bare AppCompatActivity, without attaching it to a
 * window, and listens on the barrage-row panel. It finds the panel's tab views by walking its view
 * tree, then clicks the second tab. It checks the reported row count, and checks which tab's
 * background comes from the selected drawable.
 */
package com.dalbevel.ui.play

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityPhonePlayerBinding
import com.zenvaro.jd100.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The phone player's screen inflates with its barrage-row panel, and a tap on the panel's second
 * tab asks for two rows and marks that tab selected.
 */
@RunWith(RobolectricTestRunner::class)
class PhonePlayerBarrageLinesTest {
    /**
     * Depth-first and in child order, so the index in the result follows the tabs' order on
     * screen; the search does not look inside a ClipPagerTitleView once it finds one.
     */
    private fun titles(v: View): List<ClipPagerTitleView> = when (v) {
        is ClipPagerTitleView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { titles(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun secondTabAsksForTwoRows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // The theme is set before inflation because the inflater resolves theme attributes from it
        // while building the views.
        activity.setTheme(R.style.AppTheme_FullScreen)
        val binding = DataBindingUtil.inflate<ActivityPhonePlayerBinding>(
            activity.layoutInflater, R.layout.activity_phone_player, null, false
        )
        // Every callback value is kept, so the later check of listOf(2) also shows the listener
        // fired exactly once.
        val rows = mutableListOf<Int>()
        binding.barrageLineLayout.setOnSelectedBarrageLineListener { rows.add(it) }

        val tabs = titles(binding.barrageLineLayout)
        assertEquals(2, tabs.size)
        tabs[1].performClick()

        assertEquals(listOf(2), rows)
        // Drawables loaded from one resource share its ConstantState, so an equal state shows a
        // background was loaded from the selected-tab drawable.
        val selected = ContextCompat.getDrawable(activity, R.drawable.barrage_line_round_tab_selected)!!.constantState
        assertEquals(selected, tabs[1].background.constantState)
        // Checking the first tab shows the selection moved to the second tab, rather than every
        // tab being drawn as selected.
        assertNotEquals(selected, tabs[0].background.constantState)
    }
}
