/*
 * Binds a section info layout of name, time and count texts to four variables: a title string, a
 * subtitle string, a JdlSection, and an ObservableField wrapping a JdlSection. Each variable has
 * its own abstract setter for a concrete subclass to implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.jdl.model.JdlSection;

public abstract class SectionInfoBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView countText;

    @Bindable
    protected String mTitle;

    @Bindable
    protected String mSubtitle;

    @Bindable
    protected JdlSection mSection;

    /**
     * Wrapping the section in an ObservableField lets its content be replaced without calling a
     * setter, while mSection holds a plain section value.
     */
    @Bindable
    protected ObservableField<JdlSection> mObservableSection;

    protected SectionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatTextView nameText, AppCompatTextView timeText, AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
        this.countText = countText;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setSection(@Nullable JdlSection section);

    public abstract void setObservableSection(@Nullable ObservableField<JdlSection> observableSection);

    public abstract void setSubtitle(@Nullable String subtitle);
}
