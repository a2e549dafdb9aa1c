/*
 * Base screen for data-binding activities. onCreate restores the login state saved by
 * onSaveInstanceState and sets up the layout from getLayoutId2. It fills the title and creates the
 * view model when a class is given, then calls initView, initObserver, initListener and initData
 * in that order. binding and viewModel are lateinit, so subclasses can use them only from those
 * hooks onward. getResources pins the font scale at 1, so text sizes do not follow the system font
 * setting.
 */
package app.base

import android.content.res.Resources
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.runtime.ExceptionRedirector
import app.util.Logger
import app.util2.StatusBarUtil
import com.zenvaro.jd100.R
import com.zenvaro.webview.CookieHelper
import com.dalbevel.ui.main.TokenInvalidActivity
import com.dalbevel.utils.UserUtils

abstract class BaseActivity<D : ViewDataBinding, V : BaseViewModel> : AppCompatActivity() {
    lateinit var binding: D

    lateinit var viewModel: V
    open fun getTitleText() : String?
        = null
    abstract fun getLayoutId2(): Int

    open fun getViewModelClass(): Class<V>?
        = null

    /**
     * Searches only the inflated layout, so it returns null when the layout has no view with that
     * id, and it works only after onCreate has set binding.
     */
    private fun findTitleView(id: Int): AppCompatTextView? {
        return binding.root.findViewById(id)
    }

    override fun getResources(): Resources {
        var resources: Resources = super.getResources()
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        // Example: a system font scale of 1.3 fails this check. The scale is reset to 1, resources
        // come from a context built with that configuration, and scaledDensity becomes density
        // times 1, so sp sizes equal dp sizes.
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            resources = createConfigurationContext(configuration).resources
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale
        }
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The bundle returns 0 when the key is missing; the value read here is the one written
            // under the same key in onSaveInstanceState below.
            UserUtils.getInstance().setLoginState(savedInstanceState.getInt("loginState"))
            Logger.log("App 恢复------>")
            // Only when the restored state is logged in are both redirect targets pointed at
            // TokenInvalidActivity.
            if (UserUtils.getInstance().isLoggedIn) {
                ExceptionRedirector.setTargetClass(TokenInvalidActivity::class.java)
                CookieHelper.webViewClass = TokenInvalidActivity::class.java
            }
        }
        if (shouldUseImmersive()) {
            StatusBarUtil.setStatusBar(this)
        }
        // Inflates the layout and sets it as content in one step; findTitleView and the hooks
        // below depend on this binding.
        binding = DataBindingUtil.setContentView(this, getLayoutId2())
        binding.setLifecycleOwner(this)
        updateTitle(getTitleText())
        // When no class is returned, viewModel stays uninitialized, and reading it throws
        // UninitializedPropertyAccessException.
        getViewModelClass()?.let { viewModel = ViewModelProvider(this).get(it) }
        initView(savedInstanceState)
        initObserver()
        initListener()
        initData(savedInstanceState)
        afterCreate()
    }

    /*** 自动在初始化内容之后调用*/
    private fun afterCreate() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears view models on destroy, except for recreation after a configuration change.
        if (!isChangingConfigurations) {
            viewModelStore.clear()
        }
    }

    open fun initView() {}

    /** Screens that restore state in initView override this form; by default it is initView(). */
    open fun initView(savedInstanceState: Bundle?) = initView()

    open fun initObserver() {}

    open fun initListener() {}


    open fun initData(savedInstanceState: Bundle?) {}


    open fun shouldUseImmersive(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    open fun updateTitle(title: CharSequence?) {
        // A null or empty title leaves the text unchanged, and a layout without R.id.title_tv is
        // skipped without error.
        if (!TextUtils.isEmpty(title)) {
            val view = findTitleView(R.id.title_tv)
            view?.text = title
        }
    }


    open fun titleBackClick(v: View?) {
        onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the key that onCreate reads, so the login state can be restored when the
        // activity is recreated.
        outState.putInt("loginState", UserUtils.getInstance().getLoginState())
    }
}
