/*
 * A text input overlay for AI questions that shows with the soft keyboard, keeps its field clear
 * of the keyboard, and reports the text through onSubmit when closed. showInput sets the mode,
 * which picks the button label and length limit, and then opens the keyboard. A global layout
 * listener measures the keyboard height and scrolls the input container up by that amount. Every
 * way of closing (keyboard dismissed while visible, the back icon, or the finish button) hides the
 * view and passes the text to onSubmit. Only the finish button sets the third argument to true.
 */
package com.dalbevel.ui.play.hdplayer.aiask

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.zenvaro.widget.KeyboardWatcher as SoftKeyboardWatcher
import app.databinding.SearchBarBinding2 as ViewAiAskTextInputBinding
import app.util2.ScreenUtils
import app.util.Logger as AppLogger
import app.util2.ActivityUtils as KeyboardUtils

class AIAskInputView : ConstraintLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context, attributeSet
    ) {
        initViews(context)
    }

    private lateinit var binding: ViewAiAskTextInputBinding

    private lateinit var keyBoardWatcher: SoftKeyboardWatcher

    // 提交输入内容的回调，第三个参数表示是否点击了发送/完成按钮
    var onSubmit: ((String, finish: Boolean, point: Boolean) -> Unit)? = null

    // 为true时按钮显示“完成”，否则显示“发送”
    private var finishMode = true

    /**
     * Kept as one instance so that removeKeyboardListener can detach the same object that
     * initViews registered.
     */
    private val keyboardListener: SoftKeyboardListener = SoftKeyboardListener()

    private inner class SoftKeyboardListener : SoftKeyboardWatcher.Listener {
        // Submits only while the view is still visible; both click handlers set GONE before the
        // keyboard closes, so this path fires only when the keyboard is dismissed some other way,
        // and no text is reported twice.
        override fun onKeyboardHide() {
            if (visibility == View.VISIBLE) {
                val input = binding.searchEdit.text.toString()
                onSubmit?.invoke(input, finishMode, false)
                this@AIAskInputView.visibility = View.GONE
                AppLogger.log("--------onSoftKeyboardClosed")
            }
        }

        override fun onKeyboardShow(height: Int) {
        }
    }

    private fun updateClearButton() {
        // isBlank hides the clear icon for whitespace-only text as well as for empty text.
        if (binding.searchEdit.text.toString().isBlank()) {
            binding.clearIv.visibility = View.GONE
        } else {
            binding.clearIv.visibility = View.VISIBLE
        }
    }

    private fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_ai_ask_text_input,
            this,
            true
        )
        setOnClickListener(::onRootClick)
        // Runs on every layout pass of the bottom layout, which includes the window resizing as
        // the keyboard opens or closes.
        binding.bottomLayout.viewTreeObserver.addOnGlobalLayoutListener {
            onGlobalLayoutChanged()
        }
        binding.clearIv.setOnClickListener(::onClearClick)
        // The back icon closes the overlay and still submits the text, with false as the third
        // argument.
        binding.backIv.setOnClickListener(::onSendClick)
        binding.searchButton.setOnClickListener(::onFinishClick)

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
            }

        })

        val rootView: View = binding.root
        // The watcher observes this view's inflated root; its listener stays registered until
        // removeKeyboardListener is called, and nothing in this class calls it.
        keyBoardWatcher = SoftKeyboardWatcher(rootView)
        keyBoardWatcher.addListener(keyboardListener)
    }

    // 空实现，仅用于拦截点击事件
    private fun onRootClick(view: View) {

    }

    /**
     * Visible frame bottom subtracted from root height gives the keyboard height; with a root of
     * 2400 px and a frame bottom of 1500 px at density 3, 900 px exceeds the 90 px threshold and
     * the container scrolls to 900 + 72 = 972.
     */
    private fun onGlobalLayoutChanged() {
        if (visibility != View.VISIBLE) return
        val r = Rect()
        binding.bottomLayout.getWindowVisibleDisplayFrame(r)
        //计算出可见屏幕的高度
        val displayHeight = r.bottom
        //获取屏幕的高度
        val screenHeight = binding.bottomLayout.rootView.height
        //获取键盘高度
        val keyboardHeight = screenHeight - displayHeight

        if (keyboardHeight > ScreenUtils.dp2px(30f)) { //大于阈值说明键盘处于打开状态
            binding.searchContainer.scrollTo(0, keyboardHeight + ScreenUtils.dp2px(24f))
        } else { //键盘处于关闭状态,恢复滚动位置
            binding.searchContainer.scrollTo(0, 0)
        }
    }

    private fun onClearClick(view: View) {
        binding.searchEdit.setText("")
    }

    /**
     * Visibility is set to GONE before the keyboard is hidden so the keyboard-hide listener does
     * not submit a second time.
     */
    private fun onSendClick(view: View) {
        visibility = View.GONE
        val input = binding.searchEdit.text.toString()
        onSubmit?.invoke(input, finishMode, false)
        KeyboardUtils.hideKeyboard(binding.searchEdit)
    }

    /**
     * Unlike onSendClick, this submits before hiding, but still sets GONE before closing the
     * keyboard, for the same reason.
     */
    private fun onFinishClick(view: View) {
        val input = binding.searchEdit.text.toString()
        onSubmit?.invoke(input, finishMode, true)
        visibility = View.GONE
        KeyboardUtils.hideKeyboard(binding.searchEdit)
    }

    /**
     * Finish mode allows 200 characters and send mode allows 300.
     */
    fun showInput(text: String, finish: Boolean) {
        finishMode = finish
        var integer = 300
        if (finishMode) {
            integer = 200
        }
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(integer))
        binding.searchButton.text = if (finish) "完成" else "发送"
        // The filter is installed before setText, so a starting text longer than the limit is cut
        // to it.
        binding.searchEdit.filters = filters
        visibility = View.VISIBLE
        binding.searchEdit.requestFocus()
        binding.searchEdit.setText(text)
        // Placed after setText so the cursor lands at the end of the new text.
        binding.searchEdit.setSelection(binding.searchEdit.length())
        KeyboardUtils.showKeyboard(binding.searchEdit, context)
    }

    fun removeKeyboardListener() {
        keyBoardWatcher.removeListener(keyboardListener)
    }
}
