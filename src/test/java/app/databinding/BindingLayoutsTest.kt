package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalbevel.widget.OfficeView
import com.zenvaro.jd100.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
    )

    private val component = object : DataBindingComponent {}

    private fun inflate(layout: Int): View = inflater.inflate(layout, null, false)

    private fun assertViewsFound(binding: ViewDataBinding) {
        val fields = binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }
        assertTrue(fields.isNotEmpty())
        for (f in fields) assertNotNull("${binding.javaClass.simpleName}.${f.name}", f.get(binding))
    }

    /** Each layout carries what its binding looks up: ids, binding_N tags and the root tag. */
    @Test fun layoutsGiveTheirBindingsTheirViews() {
        assertViewsFound(DialogStorageBinding(component, inflate(R.layout.dialog_storage)))
        assertViewsFound(SearchFilterTextBindingImpl(component, inflate(R.layout.item_search_filter_text)))
        assertViewsFound(TextViewBinding(component, inflate(R.layout.item_search_filter_header_pad)))
    }

    /** A click listener set on the binding reaches its button once the bindings run. */
    @Test fun clickListenerVariableReachesTheView() {
        val binding = PlanLevelFootBtnBinding(component, inflate(R.layout.plan_level_foot_btn))
        binding.setClickListener { }
        binding.executePendingBindings()
        assertTrue(binding.actionText.hasOnClickListeners())
    }

    /** A date row shows its title variable, not the subtitle it is compared with. */
    @Test fun titleVariableIsTheTextShown() {
        val binding = DataBindingUtil.inflate<StringFieldsBinding>(inflater, R.layout.item_apply_first_date, null, false)
        binding.setTitle("2099-01-03")
        binding.setSubtitle("2099-01-10")
        binding.executePendingBindings()
        val text = ((binding.root as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals("2099-01-03", text.text.toString())
    }

    /** A date row whose text equals the chosen date's, held in another string, is marked with its icon. */
    @Test fun equalTextInAnotherStringIsSelected() {
        val binding = DataBindingUtil.inflate<StringFieldsBinding>(inflater, R.layout.item_apply_first_date, null, false)
        binding.setTitle(String("2099-01-03".toCharArray()))
        binding.setSubtitle(String("2099-01-03".toCharArray()))
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, ((binding.root as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).visibility)
    }

    /** DataBindingUtil reaches the app's mapper (by package name) and gets the layout's binding. */
    @Test fun dataBindingUtilFindsTheAppMapper() {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.layout_phone_video_control, null, false)
        assertEquals(PlayerControlsBinding::class.java, binding.javaClass)
        assertViewsFound(binding)
    }

    /** The web screens' office stub gives an OfficeView with its head binding; the head's back image closes it. */
    @Test fun officeStubGivesTheOfficeViewWithItsHead() {
        val office = inflate(R.layout.view_office_stub).findViewById<OfficeView>(R.id.officeView)
        office.visibility = View.VISIBLE
        assertEquals("预览", office.findViewById<TextView>(R.id.title_tv).text.toString())
        office.findViewById<View>(R.id.left_img).performClick()
        assertEquals(View.GONE, office.visibility)
    }
}
