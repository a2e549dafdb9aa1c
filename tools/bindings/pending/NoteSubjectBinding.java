package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Views of one subject page of "my notes" (layout/fragment_note_subject), as NoteSubjectFragment
 * reads them: the filter bar (contentLayout + titleText), the state layout around the filter
 * (footerLayout), the refreshable lesson list (refreshLayout, stateLayout, recyclerView).
 */
public abstract class NoteSubjectBinding extends ViewDataBinding {
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView titleText;

  public final StateConstraintLayout footerLayout;

  public final SmartRefreshLayout refreshLayout;

  public final StateConstraintLayout stateLayout;

  public final RecyclerView recyclerView;

  protected Boolean mRefreshEnabled;

  protected NoteSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, AppCompatTextView titleText, StateConstraintLayout footerLayout,
      SmartRefreshLayout refreshLayout, StateConstraintLayout stateLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setRefreshEnabled(Boolean refreshEnabled);
}
