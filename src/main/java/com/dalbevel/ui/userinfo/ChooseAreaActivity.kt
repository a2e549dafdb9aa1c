/*
 * Lets the user pick a region, a school and an enrollment grade, then saves them together and
 * copies the result into the cached user. Three dialogs return picks through callbacks that fill
 * the private fields. Each school or grade pick recomputes canSave, and picking a new region
 * clears the chosen school. Saving sends one parameter map through the view model and shows a
 * loading indicator. The updateResult observer hides it and, on success, copies the same fields
 * into the stored user, broadcasts "update_user_info" and closes the screen.
 */
package com.dalbevel.ui.userinfo

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.Area
import com.dalbevel.model.PersonalInfoType
import com.dalbevel.model.School
import com.dalbevel.utils.UserUtils
import app.base.BaseActivity
import app.databinding.PersonalInfoLayoutBinding
import app.common.GradeStageMap
import app.common.PersonalInfoStore
import app.util2.ClickThrottle
import app.dialog4.LoadingManager
import app.util2.ToastUtils

class ChooseAreaActivity : BaseActivity<PersonalInfoLayoutBinding, PersonalInfoViewModel>(),
    AreaDialog.Builder.AreaSelectionListener {

    /**
     * Selection state set only by dialog callbacks; an empty string means not chosen yet, which is
     * what hasAllSelections tests.
     */
    private var provinceName: String = ""
    private var cityName: String = ""
    private var districtName: String = ""
    /**
     * gradeYear and gradeType are always set together in the grade callback; gradeType must be
     * integer text because it goes through toInt.
     */
    private var gradeYear = ""
    private var gradeType = ""
    private var schoolName = ""
    private var gradeName = ""

    override fun initObserver() {
        viewModel.updateResult.observe(this) { result ->
            LoadingManager.dismiss()
            if (result.isSuccess) {
                ToastUtils.showSuccess("修改成功")
                val user = UserUtils.instance().user
                user.province = provinceName
                user.districtname = cityName
                user.subdistrictname = districtName
                user.school = schoolName
                user.grade = gradeYear
                user.gradeType = gradeType.toInt()
                user.gradeName = gradeName
                // hasright is the edit count shown in the label below; the safe call leaves a null
                // count null instead of starting it at 1.
                user.hasright = user.hasright?.plus(1)
                UserUtils.instance().saveUser(user)
                // Posted after saveUser, so any observer of this key finds the updated user
                // already stored.
                LiveEventBus.get<Boolean>("update_user_info").post(true)
                finish()
            } else {
                ToastUtils.showError(result.exception?.msg)
            }
        }
    }

    override fun initListener() {
        val user = UserUtils.instance().user
        binding.nameLabelTextView.text = "注：每学年可修改三次（已修改${user.hasright}次）"
        binding.setViewModel(viewModel)
        binding.setClickListener(View.OnClickListener { view ->
            if (ClickThrottle.isThrottled("com/dalbevel/ui/userinfo/ChooseAreaActivityonViewClick(Landroid/view/View;)V", 500L)) return@OnClickListener
            when (view.id) {
                R.id.area_tv -> showAreaDialog()
                R.id.school_tv -> showSchoolDialog()
                R.id.grade_tv -> showGradeDialog()
                R.id.save_btn -> when {
                    // Since hasAllSelections is false only when a field is empty, these checks
                    // report the first missing item in the order region, school, grade, and else
                    // is reached only when all three are set.
                    !hasAllSelections() && provinceName.isEmpty() -> ToastUtils.showError("请选择地区")
                    !hasAllSelections() && schoolName.isEmpty() -> ToastUtils.showError("请选择学校")
                    !hasAllSelections() && gradeYear.isEmpty() -> ToastUtils.showError("请选择年级")
                    else -> submitAreaInfo()
                }
            }
        })
    }

    private fun showAreaDialog() {
        AreaDialog.Builder(this, this).create().show()
    }

    private fun showGradeDialog() {
        EnrollYearDialog.Builder(this, object : EnrollYearDialog.OnYearSelectedListener {
            override fun onYearSelected(grade: String, item: EnrollYearDialog.YearItem) {
                gradeYear = item.grade
                gradeType = item.gradeType
                gradeName = grade
                updateGradeDisplay(gradeType.toInt(), "${gradeName}_${item.name}")
                viewModel.canSave.postValue(hasAllSelections())
            }
        }).create().show()
    }

    private fun updateGradeDisplay(gradeType: Int, gradeLabel: String) {
        // Does nothing until a grade is picked, so the substring calls below are not reached with
        // an empty value.
        if (gradeYear.isEmpty()) return

        // gradeYear is split at its first hyphen; for "A-0000" the suffix is "0000", so the prefix
        // "A" goes to stageLabel instead of the dialog's label.
        val index = gradeYear.indexOf("-")
        val enrollYear = gradeYear.substring(index + 1)
        // "0000" marks a grade without a concrete enrollment year
        if ("0000" == enrollYear) {
            val defaultGrade = gradeYear.substring(0, index)
            binding.phoneTextView.text = GradeStageMap.stageLabel(defaultGrade, gradeType)
        } else {
            binding.phoneTextView.text = gradeLabel
            val tempEnrollYear = gradeYear.substring(0, index)
            GradeStageMap.enrollmentLabel(tempEnrollYear, gradeType)
        }
    }

    private fun showSchoolDialog() {
        // The school list is loaded for the current region, so the school dialog refuses to open
        // before a region is chosen.
        if (provinceName.isEmpty()) {
            ToastUtils.showError("请选择地区")
            return
        }
        SchoolDialog.Builder(this, provinceName, cityName, districtName,
            object : SchoolDialog.SchoolSelectListener {
                override fun onSchoolSelected(school: School) {
                    binding.emailTextView.text = school.name
                    schoolName = school.name
                    viewModel.canSave.postValue(hasAllSelections())
                }
            }).build().show()
    }

    private fun hasAllSelections(): Boolean {
        return provinceName.isNotEmpty() && schoolName.isNotEmpty() && gradeYear.isNotEmpty()
    }

    private fun submitAreaInfo() {
        val gradeValue = gradeYear

        // area_info joins the three names with underscores, so province P, city C and district D
        // become "P_C_D".
        val params = hashMapOf<String, Any>(
            "school" to schoolName,
            "grade" to gradeValue,
            "grade_type" to gradeType.toInt(),
            "area_info" to "${provinceName}_${cityName}_${districtName}"
        )
        // The reply comes back through updateResult, where the loading indicator shown below is
        // dismissed.
        viewModel.updatePersonInfo(params, "area")
        PersonalInfoStore().apply {
            add(PersonalInfoType.GRADE)
            add(PersonalInfoType.ADDRESS)
            add(PersonalInfoType.SCHOOL)
        }
        LoadingManager.attach(this).showDefaultLoading()
    }

    override fun getLayoutId2(): Int = R.layout.activity_choose_area

    override fun getViewModelClass(): Class<PersonalInfoViewModel> = PersonalInfoViewModel::class.java

    /**
     * A region pick fills all three area fields and shows them joined by commas.
     */
    override fun onAreaSelected(province: Area, city: Area, district: Area) {
        binding.introTextView.text =
            "${province.districtName},${city.districtName},${district.districtName}"
        provinceName = province.districtName
        cityName = city.districtName
        districtName = district.districtName
        // The earlier school belongs to the old region, so both its label and its value are
        // cleared and must be chosen again.
        binding.emailTextView.text = ""
        schoolName = ""
    }
}
