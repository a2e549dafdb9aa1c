/*
 * Builds the under-14 notice dialog. createDialog sets up a CustomDialog.Builder2 with three
 * buttons and a screen-bounded custom view from createContentView, then returns the created
 * dialog. The positive and negative buttons both set DataStoreProperty.updateAppStatementStatus to
 * true before calling onAgreeListener. The neutral button calls onRefuseListener and leaves that
 * flag unchanged. createContentView fills the agreement layout's TextView with a fixed notice and
 * attaches two ClickableSpans of fixed lengths, which open AgreementActivity for PRIVACY_POLICY
 * and PRIVACY_CHILD.
 */
package agreement

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollTextBinding
import app.dialog4.CustomDialog
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getScreenWidth
import app.util2.ClickThrottle

class AppChildAgreementDialog(
    private val context: Activity,
    private val onRefuseListener: () -> Unit,
    private val onAgreeListener: () -> Unit,
) {

    fun createDialog(): CustomDialog {
        // The custom view height is min(100 dp, screen width / 3), so with 100f.dpToPx() at 300
        // and a 1080 screen width it is min(300, 360) = 300; the width is capped at min(screen
        // width minus 32 dp, 420 dp).
        val builder = CustomDialog.Builder2(context)
            .setBackgroundResId(R.drawable.agreement_dialog_bg)
            .setBackgroundCorner(bottomRadius = 30f)
            .setMessage("", textSizeSp = 20f)
            .setCustomView(createContentView(), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minOf(100f.dpToPx(), getScreenWidth() / 3)))
            .setTextColor(1)
            .setPositiveButton("", height = 46,
                onClickListener = { di, _ ->
                    DataStoreProperty.updateAppStatementStatus = true
                    onAgreeListener.invoke()
                })
            .setNegativeButton("", height = 46,
                onClickListener = { di, _ ->
                    DataStoreProperty.updateAppStatementStatus = true
                    onAgreeListener.invoke()
                })
            .setNeutralButton("", textSizeSp = 12f, height = 30, textColor = 0xFF86909C.toInt(),
                onClickListener = { di, _ ->
                    onRefuseListener.invoke()
                })
            .setMessageLineSpacing(0, 0)
            .setMessageSize(0, 0)
            .setWidth(minOf(getScreenWidth() - 32f.dpToPx(), 420f.dpToPx()))
        // Only builds the dialog; the caller decides when to show it.
        return builder.create()
    }

    private fun createContentView(): View {
        val mBinding = DataBindingUtil.inflate<ScrollTextBinding>(LayoutInflater.from(context), R.layout.layout_dialog_agreement, null, false)

        val str1 = "如果你未满14周岁，请告知家长共同阅读晨星课堂 "
        val str2 = ""
        val str3 = ""
        // The parts are joined in order so that each span's start can be found in the joined text
        // with indexOf.
        val str = "$str1$str2$str3" // 有序

        val builder = SpannableStringBuilder(str)

        val startIndex2 = str.indexOf(str2)
        val startIndex3 = str.indexOf(str3)

        val privacyStatement1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Each span has its own throttle key with a window argument of 500, so a quick
                // second tap on the same link returns before a second AgreementActivity is
                // started.
                if (ClickThrottle.isThrottled("com/dalbevel/ui/splash/AppChildAgreementDialog\$Builder\$protocolView\$1onClick(Landroid/view/View;)V", 500)) {
                    return
                }
                AgreementActivity.start(context, type = AgreementType.PRIVACY_POLICY)
            }

            // super sets the default link color and underline; the following lines replace them
            // with colorBlue, no underline and no shadow.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.colorBlue)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        // The span runs 6 characters from startIndex2, so str must reach at least that far, or
        // setSpan throws IndexOutOfBoundsException.
        builder.setSpan(privacyStatement1, startIndex2, startIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyStatement2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/splash/AppChildAgreementDialog\$Builder\$protocolView\$2onClick(Landroid/view/View;)V", 500)) {
                    return
                }
                AgreementActivity.start(context, type = AgreementType.PRIVACY_CHILD)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.colorBlue)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        // The same range rule holds here with a length of 8; this span opens the PRIVACY_CHILD
        // page.
        builder.setSpan(privacyStatement2, startIndex3, startIndex3 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置高亮色为透明，否则点击后会有背景色
        mBinding.textView.highlightColor = Color.TRANSPARENT
        mBinding.textView.text = builder
        // LinkMovementMethod is a shared singleton, so reusing it for every dialog creates nothing
        // new.
        mBinding.textView.movementMethod = LinkMovementMethod.getInstance()  // 如果要ClickableSpan起作用，这个方法必须调用

        // createDialog passes this root to setCustomView with its height limit.
        return mBinding.root
    }
}
