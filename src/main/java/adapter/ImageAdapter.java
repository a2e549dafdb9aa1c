/*
 * Shows a copy of the image list and marks each cell from the shared selection list. A check-mark
 * tap runs toggle, which adds or removes the image, redraws that cell and hands the same list to
 * the selection listener. Images are matched by path or uri, not by object identity, so an
 * ImageInfo built elsewhere for the same file counts as selected.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import app.imageload.ImageLoader;
import imagepicker.IdRes;
import imagepicker.ImagePicker;
import imagepicker.LayoutRes;

/**
 * The picker's image grid. A tap on the image reports the cell to the item listener; a tap on the
 * check mark selects or deselects it (at most the config's maxCount), and the selection listener
 * gets the selection list, which is the one passed in and is changed in place.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    public interface OnSelectionChangeListener {
        void onSelectionChanged(ArrayList<ImageInfo> selectedImages);
    }

    /**
     * The adapter's own copy; setImages replaces its contents, and the caller's list is never
     * changed.
     */
    private final List<ImageInfo> images = new ArrayList<>();
    private final ArrayList<ImageInfo> selectedImages;
    private final OnSelectionChangeListener selectionListener;
    private OnItemClickListener itemClickListener;

    public ImageAdapter(List<ImageInfo> images, ArrayList<ImageInfo> selectedImages, OnSelectionChangeListener listener) {
        if (images != null) {
            this.images.addAll(images);
        }
        // Without a list from the caller, selections go into a private one that only the selection
        // listener sees.
        this.selectedImages = selectedImages != null ? selectedImages : new ArrayList<>();
        this.selectionListener = listener;
    }

    public void setImages(List<ImageInfo> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        // A whole new set of images can move every cell, so all of them are redrawn.
        notifyDataSetChanged();
    }

    public ImageInfo getItem(int position) {
        return images.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.imageItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageInfo info = images.get(position);
        ImageLoader.get().load(info.uri != null ? info.uri.toString() : info.path).into(holder.image);
        holder.check.setImageResource(isSelected(info) ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // In single mode the check mark is hidden, so only the image tap reaches the caller.
        holder.check.setVisibility(ImagePicker.getInstance().getConfig().isSingleMode() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        // Image and position are both read at tap time, so a holder rebound to another cell
        // toggles the image it shows now.
        holder.check.setOnClickListener(v -> toggle(v, images.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition()));
    }

    /**
     * Checks the selection by sameImage, one entry at a time.
     */
    private boolean isSelected(ImageInfo info) {
        for (ImageInfo selected : selectedImages) {
            if (sameImage(selected, info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paths are compared when both images have one; otherwise the uris decide. If a has a path and
     * b has none, their uris are compared; two images with neither count as different.
     */
    private static boolean sameImage(ImageInfo a, ImageInfo b) {
        if (a.path != null && b.path != null) {
            return a.path.equals(b.path);
        }
        return a.uri != null && a.uri.equals(b.uri);
    }

    private void toggle(View view, ImageInfo info, int position) {
        if (isSelected(info)) {
            // The loop walks backwards so that removing an entry does not shift the ones still to
            // be checked, and every entry matching the image is removed.
            for (int i = selectedImages.size() - 1; i >= 0; i--) {
                if (sameImage(selectedImages.get(i), info)) {
                    selectedImages.remove(i);
                }
            }
        } else {
            int maxCount = ImagePicker.getInstance().getConfig().maxCount;
            // The limit applies only to adding. With maxCount 9 and 9 selected, a tenth tap shows
            // a toast and returns before redraw or listener, so nothing changes.
            if (selectedImages.size() >= maxCount) {
                Toast.makeText(view.getContext(), "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedImages.add(info);
        }
        notifyItemChanged(position);
        if (selectionListener != null) {
            // The listener receives the same list object this adapter changes in place, not a
            // copy.
            selectionListener.onSelectionChanged(selectedImages);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.image);
            check = itemView.findViewById(IdRes.check);
        }
    }
}
