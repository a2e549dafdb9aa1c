/*
 * Binding base for a section row made of a linear layout and a text view, plus a Section variable
 * that is set through an abstract setter and held in the protected mSection field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.video.Section;

public abstract class SectionItemBinding2 extends ViewDataBinding {
    protected Section mSection;
    public final android.widget.LinearLayout layout;
    public final androidx.appcompat.widget.AppCompatTextView label;
    protected SectionItemBinding2(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.LinearLayout layout,
        androidx.appcompat.widget.AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.label = label;
    }
    public abstract void setSection(Section Section);

}
