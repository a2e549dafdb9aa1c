/*
 * Lets the user switch a calendar study reminder on or off, edit its time, weekdays and repeat
 * duration, and take up a stored alarm offer read from common config. initViews wires the switch,
 * three picker dialogs and the offer panel; the pickers change defaultEvent in place. Saving or
 * clearing from this class goes through requestCalendarPermission, which runs saveReminder or
 * cancelReminder only when both calendar permissions are held, and otherwise shows a dialog that
 * starts the push or time permission request. originalEvent is a snapshot that onBackPressed
 * compares against to find unsaved edits, and replaceExisting carries the choice to adopt the
 * offer into saveReminder.
 */
package com.dalbevel.ui.usercenter

import android.os.Handler
import android.view.View
import androidx.databinding.ObservableBoolean
import app.ask.RemindTimeDialog
import app.ask.RemindWeekDialog
import app.ask.onPermissionsResult
import app.ask.requestPushPermissions
import app.ask.requestTimePermissions
import app.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CalendarEvent
import com.dalbevel.ui.main.CourseFragmentViewModel
import com.dalbevel.utils.CalendarUtils
import com.dalbevel.utils.getResColor
import app.databinding.SettingsBinding3
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import permissions.dispatcher.PermissionRequest as PermissionCallback
import permission.PermissionUtils as PermissionHelper
import app.util2.ToastUtils
import app.util2.AppUtils

class StudyRemindActivity : BaseActivity<SettingsBinding3, CourseFragmentViewModel>() {
    /**
     * Snapshot taken when the switch is turned on or cancelText is tapped; reset to null after a
     * save or clear, and while null, back exits without asking.
     */
    private var originalEvent: CalendarEvent? = null
    /**
     * Event being edited, taken from the saved event, a new current-week event or the offered
     * alarm; the picker callbacks write its fields directly, so it is expected to be set before
     * they run.
     */
    lateinit var defaultEvent: CalendarEvent
    /**
     * Alarm offer read at the end of initViews; saveReminder adopts it and onDestroy compares the
     * stored value against it.
     */
    private var savedAlarm: CalendarEvent? = null
    /**
     * True once the user accepts the offer; saveReminder passes it to addReminder and resets it,
     * and cancelReminder and cancelText also reset it.
     */
    private var replaceExisting = false
    /**
     * Drives setExpanded; set true when the switch is turned on or cancelText is tapped, false
     * after a save.
     */
    private val remindEnabled = ObservableBoolean(false)

    private fun SettingsBinding3.initViews() {
        // A previously saved event is restored before any listener is attached, so the switch,
        // labels and expanded content reflect it on entry.
        val event = CalendarUtils.loadSavedEvent()
        if (event != null) {
            defaultEvent = event
            switchView.setOn(true, true)
            updateEventViews(event)
            contentLayout.expand()
        }

        // Changes reported with fromUser false are ignored.
        switchView.setOnSwitchStateChangeListener { view, isOn, fromUser ->
            if (!fromUser) return@setOnSwitchStateChangeListener
            // Turning on replaces defaultEvent with a fresh current-week event and snapshots it,
            // so back only prompts after a picker changes a field; turning off clears through the
            // permission check instead of clearing at once.
            if (isOn) {
                val createCurrentWeekEvent = CalendarUtils.createCurrentWeekEvent()
                defaultEvent = createCurrentWeekEvent
                updateEventViews(createCurrentWeekEvent)
                contentLayout.expand()
                originalEvent = defaultEvent.copy()
                remindEnabled.set(true)
            } else {
                requestCalendarPermission(false)
            }
        }

        // Saves the current defaultEvent through the permission check.
        sectionHint.setOnClickListener { view ->
            requestCalendarPermission(true)
        }

        // The time picker opens at the current pointTime; its display text goes to both
        // switchLabel and sectionTitle, and the 24-hour string becomes pointTime.
        footerDivider.setOnClickListener { view ->
            RemindTimeDialog.Builder2(this@StudyRemindActivity, defaultEvent.pointTime,
                    object : RemindTimeDialog.ResultListener {
                override fun onResult(showText: String, time24Hour: String) {
                    switchLabel.setText(showText)
                    defaultEvent.pointTime = time24Hour
                    sectionTitle.setText(showText)
                }
            }).build().show()
        }

        // The chosen Int becomes duration, and the summary line is rebuilt from frequency and
        // duration in the same format updateEventViews uses.
        itemDivider.setOnClickListener { view ->
            RemindRepeatDialog.Builder(this@StudyRemindActivity, defaultEvent.duration,
                    object : RemindRepeatDialog.OnRepeatSelectListener {
                override fun onRepeatSelected(showText: String, day: Int) {
                    itemSubtitle.setText(showText)
                    defaultEvent.duration = day
                    sectionValue.setText("${CalendarUtils.joinWeekdayNames(defaultEvent.frequency)} (${CalendarUtils.getDurationLabel(
                        defaultEvent.duration)}重复)")
                }
            }).create().show()
        }

        // The weekday picker is preselected from the current frequency, and its returned list
        // replaces frequency before the summary is rebuilt.
        footerDivider2.setOnClickListener { view ->
            RemindWeekDialog.Builder2(this@StudyRemindActivity,
                    CalendarUtils.selectWeekdays(defaultEvent.frequency),
                    object : RemindWeekDialog.ResultListener {
                override fun onResult(showText: String, weekList: List<String>) {
                    footerSubtitle.setText(showText)
                    defaultEvent.frequency = weekList
                    sectionValue.setText("${CalendarUtils.joinWeekdayNames(defaultEvent.frequency)} (${CalendarUtils.getDurationLabel(
                        defaultEvent.duration)}重复)")
                }
            }).build().show()
        }

        setExpanded(remindEnabled)
        // An empty listener makes the panel clickable, so taps on it are consumed by the panel.
        bodyLayout.setOnClickListener { }
        // Dismisses the offer panel without adopting it and passes 3 to acceptStudyClockAlarm.
        titleText.setOnClickListener {
            bodyLayout.setVisibility(View.GONE)
            viewModel.acceptStudyClockAlarm(3)
        }

        // Accepting the offer does nothing when there is none; with an event already being edited
        // it first warns that the offer will replace it, otherwise it goes straight to saving with
        // replaceExisting set.
        valueText.setOnClickListener {
            if (savedAlarm != null) {
                if (this@StudyRemindActivity::defaultEvent.isInitialized) {
                    // The positive button, labelled cancel, dismisses the panel like titleText;
                    // the negative button, labelled confirm, takes the replace-and-save path.
                    CustomAlertDialog.AlertDialogBuilder(this@StudyRemindActivity)
                        .setMessage("设置后会替换原来的学习提醒")
                        .setPositiveColorRes(R.color.textBlackLow)
                        .setPositiveButton(R.string.cancel) { dialog, which ->
                            bodyLayout.setVisibility(View.GONE)
                            viewModel.acceptStudyClockAlarm(3)
                        }
                        .setNegativeButton(R.string.confirm) { dialog, which ->
                            replaceExisting = true
                            requestCalendarPermission(true)
                        }
                        .create().show()
                } else {
                    replaceExisting = true
                    requestCalendarPermission(true)
                }
            }
        }

        // Re-expands the editor, drops the replace choice and snapshots the current event as the
        // new baseline for the back check.
        cancelText.setOnClickListener {
            remindEnabled.set(true)
            replaceExisting = false
            originalEvent = defaultEvent.copy()
        }

        // The offer is read last; when present, the panel shows its formatted time and its weekday
        // and duration summary.
        savedAlarm = DataStoreProperty.commonConfig.studyClockAlarm
        val alarm = savedAlarm
        if (alarm != null) {
            bodyLayout.setVisibility(View.VISIBLE)
            hintText.setText(CalendarUtils.formatPointTime(alarm.pointTime))
            subtitleText.setText(
                "${CalendarUtils.joinWeekdayNames(alarm.frequency)} (${CalendarUtils.getDurationLabel(
                    alarm.duration)}重复)")
        }
    }

    /**
     * Proceeds with the dispatcher's permission request at once, with no rationale step.
     */
    fun requestPermission(request: PermissionCallback) {
        request.proceed()
    }

    /**
     * Fills every label from one event; sectionValue joins the weekday names with the duration
     * label.
     */
    private fun updateEventViews(event: CalendarEvent) {
        binding.footerSubtitle.setText(CalendarUtils.joinWeekdayNames(event.frequency))
        binding.switchLabel.setText(CalendarUtils.formatPointTime(event.pointTime))
        binding.itemSubtitle.setText(CalendarUtils.getDurationLabel(event.duration))
        binding.sectionTitle.setText(CalendarUtils.formatPointTime(event.pointTime))
        binding.sectionValue.setText("${CalendarUtils.joinWeekdayNames(event.frequency)} (${CalendarUtils.getDurationLabel(
            event.duration)}重复)")
    }

    /**
     * Requires both WRITE_CALENDAR and READ_CALENDAR; with both, save true runs saveReminder and
     * false runs cancelReminder.
     */
    private fun requestCalendarPermission(save: Boolean) {
        if (PermissionHelper.hasPermission(this, "android.permission.WRITE_CALENDAR") && PermissionHelper.hasPermission(this, "android.permission.READ_CALENDAR")) {
            if (save) saveReminder() else cancelReminder()
        } else {
            // Without permission the switch goes back on until the reminder is really cleared
            if (!save) Handler().postDelayed( { binding.switchView.setOn(true, false) }, 500L)
            // Refuse does nothing; agree starts requestPushPermissions when saving, or turns the
            // switch back on and starts requestTimePermissions when clearing.
            CustomDialog.Builder2(this)
                .setAutoDismiss(true)
                .setTitleWithTypeface(getString(R.string.permission_require))
                .setTitle(getString(R.string.permission_calendar_info))
                .setCancelable(true)
                .setMargins(-1510401, -857148417)
                .setNegativeButton(getString(R.string.refuse), buttonColor = getResColor(R.color.colorPrimary)) { dialog, which -> }
                .setBottomPadding(-16016389, -871654405)
                .setTopPadding(-15102722, -870740738)
                .setPositiveButton(getString(R.string.agree)) { dialog, which ->
                    if (save) {
                        requestPushPermissions()
                    } else {
                        binding.switchView.setOn(true, false)
                        requestTimePermissions()
                    }
                }
                .create().show()
        }
    }

    /**
     * With replaceExisting set, the offered alarm becomes defaultEvent, is shown, hides the panel
     * and passes 2 to acceptStudyClockAlarm; without an offer nothing is saved.
     */
    fun saveReminder() {
        if (replaceExisting) {
            val alarm = savedAlarm
            if (alarm != null) {
                defaultEvent = alarm
                binding.switchView.setOn(true, true)
                updateEventViews(defaultEvent)
                binding.bodyLayout.setVisibility(View.GONE)
                viewModel.acceptStudyClockAlarm(2)
                binding.contentLayout.expand()
            } else {
                return
            }
        }

        // Clearing the snapshot means back no longer prompts once the reminder is written.
        originalEvent = null
        CalendarUtils.addReminder(applicationContext, defaultEvent, replaceExisting)
        ToastUtils.show("设置成功")
        // Other screens listening on this key are told a reminder was saved.
        LiveEventBus.get<Boolean>("calender_remind_save").post(true)
        remindEnabled.set(false)
        replaceExisting = false
    }

    /**
     * Removes all reminders through CalendarUtils, collapses the editor, turns the switch off and
     * drops the snapshot.
     */
    fun cancelReminder() {
        replaceExisting = false
        CalendarUtils.clearReminders(applicationContext)
        binding.contentLayout.collapse()
        binding.switchView.setOn(false, false)
        originalEvent = null
    }

    override fun getViewModelClass(): Class<CourseFragmentViewModel> = CourseFragmentViewModel::class.java

    /**
     * Base-class hook that runs the one-time wiring in initViews.
     */
    override fun initListener() {
        binding.initViews()
    }

    /**
     * Back is ignored while the offer panel is visible.
     */
    override fun onBackPressed() {
        if (binding.bodyLayout.getVisibility() == View.VISIBLE) {
            return
        }

        // Example: turn on at 08:00, then pick 21:00; pointTime differs from the snapshot, so the
        // save prompt appears, while with no edit back exits directly.
        if (originalEvent == null || !this::defaultEvent.isInitialized || defaultEvent == originalEvent) {
            super.onBackPressed()
        } else {
            // Positive, labelled cancel, leaves without saving; negative, labelled confirm, saves
            // through the permission check.
            CustomAlertDialog.AlertDialogBuilder(this)
                .setTitle("是否保存修改?")
                .setPositiveButton(R.string.cancel) { dialog, which -> finish() }
                .setNegativeButton(R.string.confirm) { dialog, which -> requestCalendarPermission(true) }
                .create().show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stored alarm offer is dropped once this screen has shown it
        if (DataStoreProperty.commonConfig.studyClockAlarm == savedAlarm) {
            with(DataStoreProperty) { DataStoreProperty.commonConfig.edit() }.update {
                it.studyClockAlarm = null
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the code and grant results to onPermissionsResult.
        onPermissionsResult(requestCode, grantResults)
    }

    /**
     * Explains the calendar permission failure; confirm only closes the dialog.
     */
    fun showPermissionFailDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_calendar_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * Same message, with a button that opens this app's system settings.
     */
    fun showPermissionSettingDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_calendar_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { dialog, which ->
                AppUtils.openAppSettings(this)
            }
            .create().show()
    }

    override fun getLayoutId2(): Int = R.layout.activity_study_remind
}
