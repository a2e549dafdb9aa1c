/*
 * Binds one row per folder from the list given at construction, loading the cover with the app's
 * ImageLoader. Taps go to a single OnItemClickListener, which is read when the tap happens, so it
 * may be set after rows are bound.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageFolder;
import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.List;

import app.imageload.ImageLoader;
import imagepicker.IdRes;
import imagepicker.LayoutRes;

/** The picker's folder list: each row shows the folder's first image, its name and its count. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    /**
     * The caller's list is kept as given, not copied; the adapter shows whatever it holds at the
     * next bind.
     */
    private final List<ImageFolder> folders;
    private OnItemClickListener itemClickListener;

    public FolderAdapter(List<ImageFolder> folders) {
        this.folders = folders;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.folderItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.count.setText(folder.images.size() + "张");
        // An empty folder still gets a row with its name and a count of 0, but no cover is loaded.
        if (!folder.images.isEmpty()) {
            ImageInfo cover = folder.images.get(0);
            // The cover is loaded from the image's uri when it has one, otherwise from its file
            // path.
            ImageLoader.get().load(cover.uri != null ? cover.uri.toString() : cover.path).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at tap time, so it stays right if rows moved after this
                // bind.
                itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Looks up the three views once per holder, so binds do not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.image);
            name = itemView.findViewById(IdRes.name);
            count = itemView.findViewById(IdRes.count);
        }
    }
}
