/*
 * Binds section titles (AdapterTitleName) and can report taps on them. convert only stores the
 * title in the binding and flushes it at once. A click reaches the optional onTitleClick callback.
 */
package app.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.UserCenterTitleBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.AdapterTitleName

/**
 * With no callback given, taps on a title do nothing.
 */
class AdapterTitleBinder(private val onTitleClick: ((AdapterTitleName) -> Unit)? = null) :
    QuickDataBindingItemBinder<AdapterTitleName, UserCenterTitleBinding>() {

    override fun convert(
        holder: BinderDataBindingHolder<UserCenterTitleBinding>,
        data: AdapterTitleName
    ) {
        holder.dataBinding.run {
            setTitleName(data)
            // Flushes the binding at once, so a recycled title never shows the old text for a
            // frame.
            executePendingBindings()
        }
    }

    override fun onClick(
        holder: BinderDataBindingHolder<UserCenterTitleBinding>,
        view: View,
        data: AdapterTitleName,
        position: Int
    ) {
        onTitleClick?.invoke(data)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): UserCenterTitleBinding {
        return UserCenterTitleBinding.inflate(layoutInflater, parent, false)
    }
}
