/*
 * Collects a feedback text and a category, then submits them through SettingViewModel. start
 * passes an optional FeedBackParamBean in the extras, and initView copies it into the view model.
 * A TextWatcher keeps canSubmit tied to whether the trimmed text is non-empty, and the category
 * popup sets selectedReason. A submit tap checks both values, shows a loading indicator and calls
 * submitFeedBack. The feedbackResult observer then closes the indicator and either finishes the
 * screen or shows the error.
 */
package com.dalbevel.ui.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.FeedBackParamBean
import app.databinding.FeedBackBinding
import app.common.DeviceInfo
import app.dialog4.LoadingManager
import app.dialog4.PopupBuilder
import app.dialog3.InputGuideDialog
import org.json.JSONException
import app.util2.ToastUtils
import app.util2.ActivityUtils

class FeedBackActivity : BaseActivity<FeedBackBinding, SettingViewModel>() {

    companion object {
        /**
         * bean may be null. The extra key must match the one read in initView.
         */
        fun start(context: Context, bean: FeedBackParamBean?) {
            val intent = Intent(context, FeedBackActivity::class.java)
            intent.putExtra("feedBackParamBean", bean)
            context.startActivity(intent)
        }
    }

    /**
     * 0 means no category has been chosen. The popup stores index + 4, so a chosen value is 4 to 7
     * and never 0.
     */
    private var selectedReason = 0
    /**
     * Starts false, so a submit before any typing is rejected.
     */
    val canSubmit = MutableLiveData(false)

    override fun getLayoutId2(): Int
        = R.layout.activity_feed_back

    override fun getViewModelClass(): Class<SettingViewModel>
        = SettingViewModel::class.java

    override fun initObserver() {

        viewModel.feedbackResult.observe(this) { awnser ->
            LoadingManager.dismiss()
            if (awnser.isSuccess()) {
                ToastUtils.showSuccess(getString(R.string.submit_success))
                finish()
            } else ToastUtils.showError(awnser.exception()?.msg)
        }
    }

    override fun initView() {
        viewModel.feedBackParam = (
            intent.getParcelableExtra<FeedBackParamBean>("feedBackParamBean")
        )
        // The submit text is blank here: its placeholder background gives the button its size.
        (binding.root as com.zenvaro.widget.StateHeadLayout).rightTv.setBackgroundResource(R.drawable.activity_feed_back_right_tv)
        binding.feedbackEt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(sch: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(sch: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Whitespace-only text counts as empty: "  " trims to "", which gives false.
                canSubmit.postValue(!p0?.toString()?.trim().isNullOrEmpty())
            }
        })
        // The guide appears only on devices that DeviceInfo.isT8Device accepts and only while
        // alert_input_warm_tips is false. The ?. call skips show when create returns null.
        if (DeviceInfo.isT8Device() && !DataStoreProperty.alert_input_warm_tips) {
            val dialog = InputGuideDialog.InputGuideBuilder(
                this,
                onClose = ::onCloseInputWarmTipsDialog
            )
                .create()
            dialog?.show()
        }
    }

    /**
     * Rotates to an absolute angle over 300 ms, slowing toward the end, so a repeated call with
     * the same target changes nothing.
     */
    private fun rotateIndicator(view: View, targetRotation: Float) {
        view.animate()
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .rotation(targetRotation)
            .start()
    }

    private fun onCloseInputWarmTipsDialog() {
        // Runs when the guide closes: it focuses the editor, then passes 500 to
        // ActivityUtils.showSoftInput to raise the keyboard.
        binding.feedbackEt.requestFocus()
        ActivityUtils.showSoftInput(binding.feedbackEt, 500)
    }

    fun setSelectedReason(selectedReason: Int) {
        this.selectedReason = selectedReason
    }
    private fun showOptionsPop(view: View) {
        // The list order sets the stored reason: index 0 to 3 becomes 4 to 7.
        val options = listOf("内容建议与反馈", "软件功能建议", "课程纠错", "其他")
        // 使用 PopupBuilder 构建弹窗
        PopupBuilder
            .with(this) // 设置上下文
            .anchor(view)
            .items(options) // 设置选项数据
            .backgroundColor(Color.WHITE)
            .itemLayout(R.layout.item_feedback) // 设置自定义布局
            .onItemClick { selectedIndex, item ->
                // 处理点击回调
                binding.reasonTv.text = item
                // For example, picking the third item (index 2) shows its text and stores 6.
                setSelectedReason(selectedIndex + 4)
            }
            .onDismiss {
                // 处理关闭回调
                rotateIndicator(binding.selectIndicator, 180f)
            }
            .show() // 开始构建并显示弹窗
        // Turns the arrow to 0 as the popup opens, and onDismiss turns it back to 180.
        rotateIndicator(binding.selectIndicator, 0f)
    }

    @Throws(JSONException::class)
    fun onClick(view: View) {
        when (view.id) {
            R.id.right_tv -> {
                // The text is checked first, so with both missing only the text prompt appears.
                if (canSubmit.value == false) {
                    ToastUtils.showInfo("请输入反馈意见")
                    return
                }
                if (selectedReason == 0) {
                    ToastUtils.showError("请选择问题分类!")
                    return
                }
                LoadingManager.attach(this).showLoadingText("请稍等")
                // The text is trimmed again here, and an empty string is sent if the editor's text
                // is null.
                viewModel.submitFeedBack(selectedReason, binding.feedbackEt.text?.trim()?.toString() ?: "")
            }

            R.id.select_reason_tv -> {
                showOptionsPop(view)
            }
        }
    }
}
