/*
 * Fills four text views of a level intro card from a Level, each through a string resource format.
 * The sales course description goes into level_intro, the description into suitable_student, the
 * score into target_score and the name into colon. setLevel marks bit 0x1 and requests a rebind.
 * executeBindings copies and clears the flags under the lock, builds all four strings and then
 * writes them, so the four views are always refreshed together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.Level;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LevelIntroBinding extends CourseIntroLevelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = null;
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public LevelIntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and the four text views at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private LevelIntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[3]
        );
    this.levelNameText.setTag(null);
    this.levelDescText.setTag(null);
    this.levelScoreText.setTag(null);
    this.levelTagText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone still passes the 0x3 check in executeBindings, so a full invalidation
        // rebuilds every string.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setLevel(@Nullable Level Level) {
    this.mLevel = Level;
    synchronized(this) {
        // Locked to match the read-and-clear in executeBindings, so a level set during a pass is
        // not lost.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(93);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Go by the reads below, not the names: Level holds the sales course description, and the
    // three ...JavaLangObjectNull locals hold the description, the score and the name, in that
    // order.
    java.lang.String Level = null;
    java.lang.String stringFormatLevelNameText0 = null;
    java.lang.String levelDescTextJavaLangObjectNull = null;
    java.lang.String stringFormatLevelDescText1 = null;
    java.lang.String levelTagTextJavaLangObjectNull = null;
    java.lang.String stringFormatLevelTagText2 = null;
    java.lang.String levelScoreTextJavaLangObjectNull = null;
    java.lang.String stringFormatLevelScoreText3 = null;

    java.lang.String msg0 = null;

    Level mLevel = this.mLevel;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null level every argument stays null, yet the four format strings are still built,
      // so each view shows its template with a null argument.
      if (mLevel != null) {
            // read mLevel.salesCourseDesc
            Level = mLevel.getSalesCourseDesc();
            // read mLevel.desc
            levelDescTextJavaLangObjectNull = mLevel.getDesc();
            // read mLevel.score
            levelTagTextJavaLangObjectNull = mLevel.getScore();
            // read mLevel.name
            levelScoreTextJavaLangObjectNull = mLevel.getName();
      }


      // msg0 only carries the sales course description into the level_intro format.
      msg0 = Level;
      // read levelNameText.getResources().getString(R.string.level_intro, salesCourseDesc)
      stringFormatLevelNameText0 = levelNameText.getResources().getString(R.string.level_intro, msg0);
      // read levelDescText.getResources().getString(R.string.suitable_student, desc)
      stringFormatLevelDescText1 = levelDescText.getResources().getString(R.string.suitable_student, levelDescTextJavaLangObjectNull);
      // read levelTagText.getResources().getString(R.string.target_score, score)
      stringFormatLevelTagText2 = levelTagText.getResources().getString(R.string.target_score, levelTagTextJavaLangObjectNull);
      // read levelScoreText.getResources().getString(R.string.colon, name)
      stringFormatLevelScoreText3 = levelScoreText.getResources().getString(R.string.colon, levelScoreTextJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.levelNameText, stringFormatLevelNameText0);
        TextViewBindingAdapter.setText(this.levelDescText, stringFormatLevelDescText1);
        // The name, formatted with colon, goes to levelScoreText, and the score, formatted with
        // target_score, goes to levelTagText.
        TextViewBindingAdapter.setText(this.levelScoreText, stringFormatLevelScoreText3);
        TextViewBindingAdapter.setText(this.levelTagText, stringFormatLevelTagText2);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Only the level variable id is accepted; other ids return false.
    if (com.zenvaro.jd100.BR.level == variableId) {
      setLevel((Level) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
