package mvvm

import androidx.databinding.ViewDataBinding
import app.base.BaseActivity
import app.base.BaseViewModel

/**
 * The data-binding screen base under the name its subclasses use: they give the layout as
 * getLayoutId(), which BaseActivity inflates as its getLayoutId2().
 */
abstract class BaseMvvmActivity<D : ViewDataBinding, V : BaseViewModel> : BaseActivity<D, V>() {
    abstract fun getLayoutId(): Int

    override fun getLayoutId2(): Int = getLayoutId()
}
