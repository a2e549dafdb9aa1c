/*
 * Binds one DownloadItem row: alias, downloaded and total sizes, a progress view, and visibilities
 * and colours that depend on the item's download state. setItem stores the item, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x2. executeBindings derives every value from the item
 * in three stages: base values, then the progress and state-icon choices, then the total-size
 * choice. Higher flag bits record which branch each stage took so later stages can test them. All
 * view writes happen together at the end, and only when 0x1 or 0x2 was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;
import com.dalbevel.download.model.DownloadItem;

import app.util2.FileUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DownloadItemBinding5 extends DownloadItemBinding4 {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.space_left, 8);
    sViewsWithIds.put(R.id.space_right, 9);
    sViewsWithIds.put(R.id.animView, 10);
    sViewsWithIds.put(R.id.item_checkbox, 11);
    sViewsWithIds.put(R.id.pdf_iv, 12);
  }

  public DownloadItemBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: 0 is the motion-layout root, 1 to 7 are tagged views, and 8 to 12 come from
    // the id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DownloadItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own parameter order, not in slot order.
    super(bindingComponent, root, 0
        , (android.widget.Space) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.dalbevel.widget.DownloadView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.widget.Space) bindings[8]
        , (android.widget.Space) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.titleText.setTag(null);
    this.downloadView.setTag(null);
    this.sizeText.setTag(null);
    this.motionLayout.setTag(null);
    this.speedText.setTag(null);
    this.percentText.setTag(null);
    this.deleteIcon.setTag(null);
    this.extraText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    DownloadItem item = this.item;
    String title;
    // When neither 0x1 nor 0x2 is set, every value falls to its default and the final view writes
    // are skipped.
    long changedFlags = dirtyFlags & 0x3L;
    int state;
    boolean notDownloading;
    boolean downloading;
    int downloadViewVisibility;
    int downloadedSizeColor;
    String totalSize;
    String downloadedSize;
    if (changedFlags != 0L) {
      int totalBytes;
      int downloadedBytes;
      // A null item gives state 0, zero bytes for both sizes and a null title.
      if (item != null) {
        title = item.getAlias();
        state = item.getDownloadState();
        totalBytes = item.getTotalLength();
        downloadedBytes = item.getDownloadedLength();
      } else {
        title = null;
        downloadedBytes = 0;
        state = 0;
        totalBytes = 0;
      }
      // State 2 is the only value treated as downloading; it decides the progress-view visibility
      // and the downloaded-size colour.
      notDownloading = state != 2;
      downloading = state == 2;
      totalSize = FileUtils.formatSize(totalBytes, 1, 3);
      downloadedSize = FileUtils.formatSize(downloadedBytes, 1, 3);
      if (changedFlags != 0L) {
        // Bit 0x20000 is set only when the item is not downloading, and it gates the state-icon
        // test below.
        dirtyFlags |= notDownloading ? 0x20000L : 0x10000L;
      }
      if ((dirtyFlags & 0x3L) != 0L) {
        // Bits 0x4 and 0x400 are set only when the item is not downloading, and they gate the
        // showProgress and showTotalSize tests below.
        dirtyFlags |= downloading ? 0x8L | 0x20L | 0x80L | 0x800L : 0x4L | 0x10L | 0x40L | 0x400L;
      }
      downloadViewVisibility = downloading ? View.VISIBLE : View.INVISIBLE;
      downloadedSizeColor = downloading
          ? getColorFromResource(sizeText, R.color.colorPrimary)
          : getColorFromResource(sizeText, R.color.textBlackMiddle);
    } else {
      title = null;
      downloadedSize = null;
      totalSize = null;
      state = 0;
      downloading = false;
      notDownloading = false;
      downloadViewVisibility = 0;
      downloadedSizeColor = 0;
    }
    // Each test runs only if its branch bit was set. Example, state 3: 0x20000, 0x4 and 0x400 are
    // all set, so the icon is shown, progress is shown, and the total is not yet shown.
    boolean showStateIcon = (dirtyFlags & 0x20000L) != 0L && state != 0;
    boolean showProgress = (dirtyFlags & 0x4L) != 0L && state == 3;
    boolean showTotalSize = (dirtyFlags & 0x400L) != 0L && state == 4;
    long progressFlags = dirtyFlags & 0x3L;
    int progressVisibility;
    int statusColor;
    int stateIconVisibility;
    if (progressFlags != 0L) {
      if (downloading) {
        showProgress = true;
      }
      // Highlighted when downloading, or when state 4 set showTotalSize above.
      boolean statusHighlighted = downloading ? true : showTotalSize;
      if (!notDownloading) {
        // While downloading, the state icon stays hidden whatever the state value.
        showStateIcon = false;
      }
      if (progressFlags != 0L) {
        // Bit 0x4000 marks that progress is hidden, which lets showTotalSize be recomputed just
        // below.
        dirtyFlags |= showProgress ? 0x8000L | 0x200000L : 0x4000L | 0x100000L;
      }
      if ((dirtyFlags & 0x3L) != 0L) {
        dirtyFlags |= statusHighlighted ? 0x200L : 0x100L;
      }
      if ((dirtyFlags & 0x3L) != 0L) {
        dirtyFlags |= showStateIcon ? 0x80000L : 0x40000L;
      }
      progressVisibility = showProgress ? View.VISIBLE : View.GONE;
      statusColor = statusHighlighted
          ? getColorFromResource(extraText, R.color.colorPrimary)
          : getColorFromResource(extraText, R.color.textBlackMiddle);
      stateIconVisibility = showStateIcon ? View.VISIBLE : View.INVISIBLE;
    } else {
      statusColor = 0;
      showProgress = false;
      stateIconVisibility = 0;
      progressVisibility = 0;
    }
    if ((dirtyFlags & 0x4000L) != 0L) {
      showTotalSize = state == 4;
    }
    long totalSizeFlags = dirtyFlags & 0x3L;
    int totalSizeVisibility;
    if (totalSizeFlags != 0L) {
      // Whenever progress is shown, the total is shown too. Outcomes: state 2 shows progress and
      // total with no icon; state 3 shows progress, total and icon; state 4 shows total and icon
      // with no progress; state 0 shows neither progress, total nor icon.
      if (showProgress) {
        showTotalSize = true;
      }
      if (totalSizeFlags != 0L) {
        dirtyFlags |= showTotalSize ? 0x2000L : 0x1000L;
      }
      // Any state whose size row is hidden gets GONE rather than INVISIBLE, so it takes no space.
      totalSizeVisibility = !showTotalSize ? View.GONE : View.VISIBLE;
    } else {
      totalSizeVisibility = 0;
    }
    if ((dirtyFlags & 0x3L) != 0L) {
      TextViewBindingAdapter.setText(titleText, title);
      downloadView.setVisibility(downloadViewVisibility);
      // sizeText receives the downloaded size and speedText the total size.
      TextViewBindingAdapter.setText(sizeText, downloadedSize);
      sizeText.setTextColor(downloadedSizeColor);
      sizeText.setVisibility(progressVisibility);
      TextViewBindingAdapter.setText(speedText, totalSize);
      speedText.setVisibility(totalSizeVisibility);
      // The percent text follows the same visibility as the downloaded-size text.
      percentText.setVisibility(progressVisibility);
      deleteIcon.setVisibility(stateIconVisibility);
      extraText.setTextColor(statusColor);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.dalbevel.download.model.DownloadItem Item) {
    // The inherited field is written before bit 0x1 is set, so the next rebind reads the new item.
    super.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(54);
    super.requestRebind();
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Only the item id is accepted; any other id returns false.
    if (com.zenvaro.jd100.BR.item == variableId) {
      setItem((com.dalbevel.download.model.DownloadItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
