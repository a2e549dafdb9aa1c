/*
 * Binds one section row, made of an icon, a title and a subtitle, through two variables: a Section
 * and an ObservableField<Section>. Both setters are abstract, the protected fields start null, and
 * the ObservableField form can notify the binding when its content is replaced.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.video.Section;

public abstract class SectionItemBinding extends ViewDataBinding {

    protected SectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconView, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setSection(Section section);

    /**
     * After the holder is set, replacing its content needs no new setter call; a call is needed
     * only to swap the holder itself.
     */
    public abstract void setSectionField(ObservableField<Section> sectionField);

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    protected Section section;
    protected ObservableField<Section> sectionField;
}
