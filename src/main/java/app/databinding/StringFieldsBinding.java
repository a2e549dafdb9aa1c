/*
 * Binds a layout that has no view fields and takes a title and a subtitle String through abstract
 * setters implemented by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StringFieldsBinding extends ViewDataBinding {

    protected String title;

    protected String subtitle;

    protected StringFieldsBinding(Object object, View view, int i) {
        super(object, view, i);
    }

    public abstract void setTitle(String str);

    public abstract void setSubtitle(String str);
}
