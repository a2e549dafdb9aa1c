/*
 * Shows a bottom-anchored picker with two wheels, one for a school stage and one for an enrollment
 * year. Builder owns the dialog. Its create() inflates the layout, wires the clicks and starts
 * loading at once. The school year returned by the server is used to build a LinkedHashMap from
 * each stage label to a generated list of year items. The left wheel lists the map's keys, and
 * each change on the left wheel refills the right wheel from that key's list. Confirm reads both
 * wheels' selections and passes them to the listener.
 */
package com.dalbevel.ui.userinfo

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.network.ApiService as JdApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.widget.WheelItem
import com.zenvaro.widget.WheelView
import com.dalbevel.model.EnrollYearNow
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.WheelPickerBinding
import app.dialog4.FullScreenDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.RetrofitClient

open class EnrollYearDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn) {
    /**
     * Assigned only by Builder.create(), after the listeners are bound.
     */
    private var binding: WheelPickerBinding? = null


    /**
     * create() must run before anything else, because it sets binding, and bindListeners, onClick
     * and refreshData all dereference it.
     */
    class Builder(private val activity: Activity, private val listener: OnYearSelectedListener?) :
        View.OnClickListener {
        private val dialog: EnrollYearDialog
        private lateinit var binding: WheelPickerBinding
        /**
         * Insertion order matters because the left wheel shows the keys in the order refreshData
         * puts them. Running refreshData again overwrites the same four keys instead of adding
         * duplicates.
         */
        private val gradeMap = LinkedHashMap<String, MutableList<YearItem>>()

        init {
            dialog = EnrollYearDialog(activity)
        }

        private fun bindListeners() {
            binding!!.leftText.setOnClickListener(this)
            binding!!.confirmText.setOnClickListener(this)
            // Retrying from the error state runs the whole fetch and rebuild again.
            binding!!.pickerLayout.setRetryListener { refreshData() }
            binding!!.leftWheel.setOnWheelChangedListener(object : WheelView.OnWheelChangedListener {
                override fun onChanged(wheel: Int, currentId: Int) {
                    // Looks up the newly selected stage label and swaps in its year list; a label
                    // missing from the map passes null to setData.
                    binding!!.rightWheel.setData(gradeMap[binding!!.leftWheel.getData().get(currentId)])
                }

                override fun onScrollingStarted(wheel: Int) {

                }

                override fun onScrollingFinished(wheel: Int) {

                }

                override fun onSelected(wheel: Int) {

                }
            })
            // Loading starts as soon as the listeners exist, so the fetch can be running before
            // the dialog is shown.
            refreshData()
        }

        fun create(): EnrollYearDialog {
            val inflater: LayoutInflater = LayoutInflater.from(activity)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_enroll_year, null, false)
            // The width is the shorter screen side, so the sheet keeps the same width in portrait
            // and landscape.
            dialog.setContentView(
                binding!!.getRoot(), ViewGroup.LayoutParams(
                    minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val window: Window? = dialog.getWindow()
            val params: WindowManager.LayoutParams? = window?.attributes
            params?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            bindListeners()
            dialog.binding = binding
            return dialog
        }


        override fun onClick(view: View) {
            when (view.id) {
                R.id.left_text -> dialog.dismiss()
                R.id.confirm_text -> {
                    dialog.dismiss()
                    // The dialog is dismissed first, so every confirm closes it. If the fetch has
                    // not filled the map yet, or either wheel has no selection, nothing is
                    // reported.
                    if (gradeMap.isEmpty()) return
                    val grade: String? = (binding!!.leftWheel.selectedItemData) as String?
                    val year: YearItem? = (binding!!.rightWheel.selectedItemData) as YearItem?
                    if (grade == null || year == null) {
                        return
                    }
                    if (listener != null) {
                        listener.onYearSelected(grade, year)
                    }
                }
            }
        }

        private fun refreshData(): Job {
            // Runs on the main dispatcher, so the loading, content and error calls can touch views
            // directly. Because it is launched in GlobalScope, the job is not tied to the dialog's
            // lifetime.
            return GlobalScope.launch(Dispatchers.Main) {
                binding!!.pickerLayout.showLoading()
                // Of the three lambdas, the last one fetches the school year and fills gradeMap.
                // The first pushes the map into both wheels and shows the content, and the second
                // shows the error it receives.
                HttpRequest.request({
                    binding!!.leftWheel.setData(gradeMap.keys.toList())
                    // The right wheel starts with the list for "高中", the first key inserted, which
                    // matches the left wheel's first entry.
                    binding!!.rightWheel.setData(gradeMap.get("高中"))
                    binding!!.pickerLayout.showContent()
                }, { binding!!.pickerLayout.showError(it) },
                    {
                        val enrollYearNow: EnrollYearNow =
                            RetrofitClient.getService(JdApiService::class.java).getSchoolYear()
                        val studyYear: Int = enrollYearNow.studyYear
                        val newYearFlag: Int? = enrollYearNow.newYearFlag
                        // p is the last offset for the three secondary-stage lists: 1 when
                        // newYearFlag is 1, otherwise 0 (null included). A flag of 1 therefore
                        // adds one later year to each of those lists.
                        val p: Int =
                            (if (newYearFlag == 1) 1 else 0)
                        gradeMap.put(
                            "高中", createYearItems(
                                studyYear,
                                -2,
                                p,
                                "03",
                                "0",
                                "年高中入学"
                            )
                        )
                        gradeMap.put(
                            "初中三年制", createYearItems(
                                studyYear,
                                -2,
                                p,
                                "02",
                                "0",
                                "年初中入学"
                            )
                        )
                        gradeMap.put(
                            "初中四年制", createYearItems(
                                studyYear,
                                -3,
                                p,
                                "02",
                                "1",
                                "年初中入学(四)"
                            )
                        )
                        // The primary list uses a narrower window: offsets -5..-5 give one year
                        // when p is 0, and -5..-4 give two years when p is 1.
                        val p1: Int =
                            (if ((p != 0)) -4 else -5)
                        gradeMap.put(
                            "小学六年制", createYearItems(
                                studyYear,
                                -5,
                                p1,
                                "01",
                                "0",
                                "年小学入学"
                            )
                        )
                    }
                )
            }
        }

        /**
         * Emits one item per offset from beginOff to endOff inclusive, using currentYear plus the
         * offset as the year. For example, currentYear 10, offsets -2..0 and code "03" give grades
         * "03-8", "03-9" and "03-10", each named with its year followed by s. The list is empty
         * when beginOff is greater than endOff.
         */
        private fun createYearItems(
            currentYear: Int, beginOff: Int,
            endOff: Int,
            gradeCode: String, gradeType: String,
            s: String
        ): MutableList<YearItem> {
            val result: MutableList<YearItem> = ArrayList()
            for (i in beginOff..endOff) {
                result.add(
                    YearItem(
                        gradeCode + "-" + (currentYear + i), gradeType,
                        (currentYear + i).toString() + s
                    )
                )
            }
            return result
        }
    }

    /**
     * grade holds the code-hyphen-year key, gradeType the type flag passed in, and name the label
     * shown on the wheel.
     */
    class YearItem(
        val grade: String,
        val gradeType: String,
        val name: String
    ) : WheelItem {
        override fun getWheelText(): String {
            return name
        }
    }

    /**
     * Called only from confirm, with non-null stage label and year item.
     */
    interface OnYearSelectedListener {
        fun onYearSelected(grade: String, item: YearItem)
    }
}
