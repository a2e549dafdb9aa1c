/*
 * Shows a help dialog whose scrolling message has selected phrases drawn in bold black.
 * buildMessageView uses one flag to pick both the message and its phrase list, styles each phrase
 * with a span and returns the inflated view. showDialog puts that view into a CustomDialog and
 * sizes it to the screen. It then wires the buttons by the same flag, shows the dialog and returns
 * it so the caller can keep hold of it.
 */
package app.ask

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollMessageBinding
import app.dialog4.CustomDialog
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getScreenWidth
import kotlin.math.min

class AskHelpDialog(
    private val activity: Activity,
    private var hasAddAction: Boolean,
    private var addListener: DialogInterface.OnClickListener,
    private var refuseListener: DialogInterface.OnClickListener
) {

    private fun buildMessageView(isNew:Boolean): View {
        val binding = DataBindingUtil.inflate<ScrollMessageBinding>(
            LayoutInflater.from(activity), R.layout.layout_ask_help,
            null,
            false
        )
        val text = if(isNew) {
            "".trimIndent()
        } else {
            "".trimIndent()
        }
        val ss = SpannableStringBuilder(text)
        val texts = if(isNew) {
            listOf("","",
                "","")
        } else {
            listOf("","","")
        }
        // Highlight each key phrase in bold black
        texts.forEach {
            // The search is case-sensitive and finds only the first occurrence, so later repeats
            // of a phrase stay unstyled.
            val begin = text.indexOf(it,0,false)
            // A ClickableSpan with an empty onClick is used so that updateDrawState can restyle
            // the phrase. Tapping the phrase does nothing.
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {}
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(activity, R.color.black)
                    ds.isUnderlineText = false
                    ds.isFakeBoldText = true
                    ds.clearShadowLayer()
                }
            },begin,begin+it.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The transparent highlight keeps a tapped phrase from flashing a colour, and the
        // LinkMovementMethod set below is what routes touches to the ClickableSpans.
        binding.messageText.highlightColor = Color.TRANSPARENT
        binding.messageText.text = ss
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
        return binding.root
    }


    fun showDialog(): CustomDialog {
        // The height is the smaller of 240dp and half the screen width. For example, if
        // dpToPx(240f) is 720 and the screen is 1080px wide, min(720, 540) gives 540.
        val params = LinearLayout.LayoutParams(MATCH_PARENT, min(dpToPx(240f), (getScreenWidth() * .5).toInt()))
        val builder =
            CustomDialog.Builder2(activity).setTitleWithTypeface("", textSize = 17f)
                .setCancelListener(true)
                .setCustomView(buildMessageView(hasAddAction),params).setTextColor(Color.TRANSPARENT)
        if (hasAddAction) {
            builder.setMargins(-0x170c01, -0x170c01)
            // The positive button runs refuseListener and the negative button runs addListener.
            builder.setPositiveButton("", textSize = 15f, buttonHeight = 36, buttonColor = -0xff6f10, callback = refuseListener)
            builder.setNegativeButton("", textSize = 15f, buttonHeight = 36, callback = addListener)
        } else {
            builder.setPositiveButton("", textSize = 15f, buttonHeight = 36) { _,_ ->}
        }
        // The width is the smaller of the screen width minus 104dp and 420dp. On the same 1080px
        // screen, with 104dp as 312 and 420dp as 1260, min(768, 1260) gives 768.
        val dialog = builder.setWidth(
            min(
                getScreenWidth() - dpToPx(104f),
                dpToPx(420f)
            )
        ).create()
        dialog.show()
        return dialog
    }
}
