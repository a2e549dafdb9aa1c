/*
 * Fills a ranking row from a single CoursePlanRanking. setRanking stores it, sets dirty bit 1 and
 * requests a rebind. executeBindings then copies the real name, the order and the learning time
 * string into the three tagged text views. The views found by id are passed to the superclass and
 * are not touched here. No observable is registered, so changes inside the same ranking object
 * only show after setRanking is called again or the binding is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;
import com.dalbevel.model.courseplan.CoursePlanRanking;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RankingItemBinding2 extends RankingItemBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 7 are id'd views. Slots 0 to 3 come from binding tags, with slot 0 the root,
     * giving an array of 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.guideline, 4);
        sparseIntArray.put(R.id.circleImageView, 5);
        sparseIntArray.put(R.id.ranking_order_iv, 6);
        sparseIntArray.put(R.id.learn_exam_tv, 7);
    }

    /**
     * Bit 1 = ranking set, bit 2 = full rebind. The 0x3 mask in executeBindings covers both.
     */
    private long mDirtyFlags;

    public RankingItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RankingItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in its parameter order, not slot order.
        super(bindingComponent, root, 0,
            (ShapeableImageView) bindings[5], (Guideline) bindings[4],
            (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[2],
            (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[6],
            (AppCompatTextView) bindings[3], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Only the root and the three text views carry binding tags, so only their tags are
        // cleared.
        this.textB.setTag((Object) null);
        this.textC.setTag((Object) null);
        this.textD.setTag((Object) null);
        this.layoutRoot.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag. executeBindings treats it the same as a new ranking.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return ((mDirtyFlags != 0L));
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object varObj, int fieldId) {
        switch (localFieldId) {}
        return false;
    }

    @Override
    public void setRanking(@Nullable CoursePlanRanking Ranking) {
        this.ranking = Ranking;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        CoursePlanRanking Ranking = this.ranking;
        String rankingOrder = null;
        int rankingOrderIntegertoString = 0;
        String rankingLearningTimeStr = null;
        String rankingRealName = null;

        // Either bit recomputes all three texts together, since they all come from the one object.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null ranking the order stays 0 while the name and time stay null, so the
            // order view shows "0".
            if (Ranking != null) {
                    rankingOrderIntegertoString = Ranking.getOrder();
                    rankingLearningTimeStr = Ranking.getLearningTimeStr();
                    rankingRealName = Ranking.getRealName();
            }

                // Concatenating with "" gives the decimal text of the order; for example, order 3
                // becomes "3".
                rankingOrder = rankingOrderIntegertoString + "";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textB, rankingRealName);
            TextViewBindingAdapter.setText(this.textC, rankingOrder);
            TextViewBindingAdapter.setText(this.textD, rankingLearningTimeStr);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts only the ranking id and returns false for every other id.
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.ranking == variableId) {
            setRanking((CoursePlanRanking) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
