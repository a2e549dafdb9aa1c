/*
 * Holds a PDFView, two floating action buttons and a StateHeadLayout. Its one click-listener
 * variable is set through an abstract setter, and the class has no inflate method.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class PdfViewerBinding extends androidx.databinding.ViewDataBinding {

  public final PDFView pdfView;

  public final com.google.android.material.floatingactionbutton.FloatingActionButton secondaryFab;

  public final com.google.android.material.floatingactionbutton.FloatingActionButton primaryFab;

  public final StateHeadLayout headLayout;

@Nullable
  protected View.OnClickListener clickListener;

  /**
   * headLayout comes first and pdfView last, the reverse of the field order. The two FABs share a
   * type, so swapping secondaryFab and primaryFab compiles but exchanges the buttons.
   */
  protected PdfViewerBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final StateHeadLayout headLayout,
      final com.google.android.material.floatingactionbutton.FloatingActionButton secondaryFab,
      final com.google.android.material.floatingactionbutton.FloatingActionButton primaryFab,
      final com.github.barteksc.pdfviewer.PDFView pdfView) {
    super(bindingComponent, root, localFieldCount);
    this.pdfView = pdfView;
    this.secondaryFab = secondaryFab;
    this.primaryFab = primaryFab;
    this.headLayout = headLayout;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
