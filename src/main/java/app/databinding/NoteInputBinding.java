/*
 * Exposes the views of a note input screen: header, toolbar, body and footer layouts, a note
 * RecyclerView, an edit text, a speech recognition view, a note text input and a submit text. Two
 * layout variables drive it, a click listener and a Boolean enabled flag, and both are set through
 * abstract setters with no getters. Many views share the ConstraintLayout type, so the
 * constructor's argument order decides which field each one ends up in.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.ui.note.NoteTextInput;
import com.dalbevel.ui.note.SpeechRecognitionView;
import com.zenvaro.widget.StatusBarView;

public abstract class NoteInputBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final StateHeadLayout headLayout;

    public final AppCompatTextView titleText;

    public final View divider;

    public final ConstraintLayout toolbarLayout;

    public final ConstraintLayout bodyLayout;

    public final ConstraintLayout footerLayout;

    public final AppCompatTextView countText;

    public final RecyclerView noteList;

    public final ConstraintLayout inputLayout;

    public final AppCompatEditText editText;

    public final StateImageView actionImage;

    public final SpeechRecognitionView speechView;

    public final StatusBarView statusBar;

    public final NoteTextInput noteInput;

    public final AppCompatTextView submitText;

    protected View.OnClickListener mClickListener;

    /**
     * Boxed Boolean, so null is possible alongside true and false, and setEnabled accepts a null
     * argument.
     */
    protected Boolean mEnabled;

    /**
     * Stores all sixteen views after the ViewDataBinding constructor has run, and nothing here
     * checks them for null.
     */
    protected NoteInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, StateHeadLayout headLayout, AppCompatTextView titleText,
            View divider, ConstraintLayout toolbarLayout, ConstraintLayout bodyLayout,
            ConstraintLayout footerLayout, AppCompatTextView countText, RecyclerView noteList,
            ConstraintLayout inputLayout, AppCompatEditText editText, StateImageView actionImage,
            SpeechRecognitionView speechView, StatusBarView statusBar, NoteTextInput noteInput,
            AppCompatTextView submitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.headLayout = headLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.toolbarLayout = toolbarLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.countText = countText;
        this.noteList = noteList;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.actionImage = actionImage;
        this.speechView = speechView;
        this.statusBar = statusBar;
        this.noteInput = noteInput;
        this.submitText = submitText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setEnabled(Boolean enabled);
}
