/*
 * Holds the views of a course list section: a header with name, time, score and count labels, a
 * progress area with a CircularRing, a list header, an empty-state label, the RecyclerView itself,
 * and a footer with an icon and a more label. It declares no bindable variables; each view is
 * supplied once to the constructor and exposed as a final field for code that fills and toggles
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.CircularRing;
import com.zenvaro.widget.StateImageView;

public abstract class CourseListBinding2 extends ViewDataBinding {
  public final AppCompatTextView nameText;

  public final AppCompatTextView timeText;

  public final AppCompatTextView scoreText;

  public final AppCompatTextView countText;

  public final LinearLayout headerLayout;

  public final RelativeLayout progressLayout;

  public final CircularRing progressRing;

  public final LinearLayout listHeader;

  public final AppCompatTextView emptyText;

  public final LinearLayout footerLayout;

  public final RecyclerView recyclerView;

  /**
   * A ConstraintLayout Barrier positions itself against the farthest edge of the views it
   * references and draws nothing; the field only makes it reachable from code.
   */
  public final Barrier barrier;

  public final StateImageView iconImage;

  public final AppCompatTextView moreText;

  protected CourseListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameText, AppCompatTextView timeText, AppCompatTextView scoreText,
      AppCompatTextView countText, LinearLayout headerLayout, RelativeLayout progressLayout,
      CircularRing progressRing, LinearLayout listHeader, AppCompatTextView emptyText,
      LinearLayout footerLayout, RecyclerView recyclerView, Barrier barrier,
      StateImageView iconImage, AppCompatTextView moreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.timeText = timeText;
    this.scoreText = scoreText;
    this.countText = countText;
    this.headerLayout = headerLayout;
    this.progressLayout = progressLayout;
    this.progressRing = progressRing;
    this.listHeader = listHeader;
    this.emptyText = emptyText;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.barrier = barrier;
    this.iconImage = iconImage;
    this.moreText = moreText;
  }
}
