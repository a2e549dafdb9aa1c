/*
 * Holds ten views of a user header: a header layout, an icon, an avatar, a name, four
 * StateImageViews, an action layout and a count text. The field names differ from the constructor
 * parameter names. The code decides the mapping, so callers must use the field names.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;

public abstract class UserAvatarBinding extends ViewDataBinding {

    public final LinearLayout headerLayout;

    public final AppCompatImageView highlightsTv;

    public final ShapeableImageView teacherImgIv;

    public final AppCompatTextView nameText;

    public final StateImageView videoControlAskIv;

    public final StateImageView likeIcon;

    public final LinearLayout featureBackgroundLl;

    public final StateImageView videoControlProjectionIv;

    public final StateImageView commentIcon;

    public final AppCompatTextView countText;

    /**
     * The mapping is: iconImage to highlightsTv, avatarImage to teacherImgIv, followIcon to
     * videoControlAskIv, actionLayout to featureBackgroundLl and shareIcon to
     * videoControlProjectionIv. The rest keep their names. Four parameters are StateImageView, so
     * argument order alone decides which one each field holds.
     */
    protected UserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout headerLayout, AppCompatImageView iconImage,
                                ShapeableImageView avatarImage, AppCompatTextView nameText, StateImageView followIcon,
                                StateImageView likeIcon, LinearLayout actionLayout, StateImageView shareIcon,
                                StateImageView commentIcon, AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.highlightsTv = iconImage;
        this.teacherImgIv = avatarImage;
        this.nameText = nameText;
        this.videoControlAskIv = followIcon;
        this.likeIcon = likeIcon;
        this.featureBackgroundLl = actionLayout;
        this.videoControlProjectionIv = shareIcon;
        this.commentIcon = commentIcon;
        this.countText = countText;
    }
}
