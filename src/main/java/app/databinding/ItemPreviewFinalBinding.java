/*
 * Holds eleven views of a lesson preview card (a Barrier, a divider, three LinearLayouts, a
 * ConstraintLayout, text views, an icon and a RecyclerView) and two LessonNode slots: one plain,
 * one wrapped in an ObservableField. A subclass implements both setters, and the getters return
 * whatever it stored. The static inflate methods create the binding from
 * R.layout.item_preivew_final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LessonNode;

public abstract class ItemPreviewFinalBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final View divider;

    public final LinearLayout headerLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final LinearLayout contentLayout;

    public final ConstraintLayout cardLayout;

    public final AppCompatTextView moreText;

    public final AppCompatImageView iconImage;

    public final RecyclerView recyclerView;

    public final LinearLayout footerLayout;

    /**
     * The observable form of the node. A subclass that registers it can react to later set() calls
     * without a new setter call.
     */
    protected ObservableField<LessonNode> lessonNodeField;

    /**
     * The plain node. Changes inside the object are not observed, so a new value must come through
     * setLessonNode.
     */
    protected LessonNode lessonNode;

    /**
     * Several parameters share a type (three LinearLayout, three AppCompatTextView), so an
     * argument swapped among them compiles and binds the wrong view.
     */
    protected ItemPreviewFinalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Barrier barrier, View divider, LinearLayout headerLayout, AppCompatTextView titleText,
                                      AppCompatTextView subtitleText, LinearLayout contentLayout, ConstraintLayout cardLayout,
                                      AppCompatTextView moreText, AppCompatImageView iconImage, RecyclerView recyclerView, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.cardLayout = cardLayout;
        this.moreText = moreText;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
    }

    public abstract void setLessonNodeField(ObservableField<LessonNode> lessonNodeField);
    /**
     * Returns the stored field as is, possibly null. Callers may call set() on it, and the change
     * reaches the views only if the subclass registered it.
     */
    public ObservableField<LessonNode> getLessonNodeField() { return lessonNodeField; }

    public abstract void setLessonNode(LessonNode lessonNode);
    /**
     * Returns the last stored node, or null before any assignment.
     */
    public LessonNode getLessonNode() { return lessonNode; }

    public static ItemPreviewFinalBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPreviewFinalBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot, Object component) {
        // The layout resource name is used exactly as declared in R.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_preivew_final, root, attachToRoot, component);
    }
}
