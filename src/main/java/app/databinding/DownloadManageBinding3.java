/*
 * Drives a download-management header and list from a DownloadViewModel and a click listener.
 * Setting either variable, or a change in one of five LiveData values the view model exposes, sets
 * a bit in dirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits,
 * re-reads and re-registers only the LiveData whose own bit, the view-model bit or the
 * full-invalidate bit is set, and pushes text, colors, visibility, drawables and listeners to the
 * views. Bits 0x1 to 0x10 stand for the five LiveData fields, 0x20 for the listener, 0x40 for the
 * view model and 0x80 for a full invalidate.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewBindingAdapters;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.download.model.DownloadLesson;
import com.dalbevel.ui.download.DownloadViewModel;
import com.dalbevel.widget.DownloadView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class DownloadManageBinding3 extends DownloadFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * These views are located but never bound. Their slots 8 to 11 follow the eight bound views in
     * slots 0 to 7, giving 12 entries.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.motionLayout, 8);
        viewsWithIds.put(R.id.white_tv, 9);
        viewsWithIds.put(R.id.horizontal_line, 10);
        viewsWithIds.put(R.id.recyclerView, 11);
    }

    private long dirtyFlags = -1L;

    public DownloadManageBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }
    private DownloadManageBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed local fields, ids 0 to 4, which match the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (StateTextView) bindings[6]
            , (DownloadView) bindings[2]
            , (StateHeadLayout) bindings[0]
            , (View) bindings[10]
            , (MotionLayout) bindings[8]
            , (AppCompatTextView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (RecyclerView) bindings[11]
            , (AppCompatImageView) bindings[4]
            , (StateTextView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (View) bindings[9]
            );
        // Clears the lookup tags that mapBindings used on the eight bound views; setRootTag lets
        // this binding be found from the root.
        this.actionText.setTag(null);
        this.downloadView.setTag(null);
        this.headLayout.setTag(null);
        this.titleText.setTag(null);
        this.backIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.editText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x80, so assigning it rather than
                // OR-ing loses nothing, and the next pass recomputes every value.
                dirtyFlags = 0x80l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Bit 0x20 is only in the click mask 0xa0, so a new listener re-sets the five view
        // listeners without re-reading any LiveData.
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable DownloadViewModel ViewModel) {
        // Bit 0x40 is in every LiveData mask, so a new view model re-reads and re-registers all
        // five values on the next rebind. With a null view model they are unregistered and the
        // views get the fallbacks: null title, false flags and a list size of 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40l;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the one passed to updateLiveDataRegistration in executeBindings.
        // Returning true tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((MutableLiveData<SpannableStringBuilder>) object, fieldId);
            case 1 :
                return onChangeIsPaused((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeDownloadList((MutableLiveData<List<DownloadLesson>>) object, fieldId);
            case 3 :
                return onChangeIsEditing((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeIsSelectAll((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleText(MutableLiveData<SpannableStringBuilder> TitleText, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPaused(MutableLiveData<Boolean> IsPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadList(MutableLiveData<List<DownloadLesson>> DownloadList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEditing(MutableLiveData<Boolean> IsEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelectAll(MutableLiveData<Boolean> IsSelectAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        DownloadViewModel viewModel = mViewModel;
        // Starts true so that while isPaused is true the download view stays hidden whatever
        // isSelectAll holds.
        boolean hideDownloadView = true;
        SpannableStringBuilder titleTextValue;
        boolean isPaused;
        boolean isSelectAll;
        String deleteText;
        int deleteTextColor;
        Drawable editingDrawable;

        // Skipped when the only pending bit is 0x20. The derived values then keep their defaults,
        // and only the listener block applies.
        if ((0xdfL & dirtyFlags) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData viewModelTitleText;
                if (viewModel != null) {
                    // getSpaceInfo feeds countText, not titleText, through field 0.
                    viewModelTitleText = viewModel.getSpaceInfo();
                } else {
                    viewModelTitleText = null;
                }
                // Registering the current LiveData, or null, moves the field-0 observer, so later
                // value changes come back through onChangeTitleText.
                updateLiveDataRegistration(0, viewModelTitleText);
                if (viewModelTitleText != null) {
                    titleTextValue = (SpannableStringBuilder) viewModelTitleText.getValue();
                } else {
                    titleTextValue = null;
                }
            } else {
                titleTextValue = null;
            }
            long pausedFlags = dirtyFlags & 0xd2L;
            if (pausedFlags != 0) {
                LiveData viewModelIsPaused;
                LiveData viewModelIsSelectAll;
                if (viewModel != null) {
                    // Both are read together because the download view, the title text and the
                    // back icon each depend on both values.
                    viewModelIsPaused = viewModel.getLoading();
                    viewModelIsSelectAll = viewModel.getSelectAll();
                } else {
                    viewModelIsPaused = null;
                    viewModelIsSelectAll = null;
                }
                updateLiveDataRegistration(1, viewModelIsPaused);
                updateLiveDataRegistration(4, viewModelIsSelectAll);
                Boolean isPausedValue;
                if (viewModelIsPaused != null) {
                    isPausedValue = (Boolean) viewModelIsPaused.getValue();
                } else {
                    isPausedValue = null;
                }
                Boolean isSelectAllValue;
                if (viewModelIsSelectAll != null) {
                    isSelectAllValue = (Boolean) viewModelIsSelectAll.getValue();
                } else {
                    isSelectAllValue = null;
                }
                // A missing value counts as false, so a null view model or an unset LiveData
                // leaves isPaused false.
                if (isPausedValue != null) {
                    isPaused = isPausedValue;
                } else {
                    isPaused = false;
                }
                if (pausedFlags != 0) {
                    if (isPaused) {
                        // These bits record which branch was taken; 0x20000 is read below when
                        // showBackIcon is computed.
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    dirtyFlags |= isPaused ? 8192L : 4096L;
                }
                if (isSelectAllValue != null) {
                    isSelectAll = isSelectAllValue;
                } else {
                    isSelectAll = false;
                }
                // 0x4000 is set when select-all is off, and the pause text below is only looked up
                // when this bit is present.
                if ((dirtyFlags & 0xd2L) != 0) {
                    if (isSelectAll) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                isSelectAll = false;
                isPaused = false;
            }
            long listFlags = dirtyFlags & 0xc4L;
            if (listFlags != 0) {
                LiveData viewModelDownloadList;
                if (viewModel != null) {
                    // getSelectedLessons supplies the list whose size labels and colors
                    // actionText.
                    viewModelDownloadList = viewModel.getSelectedLessons();
                } else {
                    viewModelDownloadList = null;
                }
                updateLiveDataRegistration(2, viewModelDownloadList);
                List downloadList;
                if (viewModelDownloadList != null) {
                    downloadList = (List) viewModelDownloadList.getValue();
                } else {
                    downloadList = null;
                }
                int downloadListSize;
                if (downloadList != null) {
                    downloadListSize = downloadList.size();
                } else {
                    downloadListSize = 0;
                }
                // Example: three selected lessons give R.string.delete_number formatted with 3 and
                // the red_delete color. A null or empty list gives 0 and red_delete_disable.
                boolean hasDownloads = downloadListSize > 0;
                deleteText = actionText.getResources().getString(R.string.delete_number, Integer.valueOf(downloadListSize));
                if (listFlags != 0) {
                    dirtyFlags |= hasDownloads ? 512L : 256L;
                }
                deleteTextColor = ViewDataBinding.getColorFromResource(actionText, hasDownloads ? R.color.red_delete : R.color.red_delete_disable);
            } else {
                deleteText = null;
                deleteTextColor = 0;
            }
            long editingFlags = dirtyFlags & 0xc8L;
            if (editingFlags != 0) {
                LiveData viewModelIsEditing;
                if (viewModel != null) {
                    // getEditMode picks the menu icon: the checked tick when true, and the
                    // unchecked drawable when false or unset.
                    viewModelIsEditing = viewModel.getEditMode();
                } else {
                    viewModelIsEditing = null;
                }
                updateLiveDataRegistration(3, viewModelIsEditing);
                Boolean isEditingValue;
                if (viewModelIsEditing != null) {
                    isEditingValue = (Boolean) viewModelIsEditing.getValue();
                } else {
                    isEditingValue = null;
                }
                boolean isEditing;
                if (isEditingValue != null) {
                    isEditing = isEditingValue;
                } else {
                    isEditing = false;
                }
                if (editingFlags != 0) {
                    dirtyFlags |= isEditing ? 524288L : 262144L;
                }
                Context context;
                int drawableRes;
                if (isEditing) {
                    context = menuIcon.getContext();
                    drawableRes = R.drawable.ic_radio_round_checked_tick;
                } else {
                    context = menuIcon.getContext();
                    drawableRes = R.drawable.ic_radio_round_unchecked;
                }
                editingDrawable = AppCompatResources.getDrawable(context, drawableRes);
            } else {
                editingDrawable = null;
            }
        } else {
            deleteText = null;
            deleteTextColor = 0;
            editingDrawable = null;
            titleTextValue = null;
            isSelectAll = false;
            isPaused = false;
        }
        boolean showBackIcon;
        // 0x20000 was set only when isPaused was true, so here showBackIcon is true only when the
        // screen is paused and select-all is off.
        if ((dirtyFlags & 0x20000L) != 0) {
            showBackIcon = !isSelectAll;
        } else {
            showBackIcon = false;
        }
        long downloadViewFlags = dirtyFlags & 0xd2L;
        int downloadViewVisibility;
        // Example: isPaused false and isSelectAll false make hideDownloadView false, so the view
        // is VISIBLE (0). Either isPaused true or isSelectAll true leaves it INVISIBLE (4).
        if (downloadViewFlags != 0) {
            if (!isPaused) {
                hideDownloadView = isSelectAll;
            }
            if (downloadViewFlags != 0) {
                dirtyFlags |= hideDownloadView ? 2097152L : 1048576L;
            }
            downloadViewVisibility = hideDownloadView ? 4 : 0;
        } else {
            downloadViewVisibility = 0;
        }
        // The text is all_pause while paused and all_start otherwise, and it is resolved only when
        // select-all is off.
        String pauseText = (dirtyFlags & 0x4000L) != 0
                ? titleText.getResources().getString(isPaused ? R.string.all_pause : R.string.all_start) : null;
        long stateFlags = dirtyFlags & 0xd2L;
        String stateText;
        int backIconVisibility;
        // The title shows the pause text unless select-all is on. The back icon is VISIBLE (0)
        // only when paused with select-all off, and GONE (8) in every other case.
        if (stateFlags != 0) {
            stateText = isSelectAll ? "" : pauseText;
            if (!isPaused) {
                showBackIcon = false;
            }
            if (stateFlags != 0) {
                dirtyFlags |= showBackIcon ? 8388608L : 4194304L;
            }
            if (!showBackIcon) {
                backIconVisibility = 8;
            } else {
                backIconVisibility = 0;
            }
        } else {
            stateText = null;
            backIconVisibility = 0;
        }
        // Each block below touches its views only when a bit its values came from is set, so
        // unrelated changes leave those views alone.
        if ((0xa0L & dirtyFlags) != 0) {
            this.actionText.setOnClickListener(clickListener);
            this.headLayout.setRightOnClick(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.menuIcon.setOnClickListener(clickListener);
            this.editText.setOnClickListener(clickListener);
        }
        if ((0xc4L & dirtyFlags) != 0) {
            // actionText takes both its text and its color from the selected list.
            TextViewBindingAdapter.setText(this.actionText, deleteText);
            this.actionText.setTextColor(deleteTextColor);
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            this.downloadView.setVisibility(downloadViewVisibility);
            TextViewBindingAdapter.setText(this.titleText, stateText);
            this.backIcon.setVisibility(backIconVisibility);
        }
        if ((0xc8L & dirtyFlags) != 0) {
            ViewBindingAdapters.setDrawable(this.menuIcon, editingDrawable, 0);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // countText receives the spaceInfo value, which is null when there is no view model or
            // no value.
            TextViewBindingAdapter.setText(this.countText, titleTextValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than clickListener and viewModel returns false, telling the caller the
        // variable is not part of this layout.
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((DownloadViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
