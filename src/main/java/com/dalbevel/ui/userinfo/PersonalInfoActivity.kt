/*
 * Shows the signed-in user's profile and routes taps to the edit, area/grade and password screens.
 * The user is read from UserUtils when listeners are set up and again whenever an
 * "update_user_info" event arrives. Each render also caches two counters that later decide which
 * edits are allowed. The grade text is built from the stored grade string's code and suffix
 * through GradeStageMap.
 */
package com.dalbevel.ui.userinfo

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.User
import com.dalbevel.utils.UserUtils
import app.common.GradeStageMap
import app.databinding.HeaderDetailBinding
import app.imageload.ImageLoader
import app.util2.ToastUtils

class PersonalInfoActivity : BaseActivity<HeaderDetailBinding, PersonalInfoViewModel>() {
    /**
     * Copied from user.hasright on each render; at 3 or more, the region and grade entries are
     * refused.
     */
    private var rightCount = 0
    /**
     * Copied from user.infostate on each render; it must be above 0 for the name, avatar, nickname
     * and sex entries to open the edit screen.
     */
    private var infoState = 0

    override fun getLayoutId2(): Int {
        return R.layout.activity_personal_info
    }

    override fun getViewModelClass(): Class<PersonalInfoViewModel> {
        return PersonalInfoViewModel::class.java
    }

    override fun initView() {
        // Observed with the activity as lifecycle owner. The event's value is ignored and the user
        // is read again in full.
        LiveEventBus.get("update_user_info", Boolean::class.java)
            .observe(this) { o: Boolean? -> this.onUserInfoChanged(o) }
    }

    override fun initListener() {
        binding.setClickListener { view: View -> this.onViewClick(view) }
        // Rendering here gives the first display at start-up instead of waiting for an event.
        showUser(UserUtils.getInstance().getUser())
    }

    private fun onUserInfoChanged(o: Boolean?) {
        showUser(UserUtils.getInstance().getUser())
    }

    @SuppressLint("SetTextI18n")
    private fun showUser(user: User) {
        // Null counters become 0, which lets region and grade edits through but blocks the
        // basic-info edits.
        rightCount = if (user.hasright == null) 0 else user.hasright!!
        infoState = if (user.infostate == null) 0 else user.infostate!!
        ImageLoader.getInstance()
            .load(user.facedata)
            .placeholder(R.drawable.head_default)
            .error(R.drawable.head_default)
            .into(binding.coverImage)
        // Joins province, district and subdistrict with "/" and skips empty parts, so a province
        // and subdistrict alone give "P/S". This text is shown only when school is empty.
        var provinceName: CharSequence = if (user.province.isNullOrEmpty()) "" else user.province + "/"
        provinceName =
            provinceName.toString() + (if (user.districtname.isNullOrEmpty()) "" else user.districtname + "/")
        provinceName =
            provinceName.toString() + (if (user.subdistrictname.isNullOrEmpty()) "" else user.subdistrictname)
        binding.textNote2.text = user.realname
        binding.textNote4.text = if (user.school.isNullOrEmpty()) provinceName else user.school
        binding.textNote3.text = user.nickname
        // Sex values 0 and 1 map to the two labels; any other value, including null, clears the
        // text.
        binding.textNote5.text =
            if (user.sex == 0) " 女" else if (user.sex == 1) " 男" else ""
        val grade: String? = user.grade
        if (!grade.isNullOrEmpty()) {
            // The grade is split at the first hyphen into a stage code and a suffix, the same
            // code-year shape the enrollment dialog produces. "03-0000" shows only the stage label
            // for "03", while "02-N" shows N followed by the enrollment label for "02" and
            // gradeType.
            val index: Int = grade.indexOf("-")
            val label = grade.substring(index + 1)
            if ("0000" == label) {
                binding.textNote1.text = GradeStageMap.stageLabel(
                    grade.substring(0, index),
                    user.gradeType
                )
            } else {
                val grade1 = grade.substring(grade.indexOf("-") + 1)
                binding.textNote1.text = grade1 + GradeStageMap.enrollmentLabel(
                    grade.substring(0, index),
                    user.gradeType
                )
            }
        }
    }

    private fun canModify(): Boolean {
        return if (rightCount >= 3) {
            ToastUtils.show("当前没有可用修改次数")
            false
        } else {
            true
        }
    }

    private fun onViewClick(view: View) {
        // Taps repeated within 500 ms under this key are ignored.
        if (ClickThrottle.isRepeatClick(
                "com/dalbevel/ui/userinfo/PersonalInfoActivityonViewClick(Landroid/view/View;)V",
                500L
            )
        ) return
        val id = view.id
        if (id == R.id.name_tv ||
            id == R.id.head_tv ||
            id == R.id.nike_tv ||
            id == R.id.sex_tv
        ) {
            if (infoState > 0) {
                startActivity(
                    Intent(
                        this,
                        UpdatePersonalInfoActivity::class.java
                    )
                )
            } else {
                ToastUtils.show("当前没有可用修改次数")
            }
        } else if (id == R.id.region_tv ||
            id == R.id.grade_tv
        ) {
            // Region and grade both open the area chooser; canModify shows its own message when it
            // refuses.
            if (canModify()) {
                startActivity(
                    Intent(
                        this,
                        ChooseAreaActivity::class.java
                    )
                )
            }
        } else if (id == R.id.password_tv) {
            val mobileBind: Int? = UserUtils.getInstance().getUser().mobilebind
            // Changing the password requires mobilebind to be exactly 1; null or any other value
            // shows a prompt instead.
            if (mobileBind == null || mobileBind != 1) {
                ToastUtils.show("请先完善个人信息")
                return
            }
            PwdChangeActivity.start(this, false)
        }
    }
}
