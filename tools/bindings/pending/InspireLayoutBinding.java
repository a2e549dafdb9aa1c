package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.play.base.view.PaperLayout;

/**
 * Views and variables of the layouts that PaperBinding binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as PaperBinding names them).
 */
public abstract class InspireLayoutBinding extends ViewDataBinding {
  public final PaperLayout paperLayout;

  protected InspireLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PaperLayout paperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paperLayout = paperLayout;
  }
}
