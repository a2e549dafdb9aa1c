/*
 * Binds a group title row to a GroupTitleName1 value, shown through a title text and a count text.
 * The static inflate methods build the row from item_group_title1 and return its binding.
 * setGroupTitle is the abstract entry point a concrete subclass implements, and getGroupTitle
 * reads back the stored value.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.adapteritem.GroupTitleName1;

public abstract class GroupTitleItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView countText;

    @Bindable
    protected GroupTitleName1 mGroupTitle;

    protected GroupTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppCompatTextView titleText, AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.countText = countText;
    }

    public abstract void setGroupTitle(@Nullable GroupTitleName1 groupTitle);
    /**
     * Returns the last stored title, or null until one is stored.
     */
    public GroupTitleName1 getGroupTitle() { return mGroupTitle; }

    @NonNull
    public static GroupTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component. With attachToRoot true the new row is added
        // to root; otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object component) {
        // Same inflation with an explicit component, which may be null.
        return ViewDataBinding.<GroupTitleItemBinding>inflateInternal(inflater, R.layout.item_group_title1, root, attachToRoot, component);
    }
}
