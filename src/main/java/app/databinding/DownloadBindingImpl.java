package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.dalbevel.ui.download.DownloadViewModel;
import com.zenvaro.jd100.BR;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/activity_download_ed.xml to DownloadBinding (what DownloadedActivity reads). The layout's views and
 * their values (lesson total, delete count, select-all icon, storage text, click listener) are bound by
 * DownloadManageBinding2, the binding of that layout's views; this class hands its views to DownloadBinding's fields
 * (course name, level icon and level text) and passes the variables and the lifecycle owner on to it.
 */
public class DownloadBindingImpl extends DownloadBinding {
  private final DownloadManageBinding2 views;

  public DownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, new DownloadManageBinding2(bindingComponent, root));
  }

  private DownloadBindingImpl(DataBindingComponent bindingComponent, View root, DownloadManageBinding2 views) {
    super(bindingComponent, root, 0, (StateTextView) views.actionTextView, views.headLayout, views.divider,
        views.motionLayout, views.listRecycler, views.iconImageView, (StateTextView) views.infoTextView,
        views.stateTextView, (StateConstraintLayout) views.contentLayout, views.secondDivider);
    this.views = views;
    setRootTag(root);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    views.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    views.setClickListener(clickListener);
    notifyPropertyChanged(BR.clickListener);
  }

  @Override
  public void setViewModel(DownloadViewModel viewModel) {
    this.viewModel = viewModel;
    views.setViewModel(viewModel);
    notifyPropertyChanged(BR.viewModel);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return views.setVariable(variableId, variable);
  }

  @Override
  public void invalidateAll() {
    views.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    return views.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    views.executePendingBindings();
  }
}
