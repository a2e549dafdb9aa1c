/*
 * Maps each of the three dialog layout ids to a binding class, and maps a layout's root tag back
 * to its id. getDataBinder builds a binding only if the view's tag names the same layout as the
 * id, and throws otherwise. Unknown ids and tags give null or 0 rather than an error. The base
 * adapters' mapper is listed as the single dependency.
 */
package com.zenvaro.dialog;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-binding mapper of the com.zenvaro.dialog module (app.dialog4's dialogs): it binds the alert, custom
 * and message dialog layouts and chains to the base adapters.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == app.dialog4.DialogLayouts.ALERT_DIALOG) {
      Object tag = view.getTag();
      // The root view's tag must be this layout's name string. A view from another layout, or one
      // with no tag, fails here with the received tag in the message.
      if ("layout/dialog_common_alert_0".equals(tag)) {
        return new app.ui.item.DialogBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_common_alert is invalid. Received: " + tag);
    }
    if (layoutId == app.dialog4.DialogLayouts.CUSTOM_DIALOG) {
      Object tag = view.getTag();
      if ("layout/dialog_common_custom_0".equals(tag)) {
        return new app.ui.item.CardItemBaseBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_common_custom is invalid. Received: " + tag);
    }
    if (layoutId == app.dialog4.DialogLayouts.MESSAGE_DIALOG) {
      Object tag = view.getTag();
      if ("layout/dialog_common_message_0".equals(tag)) {
        return new app.ui.item.MessageDialogBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_common_message is invalid. Received: " + tag);
    }
    // Returns null for any layout id not listed above, so this mapper makes no binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several root views, so this form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/dialog_common_alert_0".equals(tag)) {
      return app.dialog4.DialogLayouts.ALERT_DIALOG;
    }
    if ("layout/dialog_common_custom_0".equals(tag)) {
      return app.dialog4.DialogLayouts.CUSTOM_DIALOG;
    }
    if ("layout/dialog_common_message_0".equals(tag)) {
      return app.dialog4.DialogLayouts.MESSAGE_DIALOG;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, so this mapper names no variables.
    return null;
  }
}
