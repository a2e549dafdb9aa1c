/*
 * Holds five views of a teacher item in a course intro list, with a Teacher model slot and a
 * getter for it. A subclass implements setTeacher. The static inflate methods build an instance
 * from R.layout.item_course_intro_teacher through ViewDataBinding.inflateInternal, so callers
 * never call the constructor directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.Teacher;

public abstract class ItemCourseIntroTeacherBinding extends ViewDataBinding {

    public final AppCompatTextView nameText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView descText;

    public final AppCompatImageView avatarImage;

    public final AppCompatTextView tagText;

    /**
     * Null until subclass code assigns it; getTeacher returns whatever is stored here at the time
     * of the call.
     */
    protected Teacher teacher;

    /**
     * nameText, titleText, descText and tagText are all AppCompatTextView, so argument order is
     * the only thing that keeps them apart.
     */
    protected ItemCourseIntroTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            AppCompatTextView nameText, AppCompatTextView titleText, AppCompatTextView descText,
                                            AppCompatImageView avatarImage, AppCompatTextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.titleText = titleText;
        this.descText = descText;
        this.avatarImage = avatarImage;
        this.tagText = tagText;
    }

    public abstract void setTeacher(Teacher teacher);
    public Teacher getTeacher() { return teacher; }

    public static ItemCourseIntroTeacherBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component, which may
        // be null if none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCourseIntroTeacherBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root is used
        // only for layout params and the caller must add the view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_course_intro_teacher, root, attachToRoot, component);
    }
}
