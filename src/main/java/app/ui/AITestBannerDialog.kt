/*
 * Builds a centered full-screen dialog that shows a banner image, cannot be cancelled, and whose
 * click handler can open the banner's link in a web view. Builder2.create must run first, because
 * it inflates the layout, sizes it, loads the image and wires the clicks. show then checks the
 * optional shouldShow predicate. If the predicate is set and does not return true, the dialog is
 * shown and then dismissed from a posted task. Otherwise today's date is recorded in
 * DataStoreProperty.aiTestBannerDay.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.AvatarBinding
import app.dialog4.FullScreenDialog
import com.bumptech.glide.Glide
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.AITestBanner
import com.dalbevel.ui.webview.AITestWebViewActivity
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.util2.TimeUtil

class AITestBannerDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {

    /**
     * When this is null, show skips the check, always shows and records the day.
     */
    private var shouldShow: (() -> Boolean)? = null

    class Builder2(
        private val context: AppCompatActivity,
        private val aiTestBanner: AITestBanner
    ) : View.OnClickListener {

        private var dialog = AITestBannerDialog(context)
        private lateinit var binding: AvatarBinding

        @SuppressLint("InflateParams")
        fun create(): AITestBannerDialog {
            binding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.dialog_ai_test_banner, null, false
                )
            // The content width is 80 percent of the display width, so 1080 px gives 864. The
            // height stays WRAP_CONTENT.
            var width = getDisplayWidth() * 0.80f
            val height = getDisplayHeight() * 0.80f
            if (width * 0 > height) {
                width = (height / 0).toFloat()
            }
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            Glide.with(context).load(aiTestBanner.imageUrl).into(binding.avatarImage)
            // 居中
            dialog.window?.attributes?.gravity = Gravity.CENTER
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.lifecycleOwner = context
            binding.rightIcon.setOnClickListener(this)
            binding.leftIcon.setOnClickListener(this)
            return dialog
        }

        /**
         * Dispatches on the clicked view's id. In the confirm_btn branch an empty linkUrl returns
         * early and leaves the dialog open; otherwise the web view starts before the dialog is
         * dismissed.
         */
        override fun onClick(view: View) {
            when (view.id) {
                R.id.close_iv -> {
                    dialog.dismiss()
                }

                R.id.confirm_btn -> {
                    if (aiTestBanner.linkUrl.isEmpty()) {
                        return
                    }
                    AITestWebViewActivity.start(context, aiTestBanner.linkUrl)
                    dialog.dismiss()
                }
            }
        }
    }

    private fun dismissSelf() {
        dismiss()
    }

    fun setShouldShow(shouldShow: () -> Boolean): AITestBannerDialog {
        this.shouldShow = shouldShow
        return this
    }

    override fun show() {
        // The predicate exists but did not return true, so the dialog is dismissed right after
        // showing and the day is not stored.
        if (shouldShow != null && shouldShow?.invoke() != true) {
            super.show()
            window?.decorView?.post {
                dismissSelf()
            }
            return
        }
        super.show()
        // Written as a yyyy-MM-dd string, and only on a showing that stays open.
        val day = TimeUtil.formatNow("yyyy-MM-dd")
        DataStoreProperty.aiTestBannerDay = day
    }
}
