/*
 * Shows a full-screen sign-in dialog whose layout binds to a LiveData of sign-in data. The dialog
 * can only be made through Builder2, which inflates the binding, sizes the window to wrap its
 * content and links the click listener and the data. build must run before the dialog is shown,
 * since it sets the content view. showSignIn posts the bean and shows the dialog, and the layout
 * updates once the posted value reaches the main thread while the activity is active.
 */
package ui.signin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.databinding.SigninDialogBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.model.SigninBean

open class SignInDialog private constructor(context: Context) : FullScreenDialog(context, R.style.DialogTheme_Scale) {
    private lateinit var binding: SigninDialogBinding

    private val signInData = MutableLiveData<SigninBean>()

    fun showSignIn(signInBean: SigninBean) {
        signInData.postValue(signInBean)
        super.show()
    }

    class Builder2(context: ComponentActivity) : View.OnClickListener {
        private val activity = context

        private val dialog = SignInDialog(context)
        fun build(): SignInDialog {
            dialog.binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_sign_in,null,false)
            dialog.setContentView(dialog.binding.root)
            dialog.window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
            dialog.binding.lifecycleOwner = activity

            dialog.binding.setClickListener(this)
            dialog.binding.setSigninData(dialog.signInData)

            return dialog
        }

        /**
         * Only the close image is handled, and it dismisses the dialog.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.close_img -> dialog.dismiss()
            }
        }

    }


}
