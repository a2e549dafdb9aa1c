/*
 * Base fragment that inflates its layout once and reuses that root view each time the fragment's
 * view is recreated. onCreateView caches the view and records whether it is new. onViewCreated
 * runs initialize only after that first inflation, so binding, the view model and all hooks are
 * set up once per fragment instance. Unlike the activity base, observers are set up before
 * initView.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment<D : ViewDataBinding, V : BaseViewModel> : Fragment() {
    protected lateinit var viewModel: V
    protected lateinit var binding: D
    protected lateinit var mContext: Context
    protected val appContext: Context get() = mContext
    private var rootView: View? = null
    abstract fun getLayoutId(): Int
    open fun getViewModelClass(): Class<V>?
        = null
    private var isFirstCreate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached; onCreate runs after attachment,
        // so from here on mContext holds the host activity.
        mContext = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (rootView == null) {
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // applied.
            rootView = inflater.inflate(getLayoutId(), null)
            isFirstCreate = true
        } else {
            isFirstCreate = false
        }
        // A reused view may still sit in its old container, and Android refuses to add a view that
        // already has a parent, so it is detached first.
        val p = rootView?.parent
        if (p is ViewGroup) {
            p.removeView(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isFirstCreate) {
            initialize(view, savedInstanceState)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun initialize(contentView: View, savedInstanceState: Bundle?) {
        // bind returns null for a layout that is not a data binding layout, which makes the !!
        // throw.
        binding = DataBindingUtil.bind(contentView)!!
        binding.setLifecycleOwner(this)
        getViewModelClass()?.let { viewModel = ViewModelProvider(this).get(it) }
        initObserver()
        initView(savedInstanceState)
        initListener()
        initData(savedInstanceState)
    }

    /**
     * Lets callers check before touching binding, which is set only in onViewCreated on first
     * inflation.
     */
    fun isBindingInitialized() = ::binding.isInitialized

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initView() {}

    /** Screens that restore state in initView override this form; by default it is initView(). */
    open fun initView(savedInstanceState: Bundle?) = initView()

    open fun initObserver() {}

    open fun initListener() {}

}
