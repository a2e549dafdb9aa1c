/*
 * Implements a full-screen single-line text entry dialog that reports the typed text to a callback
 * together with a flag saying whether it was confirmed. Builder2.build() inflates the layout,
 * wires the buttons, applies the length limit and initial text, and then hands its binding and
 * keyboard listener to the dialog. show() opens the keyboard and registers that listener on a new
 * KeyboardWatcher, and dismiss() unregisters it. Hiding the keyboard counts as an unconfirmed
 * exit, so it reports the text and closes the dialog. build() must run before create(), show() or
 * dismiss(), because they read late-initialised fields.
 */
package ai.ask

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.SearchBarBinding2
import app.dialog4.FullScreenDialog
import app.util2.ActivityUtils
import com.zenvaro.jd100.R
import com.zenvaro.widget.KeyboardWatcher
import com.dalbevel.utils.dpToPx

class TextInputDialog
constructor(
    context: Context
) : FullScreenDialog(context, R.style.DialogTheme_InputDialog) {
    private lateinit var binding: SearchBarBinding2
    private lateinit var keyBoardWatcher: KeyboardWatcher
    private lateinit var keyboardListener: KeyboardWatcher.Listener

    // Compares the touch's raw Y with rootLayout's top in window coordinates; for example, with
    // the top at 800, a press at 500 counts as above.
    private fun isTouchAboveInput(event: MotionEvent): Boolean {
        val location = intArrayOf(0, 0)
        binding.rootLayout.getLocationInWindow(location)
        return event.rawY < location[1]
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    // Makes the edit focusable in touch mode before requesting focus, so it holds focus once the
    // window is created.
    override fun create() {
        super.create()
        binding.searchEdit.isFocusable = true
        binding.searchEdit.isFocusableInTouchMode = true
        binding.searchEdit.requestFocus()
    }

    // show() must have run first, since only show() assigns keyBoardWatcher.
    override fun dismiss() {
        keyBoardWatcher.removeListener(keyboardListener)
        super.dismiss()
    }

    // A press above the input is consumed and only hides the keyboard; the watcher's hide callback
    // then reports the text and dismisses the dialog.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && isTouchAboveInput(ev)) {
            ActivityUtils.hideKeyboard(binding.searchEdit)
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun show() {
        super.show()
        // A new watcher is created on each show, so each show registers the builder's listener on
        // a fresh watcher.
        ActivityUtils.showKeyboard(binding.searchEdit, 300)
        keyBoardWatcher = KeyboardWatcher(binding.root)
        keyBoardWatcher.addListener(keyboardListener)
    }

    // The dialog is created eagerly; the callback gets true from the search button and false from
    // back or a keyboard hide.
    class Builder2(
        private val context: AppCompatActivity, private var text: String, private var title: String, private var maxLength: Int,
        var callback: ((String, Boolean) -> Unit)?
    ) {
        private var dialog = TextInputDialog(context)
        private val keyboardCallback = object : KeyboardWatcher.Listener {
            // Keyboard appearance needs no action; only hiding ends the dialog.
            override fun onKeyboardShow(height: Int) {

            }

            override fun onKeyboardHide() {
                val s = binding.searchEdit.text.toString()
                callback?.invoke(s, false)
                dialog.dismiss()
            }
        }

        private lateinit var  binding : SearchBarBinding2

        private fun updateHintVisibility() {
            if (binding.searchEdit.text.toString().isBlank()) {
                binding.clearIv.visibility = View.GONE
            } else {
                binding.clearIv.visibility = View.VISIBLE
            }
        }

        fun build(): TextInputDialog {
            val inflater = LayoutInflater.from(context)
            val binding = DataBindingUtil.inflate<SearchBarBinding2>(inflater, R.layout.view_ai_ask_text_input, null, false)
            this.binding = binding
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // Keyboard height is the root height minus the visible frame's bottom; for example,
            // 2400 - 1600 = 800, which is above 30dp, so bottomLayout scrolls by 800 plus 24dp to
            // stay above the keyboard.
            binding.searchContainer.viewTreeObserver.addOnGlobalLayoutListener {
                val rect = Rect()
                binding.searchContainer.getWindowVisibleDisplayFrame(rect)
                val rootHeight = binding.searchContainer.rootView.height
                val keyboardHeight = rootHeight - rect.bottom
                if (keyboardHeight > 30f.dpToPx()) {
                    binding.bottomLayout.scrollTo(0, keyboardHeight + 24f.dpToPx())
                } else {
                    binding.bottomLayout.scrollTo(0, 0)
                }
            }
            // Clearing fires the text watcher, which hides the clear icon again.
            binding.clearIv.setOnClickListener { binding.searchEdit.setText("") }
            binding.backIv.setOnClickListener {
                val s = binding.searchEdit.text.toString()
                callback?.invoke(s, false)
                ActivityUtils.hideKeyboard(binding.searchEdit)
                dialog.dismiss()
            }
            binding.searchButton.setOnClickListener {
                val s = binding.searchEdit.text.toString()
                callback?.invoke(s, true)
                ActivityUtils.hideKeyboard(binding.searchEdit)
                dialog.dismiss()
            }
            binding.searchEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    updateHintVisibility()
                }
            })
            // The filter is installed before setText, so an initial text longer than maxLength is
            // cut to that limit.
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)) // 限制输入的字符个数
            binding.searchButton.text = title
            binding.searchEdit.filters = filters
            binding.searchEdit.requestFocus()
            // setText triggers afterTextChanged, so the clear icon's visibility matches the
            // initial text.
            binding.searchEdit.setText(text)
            binding.searchEdit.setSelection(text.length)
            // These assignments fill the dialog's lateinit fields, which create(), show() and
            // dismiss() read.
            dialog.binding = binding
            dialog.keyboardListener = keyboardCallback
            return dialog
        }
    }
}
