/*
 * Shows one downloadable lesson as a row: setDownloadLesson stores the lesson and marks bit 0x1,
 * invalidateAll marks bit 0x2, and either one requests a rebind. executeBindings then reads the
 * lesson's name, state and byte counts, derives visibility and colours from the state code, and
 * applies them to eight views in one pass. Bits above 0x3 only record which branches ran; they are
 * set in a local copy and never stored back.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.download.model.DownloadLesson;
import com.dalbevel.widget.DownloadView;
import app.util2.FileUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DownloadLessonBinding3 extends DownloadItemBinding3 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id; every bound view carries a binding tag, so mapBindings fills all
     * eight slots from tags.
     */
    private static final SparseIntArray viewIds = null;

    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public DownloadLessonBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private DownloadLessonBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (DownloadView) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        this.titleText.setTag(null);
        this.downloadView.setTag(null);
        this.sizeText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.arrowIcon.setTag(null);
        this.progressText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidate; executeBindings treats it like a new
                // lesson because it tests the mask 0x3.
                dirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDownloadLesson(DownloadLesson newValue) {
        this.mDownloadLesson = newValue;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes a snapshot of the flags and clears the field under the lock, so a setter
            // called while this runs sets fresh bits and triggers another rebind instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DownloadLesson downloadLesson = this.mDownloadLesson;
        String lessonName = null;
        boolean showSize = true;
        long lessonDirty = dirtyFlags & 0x3L;
        int downloadState;
        boolean isDownloading;
        boolean notDownloading;
        String totalLengthText;
        int totalVisibility;
        int downloadViewVisibility;
        int sizeTextColor;
        String downloadedLengthText;
        if (lessonDirty != 0) {
            int totalLength;
            int downloadedLength;
            if (downloadLesson != null) {
                lessonName = downloadLesson.getLessonName();
                downloadState = downloadLesson.getDownloadState();
                totalLength = downloadLesson.getTotalLength();
                downloadedLength = downloadLesson.getDownloadedLength();
            } else {
                // A null lesson binds as state 0 with zero lengths and a null title, so the row
                // still gets consistent visibility.
                downloadedLength = 0;
                downloadState = 0;
                totalLength = 0;
            }
            boolean notFinished = downloadState != 5;
            isDownloading = downloadState == 2;
            notDownloading = downloadState != 2;
            // Both lengths go through the same formatter with the same extra arguments; the total
            // goes to statusText and the downloaded amount to sizeText.
            totalLengthText = FileUtils.formatSize(totalLength, 1, 3);
            downloadedLengthText = FileUtils.formatSize(downloadedLength, 1, 3);
            // mark which state-dependent branches are evaluated below
            if (lessonDirty != 0) {
                dirtyFlags |= notFinished ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isDownloading) {
                    dirtyFlags = dirtyFlags | 0x8L | 0x80L | 0x2000L | 0x80000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4L | 0x40L | 0x1000L | 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= notDownloading ? 0x200L : 0x100L;
            }
            // statusText is hidden only for state 5; downloadView is visible only for state 2 and
            // otherwise INVISIBLE, so it keeps its space; sizeText takes the primary colour only
            // while the state is 2.
            totalVisibility = notFinished ? View.VISIBLE : View.GONE;
            downloadViewVisibility = isDownloading ? View.VISIBLE : View.INVISIBLE;
            sizeTextColor = getColorFromResource(sizeText, isDownloading ? R.color.colorPrimary : R.color.textBlackMiddle);
        } else {
            lessonName = null;
            totalLengthText = null;
            downloadedLengthText = null;
            totalVisibility = 0;
            downloadViewVisibility = 0;
            sizeTextColor = 0;
            downloadState = 0;
            notDownloading = false;
            isDownloading = false;
        }
        // The 0x40000, 0x1000 and 0x200 bits were set above only when the state is not 2, so these
        // tests hold for state 3, state 4 and any nonzero state respectively, each provided the
        // state is not 2.
        boolean isState3 = (dirtyFlags & 0x40000L) != 0 && downloadState == 3;
        int arrowVisibility = View.INVISIBLE;
        boolean progressHighlighted = (dirtyFlags & 0x1000L) != 0 && downloadState == 4;
        boolean hasState = (dirtyFlags & 0x200L) != 0 && downloadState != 0;
        long lessonDirty2 = dirtyFlags & 0x3L;
        int progressTextColor;
        int sizeVisibility;
        if (lessonDirty2 != 0) {
            // Resolves the final flags: the arrow shows for any state other than 0 and 2, progress
            // is highlighted for states 2 and 4, and size and time show for states 2 and 3. For
            // state 4: statusText visible, downloadView invisible, arrow visible, progress in the
            // primary colour, sizeText and timeText gone.
            if (!notDownloading) {
                hasState = false;
            }
            if (isDownloading) {
                progressHighlighted = true;
            }
            if (!isDownloading) {
                showSize = isState3;
            }
            if (lessonDirty2 != 0) {
                dirtyFlags |= hasState ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= progressHighlighted ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= showSize ? 0x800L : 0x400L;
            }
            if (hasState) {
                arrowVisibility = View.VISIBLE;
            }
            progressTextColor = getColorFromResource(progressText, progressHighlighted ? R.color.colorPrimary : R.color.textBlackMiddle);
            sizeVisibility = showSize ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, since the view updates also require the 0x3 mask.
            sizeVisibility = 0;
            progressTextColor = 0;
            arrowVisibility = 0;
        }
        // progressText only gets a colour here; this binding does not set its text. timeText
        // shares sizeText's visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, lessonName);
            this.downloadView.setVisibility(downloadViewVisibility);
            TextViewBindingAdapter.setText(this.sizeText, downloadedLengthText);
            this.sizeText.setTextColor(sizeTextColor);
            this.sizeText.setVisibility(sizeVisibility);
            TextViewBindingAdapter.setText(this.statusText, totalLengthText);
            this.statusText.setVisibility(totalVisibility);
            this.timeText.setVisibility(sizeVisibility);
            this.arrowIcon.setVisibility(arrowVisibility);
            this.progressText.setTextColor(progressTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only the downloadLesson id; the cast to DownloadLesson throws if another type is
        // passed under that id.
        if (com.zenvaro.jd100.BR.downloadLesson == variableId) {
            setDownloadLesson((DownloadLesson) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
