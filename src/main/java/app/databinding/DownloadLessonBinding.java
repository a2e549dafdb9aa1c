/*
 * Binding base for a downloaded-lesson row. It references spacers, text and image views and a
 * MotionLayout, and declares a lesson variable that is set through an abstract setter and held in
 * mLesson.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadLessonBinding extends ViewDataBinding {
    /**
     * Holds the lesson that a subclass setLesson stores; nothing in this class reads it.
     */
    protected com.dalbevel.download.model.DownloadLesson mLesson;
    public final android.widget.Space spacer;
    public final androidx.appcompat.widget.AppCompatTextView label;
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    /**
     * A MotionLayout animates its children between constraint states; the field is exposed so
     * callers can start those transitions.
     */
    public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;
    public final androidx.appcompat.widget.AppCompatImageView imageView2;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final android.widget.Space spacer2;
    public final android.widget.Space spacer3;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    /**
     * Three Space and three text-view parameters share types, so the order spacer, label,
     * imageView, motionLayout, imageView2, label2, spacer2, spacer3, label3 must be kept, since
     * swapping two of the same type compiles but stores views in the wrong fields.
     */
    protected DownloadLessonBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.Space spacer,
        androidx.appcompat.widget.AppCompatTextView label,
        androidx.appcompat.widget.AppCompatImageView imageView,
        androidx.constraintlayout.motion.widget.MotionLayout motionLayout,
        androidx.appcompat.widget.AppCompatImageView imageView2,
        androidx.appcompat.widget.AppCompatTextView label2, android.widget.Space spacer2,
        android.widget.Space spacer3, androidx.appcompat.widget.AppCompatTextView label3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.label = label;
        this.imageView = imageView;
        this.motionLayout = motionLayout;
        this.imageView2 = imageView2;
        this.label2 = label2;
        this.spacer2 = spacer2;
        this.spacer3 = spacer3;
        this.label3 = label3;
    }
    public abstract void setLesson(com.dalbevel.download.model.DownloadLesson Lesson);

}
