/*
 * Binds one row of a resolution picker: an icon, a name, and their tint and text colour. These
 * depend on a VideoResolution and on an ObservableField holding the selected resolution, and the
 * row counts as selected when the field's value is the same object as this row's resolution.
 * setResolution sets dirty bit 2; setResolutionField registers the field and sets bit 1, and later
 * changes to its value also set bit 1 through onFieldChange; invalidateAll sets bit 4.
 * executeBindings turns these bits into view updates, recording with higher bits which branches it
 * took.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.zenvaro.jd100.R;
import com.dalbevel.model.video.VideoKt;
import com.dalbevel.model.video.VideoResolution;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

@SuppressWarnings("unchecked")
public class VideoResolutionItemBinding extends VideoResolutionBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout containerLayout;
    private final AppCompatImageView iconImage;
    private final AppCompatTextView nameText;
    /**
     * Bit 1 means the selection field or its value changed, bit 2 means the resolution changed,
     * and bit 4 means a full invalidation. Bits from 0x8 upward are only set on the local copy
     * inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public VideoResolutionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, all found through layout tags because there is no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Field id 0 is the whole-value change of the observable field. It sets bit 1 and returns true
     * so a rebind follows; other ids are ignored.
     */
    private boolean onResolutionFieldChange(ObservableField<VideoResolution> subject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slot 0 is the only observed slot, the one registered in setResolutionField.
        switch (localFieldId) {
            case 0:

                return onResolutionFieldChange((ObservableField<VideoResolution>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoResolution resolution = this.mResolution;
        ObservableField<VideoResolution> resolutionField = this.mResolutionField;
        boolean resolutionEmpty = true;
        String resolutionGetUrl = null;
        VideoResolution selectedResolution = null;
        int color = 0;
        int resolutionImg;
        int resolutionUrlLength;
        String resolutionNameText;
        boolean resolutionSelected;

        // Mask 7 means any input changed. The nested mask 6 means the resolution changed or
        // everything was invalidated, and only then are the name, icon and URL re-read.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 6) != 0) {
                String resolutionName;
                if (resolution != null) {
                    resolutionImg = resolution.getResolutionImg();
                    resolutionName = resolution.resolutionName();
                    resolutionGetUrl = resolution.getUrl();
                } else {
                    resolutionName = null;
                    resolutionImg = 0;
                }
                // A null resolution and a null URL both give length 0 and count as an empty URL.
                if (resolutionGetUrl != null) {
                    resolutionUrlLength = resolutionGetUrl.length();
                } else {
                    resolutionUrlLength = 0;
                }
                boolean urlEmpty = resolutionUrlLength == 0;
                if ((dirtyFlags & 0x800) != 0) {
                    if (urlEmpty) {
                        dirtyFlags |= 0x10;
                    } else {
                        dirtyFlags |= 8;
                    }
                }
                if ((dirtyFlags & 6) != 0) {
                    if (urlEmpty) {
                        dirtyFlags |= 0x100;
                    } else {
                        dirtyFlags |= 0x80;
                    }
                }
                if ((dirtyFlags & 0x20) != 0) {
                    if (urlEmpty) {
                        dirtyFlags |= 0x400;
                    } else {
                        dirtyFlags |= 0x200;
                    }
                }
                // a resolution without a URL is marked as not yet available
                resolutionNameText = resolutionName + (urlEmpty ? "（暂未开通）" : "");
            } else {
                resolutionNameText = null;
                resolutionImg = 0;
                resolutionUrlLength = 0;
            }
            if (resolutionField != null) {
                selectedResolution = resolutionField.get();
            }
            // This is a reference comparison, so an equal but distinct VideoResolution object is
            // not selected. With no field set, selectedResolution is null and only a null
            // resolution matches.
            resolutionSelected = resolution == selectedResolution;
            if ((dirtyFlags & 7) != 0) {
                // Selected rows record 0x40 and 0x1000, unselected rows 0x20 and 0x800. The colour
                // block below runs only when one of the unselected pair is present.
                if (resolutionSelected) {
                    dirtyFlags |= 0x40 | 0x1000;
                } else {
                    dirtyFlags |= 0x20 | 0x800;
                }
            }
        } else {
            resolutionNameText = null;
            resolutionSelected = false;
            resolutionImg = 0;
            resolutionUrlLength = 0;
        }

        int imageColor;
        int unselectedTextColor;
        if ((dirtyFlags & 0x820) != 0) {
            if (resolution != null) {
                // The URL is re-read because, when only bit 1 is set, the block above skipped the
                // resolution and left the URL null with length 0.
                resolutionGetUrl = resolution.getUrl();
            }
            if ((resolutionGetUrl != null ? resolutionGetUrl.length() : resolutionUrlLength) != 0) {
                resolutionEmpty = false;
            }
            if ((dirtyFlags & 0x800) != 0) {
                if (resolutionEmpty) {
                    dirtyFlags |= 0x10;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (resolutionEmpty) {
                    dirtyFlags |= 0x100;
                } else {
                    dirtyFlags |= 0x80;
                }
            }
            if ((dirtyFlags & 0x20) != 0) {
                dirtyFlags |= resolutionEmpty ? 0x400 : 0x200;
            }
            // Example: an unselected row with an empty URL keeps this constant for both the tint
            // and the text colour. With a non-empty URL, both become R.color.white.
            imageColor = 0x4DFFFFFF;
            unselectedTextColor = (dirtyFlags & 0x800) != 0
                    ? resolutionEmpty ? 0x4DFFFFFF : getColorFromResource(this.nameText, R.color.white)
                    : 0;
            if ((dirtyFlags & 0x20) != 0) {
                if (!resolutionEmpty) {
                    imageColor = getColorFromResource(this.iconImage, R.color.white);
                }
            } else {
                imageColor = 0;
            }
        } else {
            imageColor = 0;
            unselectedTextColor = 0;
        }

        long lBits = dirtyFlags & 7;
        int textColor;
        if (lBits != 0) {
            // A selected row always gets the colorPrimary tint and the fixed text colour constant,
            // whatever its URL.
            color = resolutionSelected ? getColorFromResource(this.iconImage, R.color.colorPrimary) : imageColor;
            textColor = resolutionSelected ? 0x800090F0 : unselectedTextColor;
        } else {
            textColor = 0;
        }
        // The icon and name are rewritten only when the resolution changed or everything was
        // invalidated. A selection change alone updates just the colours.
        if ((dirtyFlags & 6) != 0) {
            VideoKt.setDrawableRes(this.iconImage, resolutionImg);
            // 设置文字到 TextView
            TextViewBindingAdapter.setText(this.nameText, resolutionNameText);
        }
        if (lBits != 0) {
            // setImageTintList exists from API 21. On older builds the icon tint is left unchanged
            // while the text colour still updates.
            if (getBuildSdkInt() >= 21) {
                this.iconImage.setImageTintList(Converters.convertColorToColorStateList(color));
            }
            this.nameText.setTextColor(textColor);
        }

    }


    @Override
    public void setResolution(VideoResolution resolution) {
        this.mResolution = resolution;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(86);
        // Observers are notified before the rebind is scheduled; the views change only in
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public void setResolutionField(ObservableField<VideoResolution> resolutionField) {
        // Moves the slot 0 listener from the previous field to this one, so later set() calls on
        // the new field reach onFieldChange.
        updateRegistration(0, resolutionField);
        this.mResolutionField = resolutionField;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private VideoResolutionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for resolutionField.
        super(bindingComponent, root, 1
        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.iconImage = (AppCompatImageView) bindings[1];
        this.iconImage.setTag(null);
        this.nameText = (AppCompatTextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // invalidate target  ViewBinding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Two ids are accepted; any other id returns false and changes nothing.
        if (com.zenvaro.jd100.BR.resolution == variableId) {
            setResolution((VideoResolution) variable);
        } else if (com.zenvaro.jd100.BR.resolutionField == variableId) {
            // The cast to the raw type skips any check of the field's element type, which is why
            // the class suppresses unchecked warnings.
            setResolutionField((ObservableField) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
