/*
 * A centered loading dialog that cannot be cancelled and whose message can be changed; create
 * applies the theme, content layout and flags.
 */
package app.dialog4;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import j9.LoadingLayouts;
import j9.LoadingStyles;
import j9.LoadingViewIds;

public class LoadingDialog extends FullScreenDialog {
    public LoadingDialog(Context context, int themeId) {
        super(context, themeId);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context, LoadingStyles.DIALOG);
        dialog.setContentView(LoadingLayouts.DIALOG);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Finds the text view in the content that create sets, so it needs a dialog made through
     * create.
     */
    public void setMessage(String text) {
        TextView message = findViewById(LoadingViewIds.MESSAGE);
        message.setText(text);
    }

}
