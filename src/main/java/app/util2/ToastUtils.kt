/*
 * Shows toasts through one private showText, which drops null or empty text, reposts itself to the
 * main looper when called from another thread, and builds the toast from the application context.
 * setGravity and setLayout store placement and a custom layout in fields that every later toast
 * uses until they are changed. The many public names only choose between text and string resource
 * and between short and long duration; showCenter alone overrides the gravity.
 */
package app.util2

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.dalbevel.MainApplication

/**
 * Shows a short or long Toast with the given text or string resource, on the main thread. The
 * many show… names are the ones callers use; error, success, tip and the others show the text the
 * same way. A layout set with [setLayout] is used for the next toasts (its TextView
 * android:id/message takes the text); [setGravity] places them.
 */
object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null leaves placement to the system; the offsets are applied only when a gravity is set.
     */
    private var gravity: Int? = null
    private var xOffset = 0
    private var yOffset = 0
    /**
     * 0 means no custom layout, so setLayout(0) returns to the plain toast.
     */
    @LayoutRes
    private var layoutId = 0

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    @JvmStatic
    fun setLayout(@LayoutRes layoutId: Int) {
        this.layoutId = layoutId
    }

    /**
     * The default gravity is read when the call is made, so a call reposted from another thread
     * keeps it, while the offsets and the layout are read when the toast is built.
     */
    private fun showText(text: CharSequence?, duration: Int, gravity: Int? = this.gravity) {
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showText(text, duration, gravity) }
            return
        }
        val context = MainApplication.getInstance()
        val toast = Toast.makeText(context, text, duration)
        // A layout without a TextView with id android:id/message is not used; the toast then keeps
        // its own view and only takes the text.
        val view = if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, null) else null
        val message = view?.findViewById<TextView>(android.R.id.message)
        if (view != null && message != null) {
            message.text = text
            @Suppress("DEPRECATION")
            toast.view = view
        } else {
            toast.setText(text)
        }
        toast.duration = duration
        if (gravity != null) toast.setGravity(gravity, xOffset, yOffset)
        toast.show()
    }

    /**
     * Resolves the string on the calling thread, before any repost to the main thread.
     */
    private fun text(@StringRes resId: Int): CharSequence = MainApplication.getInstance().getText(resId)

    /**
     * The one-argument showText below is its own public overload; calls that pass a duration
     * resolve to the private three-parameter showText.
     */
    @JvmStatic fun show(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun show(@StringRes resId: Int) = showText(text(resId), Toast.LENGTH_SHORT)
    @JvmStatic fun showToast(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showToast(@StringRes resId: Int) = showText(text(resId), Toast.LENGTH_SHORT)
    @JvmStatic fun showRes(@StringRes resId: Int) = showText(text(resId), Toast.LENGTH_SHORT)
    @JvmStatic fun showShort(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showLong(text: CharSequence?) = showText(text, Toast.LENGTH_LONG)
    @JvmStatic fun showMessage(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showText(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showTip(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showHint(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showInfo(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showWarning(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun toast(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showError(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showErrorToast(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showFail(@StringRes resId: Int) = showText(text(resId), Toast.LENGTH_SHORT)
    @JvmStatic fun showSuccess(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    @JvmStatic fun showSuccess(@StringRes resId: Int) = showText(text(resId), Toast.LENGTH_SHORT)
    @JvmStatic fun showSuccessToast(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT)
    /**
     * Centres the toast but still uses the offsets from the last setGravity, which are 0 until it
     * is called.
     */
    @JvmStatic fun showCenter(text: CharSequence?) = showText(text, Toast.LENGTH_SHORT, android.view.Gravity.CENTER)
}
