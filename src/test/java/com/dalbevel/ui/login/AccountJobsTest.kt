package com.dalbevel.ui.login

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.platform.app.InstrumentationRegistry
import app.databinding.PersonalInfoBinding
import app.databinding.PwdChangeBinding
import app.databinding.SettingsBinding
import backend.StandInBackend
import com.dalbevel.JobTest
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.main.phone.PhoneMeFragment
import com.dalbevel.ui.old_login.OldLoginActivity
import com.dalbevel.ui.setting.AboutActivity
import com.dalbevel.ui.setting.FeedBackActivity
import com.dalbevel.ui.setting.SettingActivity
import com.dalbevel.ui.userinfo.ChooseAreaActivity
import com.dalbevel.ui.userinfo.PersonalInfoActivity
import com.dalbevel.ui.userinfo.PwdChangeActivity
import com.dalbevel.ui.userinfo.UpdatePersonalInfoActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenvaro.jd100.R
import elverel.ElveRelManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Me tab's account jobs of the logged-in test account: profile, password, About, feedback, guided session, log out. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : JobTest() {

    /** A list of the stand-in backend's data, as it stores it. */
    private fun stored(list: String): JsonArray {
        // Reads the backend's private "store" field and calls its private list(String) method
        // reflectively, so it breaks if either is renamed.
        val store = StandInBackend::class.java.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        return store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, list) as JsonArray
    }

    /**
     * Takes the first user whose mobile equals the test phone; it throws if there is none.
     */
    private fun storedUser(): JsonObject = stored("users").map { it.asJsonObject }.first { it["mobile"].asString == phone }

    /**
     * The binding is looked up on the root of the content frame's first child, and the !! fails
     * the test if that root carries no data binding.
     */
    private inline fun <reified B : ViewDataBinding> bindingOf(activity: Activity): B =
        DataBindingUtil.findBinding<B>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /**
     * Searches depth first, testing a view before its children and the children in index order,
     * and returns the first match or null.
     */
    private fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Taps the row or item that shows [text] under [root]; with [finger], as a finger does at its centre. */
    private fun tapText(root: View, text: String, finger: Boolean = false) {
        // Matches only a TextView whose whole text equals [text], and fails with a message naming
        // the text if none is shown.
        var target = checkNotNull(find(root) { it is TextView && it.text.toString() == text }) { "no \"$text\" shown" }
        // Climbs to the nearest ancestor that has a click listener, since the listener may sit on
        // the row rather than the label; at the top of the tree it stops, even without one.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        if (finger) touch(target) else tap(target)
    }

    /** A finger taps the row under the picked one on a wheel, which rolls it on by one. */
    private fun touchNextOnWheel(wheel: View) {
        touch(wheel) // scrolls it into sight and checks that a finger reaches it
        val at = IntArray(2).also { wheel.getLocationInWindow(it) }
        val x = at[0] + wheel.width / 2f
        // Five sixths down lies below the wheel's middle. For a wheel 300 high whose top is at
        // 100, y = 100 + 250 = 350.
        val y = at[1] + wheel.height * 5 / 6f
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart make a tap, and both go through the root
        // so normal dispatch carries them to the wheel.
        wheel.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        wheel.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The wheel rolls as the screen draws its frames.
        repeat(3) { later(300); wheel.rootView.draw(Canvas(Bitmap.createBitmap(wheel.rootView.width, wheel.rootView.height, Bitmap.Config.ARGB_8888))) }
    }

    private fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun personalInfoEditFromTheInfoRowsIsStored() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val me = meTab(open(PhoneMainActivity::class.java).get())
        val info = open(PersonalInfoActivity::class.java).get()
        touch(info, R.id.nike_tv)
        val update = follow(info, UpdatePersonalInfoActivity::class.java).get()
        // The text typed into birthdayInput is what the stored nickname is later expected to be.
        bindingOf<PersonalInfoBinding>(update).birthdayInput.setText("小林同学")
        touch(update, R.id.sex_tv)
        tapText(latestDialogView(), "女")
        touch(update, R.id.save_btn)
        assertTrue(update.isFinishing)

        /** Area, school and grade picked by finger: 高中, entered in the wheel's first year, or in the [nextYear]. */
        fun changeArea(nextYear: Boolean): String {
            touch(info, if (nextYear) R.id.grade_tv else R.id.region_tv)
            val area = follow(info, ChooseAreaActivity::class.java).get()
            // The change-count note is read before the save, so it shows the changes made before
            // this one.
            val count = area.findViewById<TextView>(R.id.name_label_text_view).text.toString()
            touch(area, R.id.area_tv)
            // Province, district and subdistrict are picked in turn, each from the dialog then
            // latest shown.
            for (name in listOf("北京", "海淀区", "中关村街道")) tapText(latestDialogView(), name, finger = true)
            touch(area, R.id.school_tv)
            // The school comes from the dialog's label2 view; the stored school is expected to be
            // 实验中学.
            touch(latestDialogView().findViewById(R.id.label2))
            touch(area, R.id.grade_tv)
            // Only the next-year run rolls the grade wheel, by one row; the other confirms the
            // wheel as it opened.
            if (nextYear) touchNextOnWheel(latestDialogView().findViewById(R.id.right_wheel))
            touch(latestDialogView().findViewById(R.id.confirm_text))
            touch(area, R.id.save_btn)
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
            assertTrue(area.isFinishing)
            return count
        }
        // The area and grade change counts against the yearly limit (it had been changed once).
        assertEquals("注：每学年可修改三次（已修改1次）", changeArea(false))

        val user = storedUser()
        assertEquals("小林同学", user["nickname"].asString)
        assertEquals(0, user["sex"].asInt)
        assertEquals(listOf("北京", "海淀区", "中关村街道", "实验中学"),
            listOf("province", "districtname", "subdistrictname", "school").map { user[it].asString })
        // hasright follows the change count: 1 before, 2 after this change, and 3 after the next
        // one.
        assertEquals(2, user["hasright"].asInt)
        // The Me tab's head ("school | grade") reads each new grade (entered two school years ago, then one).
        fun headGrade() = me.findViewById<TextView>(R.id.subtitle_text).text.split(" | ").last()
        // The head's grade is read after the first change and before the second.
        val grades = listOf(headGrade())
        assertEquals("注：每学年可修改三次（已修改2次）", changeArea(true))
        assertEquals(listOf("高三", "高二"), grades + headGrade())
        assertEquals(3, storedUser()["hasright"].asInt)
    }

    /**
     * single() fails unless exactly one PhoneMeFragment is attached.
     */
    private fun meTab(main: PhoneMainActivity): View =
        main.supportFragmentManager.fragments.filterIsInstance<PhoneMeFragment>().single().requireView()

    /** The Me tab's head shows the user, also once its banner has arrived. */
    @Test
    fun meTabShowsTheUsersNameAndSchool() {
        val me = meTab(open(PhoneMainActivity::class.java).get())
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.side_card).visibility) // the banner came
        assertEquals("林晓 ♂", me.findViewById<TextView>(R.id.footer_text).text.toString())
        assertEquals("实验中学 | 初一", me.findViewById<TextView>(R.id.subtitle_text).text.toString())
    }

    @Test
    fun signInFromTheMeTabShowsThePoints() {
        val me = meTab(open(PhoneMainActivity::class.java).get())
        tap(me.findViewById(R.id.sign_iv))
        // 120 points, 5 for the day and 10 for the first sign-in.
        assertEquals("签到成功，获得15积分", latestDialogView().findViewById<TextView>(R.id.title_text).text.toString())
        // 135 is the earlier 120 plus the 15 reported in the title.
        assertEquals("当前积分：135", latestDialogView().findViewById<TextView>(R.id.signin_text).text.toString())
        assertEquals("已签到", me.findViewById<TextView>(R.id.sign_tv).text.toString())
        touch(latestDialogView().findViewById(R.id.close_img))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun passwordChangeFromItsScreen() {
        val info = open(PersonalInfoActivity::class.java).get()
        tap(info, R.id.password_tv)
        val change = follow(info, PwdChangeActivity::class.java).get()
        tap(change, R.id.get_captcha_tv)
        val binding = bindingOf<PwdChangeBinding>(change)
        // The SMS code goes into passwordEdit and the new password into verifyCodeEdit; the
        // stored-password check confirms which field the screen reads as which.
        binding.passwordEdit.setText(backend.lastSmsCode(phone))
        binding.verifyCodeEdit.setText("newpass2025")
        tap(change, R.id.change_btn)
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("newpass2025", storedUser()["password"].asString)
    }

    /** The log view, turned on, shows on when the settings open again, and a tap there turns it off. */
    @Test
    fun logViewSwitchShowsItsSettingAgain() {
        val setting = open(SettingActivity::class.java).get()
        tap(setting, R.id.show_log_view_tv)
        // Finishing and reopening builds a new screen, so the switch's state there can only come
        // from the stored setting.
        setting.finish()
        val again = open(SettingActivity::class.java).get()
        val switch = bindingOf<SettingsBinding>(again).switchItem6
        assertTrue(switch.isOn())
        tap(again, R.id.show_log_view_tv)
        assertFalse(switch.isOn())
        assertFalse(DataStoreProperty.showLogView)
    }

    @Test
    fun aboutShowsNoUpdate() {
        val setting = open(SettingActivity::class.java).get()
        tap(setting, R.id.about_tv)
        val about = follow(setting, AboutActivity::class.java).get()
        // The new_version label would mean an update is offered.
        assertNotEquals(about.getString(R.string.new_version), about.findViewById<TextView>(R.id.version_tv).text.toString())
        tap(about, R.id.version_msg_rl)
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutOffersANewerReleaseOfTheAppsPackage() {
        // A newer build of the package the app asks for (its listed current one, version 1) is released.
        val current = stored("appVersions").map { it.asJsonObject }.single { it["packageName"].asString == Utils.getPhonePackageName() }
        // The copy is given a higher versionCode, 2 against the current 1, and the dialog is
        // expected to show its versionName.
        stored("appVersions").add(current.deepCopy().apply { addProperty("versionCode", 2); addProperty("versionName", "1.1.0") })
        val setting = open(SettingActivity::class.java).get()
        tap(setting, R.id.about_tv)
        val about = follow(setting, AboutActivity::class.java).get()
        assertEquals(about.getString(R.string.new_version), about.findViewById<TextView>(R.id.version_tv).text.toString())
        assertEquals("1.1.0", latestDialogView().findViewById<TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun feedbackFromItsHeadBarIsStored() {
        val setting = open(SettingActivity::class.java).get()
        tap(setting, R.id.advice_tv)
        val left = follow(setting, FeedBackActivity::class.java).get()
        // Back leaves the screen without sending.
        touch(left, R.id.left_img)
        assertTrue(left.isFinishing)
        tap(setting, R.id.advice_tv)
        val feedback = follow(setting, FeedBackActivity::class.java).get()
        feedback.findViewById<EditText>(R.id.feedback_et).setText("希望增加夜间模式")
        touch(feedback, R.id.select_reason_tv)
        // The reasons show in a PopupWindow, reached through the application's latest popup.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "课程纠错")
        touch(feedback, R.id.right_tv)
        // single() also proves the earlier back press stored no feedback.
        val stored = stored("feedbacks").map { it.asJsonObject }.single()
        assertEquals("希望增加夜间模式", stored["content"].asString)
        // The reason 课程纠错 is stored as type "6".
        assertEquals("6", stored["type"].asString)
        assertTrue(feedback.isFinishing)
    }

    /** The test account guides the second account from the Me tab, then leaves. */
    @Test
    fun guidedSessionStartsAndEnds() {
        val main = open(PhoneMainActivity::class.java).get()
        tap(main, R.id.guided_learning_iv)
        latestDialogView().findViewById<EditText>(R.id.guided_learning_account_input).setText("13800000002")
        tap(latestDialogView().findViewById(R.id.guided_learning_confirm))
        idle()
        // The latest toast is the failure message, so a refused start shows the app's reason.
        assertEquals(ShadowToast.getTextOfLatestToast(), 10002, UserUtils.getInstance().loadUser()?.userID)
        assertNotNull(ElveRelManager.getActiveSession(10002))

        // Confirming with no account typed ends the session and brings back the test account
        // 10001.
        tap(main, R.id.guided_learning_iv)
        tap(latestDialogView().findViewById(R.id.guided_learning_confirm))
        idle()
        assertEquals(10001, UserUtils.getInstance().loadUser()?.userID)
        assertNull(ElveRelManager.getCurrentSession())
    }

    @Test
    fun logOutFromSettingsReturnsToLogin() {
        val setting = open(SettingActivity::class.java).get()
        tap(setting, R.id.log_out_tv)
        // Here dialog_negative is the button that confirms the log out.
        tap(latestDialogView().findViewById(R.id.dialog_negative))
        // The login screen of the registration flow the start-up's config chose (none ran here: the older one).
        assertTrue(shadowOf(setting).nextStartedActivity?.component?.className in
            setOf(LoginActivity::class.java.name, OldLoginActivity::class.java.name))
        assertFalse(UserUtils.getInstance().isLoggedIn)
    }

    /** A user whose profile is to be completed: the Me tab's prompt opens the completing screen. */
    @Test
    fun profilePromptOnTheMeTabOpensItsScreen() {
        // The flag is set on the stored user before logIn, so the user fetched at login carries
        // it.
        storedUser().addProperty("isneedperfect", 1)
        logIn()
        val main = open(PhoneMainActivity::class.java).get()
        // The Me tab is reached by touching the parent of its "我的" bottom label.
        touch(find(main.window.decorView) { it is TextView && it.text.toString() == "我的" }!!.parent as View)
        touch(meTab(main).findViewById(R.id.perfect_info_tv))
        assertEquals(SupplementUserInfoActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
