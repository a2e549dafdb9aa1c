/*
 * Hosts the image picker screen: it reads the shared picker config, shows a grid of images for one
 * folder at a time and lets the user pick several images or, in single mode, just one. An
 * ImageScanner fills the folder list in the background. The chosen folder drives the adapter, and
 * the adapter reports selection changes back through updateSelection. The selection goes back to
 * the caller through returnResult as the activity result, and ImageFolderView and the arrow
 * animation stay in sync through the folder view's animation callback.
 */
package com.zenvaro.imagepicker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageFolder;
import com.zenvaro.imagepicker.bean.ImageInfo;
import com.zenvaro.imagepicker.view.ImageFolderView;

import adapter.ImageAdapter;
import adapter.OnItemClickListener;

import app.ui.SpaceItemDecoration;

import imagepicker.ColorRes;
import imagepicker.IdRes;
import imagepicker.ImagePicker;
import imagepicker.LayoutRes;
import imagepicker.PickerConfig;

import loader.ImageScanner;

import preview.ImagePreview;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView imageList;
    private ImageAdapter imageAdapter;
    private TextView folderNameText;
    private TextView previewButton;
    private TextView confirmButton;
    private ImageFolderView folderView;
    private ImageView backButton;
    private View bottomBar;
    private LinearLayout folderToggle;
    private ImageView arrowIcon;
    private TextView emptyView;

    /**
     * Stays null until the scanner delivers a non-empty folder list, so the folder toggle and
     * selectFolder are only usable after that.
     */
    private List<ImageFolder> folders;
    /**
     * Starts as the config's preselected list, or a new empty list. It is handed to the adapter,
     * then replaced by each selection callback, and is what returnResult sends back.
     */
    private ArrayList<ImageInfo> selectedImages;
    /**
     * Guards the scanner callback so only its first delivery fills the screen; later calls are
     * ignored.
     */
    private boolean dataLoaded = false;

    /**
     * Static, so it lives for the whole process: only the first picker opened after the process
     * starts expands the folder list by itself.
     */
    public static boolean folderAnimShown = false;

    /**
     * 选择文件夹目录
     */
    private void selectFolder(int position) {
        // The position indexes the folders list, so this must only run after folders is set; the
        // adapter then shows that folder's images.
        ImageFolder folder = folders.get(position);
        folderNameText.setText("(" + folder.name + ")");
        imageAdapter.setImages(folder.images);
    }

    /**
     * 更新选择
     */
    private void updateSelection(ArrayList<ImageInfo> selectImages) {
        // For example, with three images selected both buttons turn white, confirm is marked
        // selected and reads "确认 (3)"; with none they take the disabled color and confirm reads
        // "确认".
        selectedImages = selectImages;
        previewButton.setTextColor(selectImages.size() > 0 ? Color.WHITE : ContextCompat.getColor(this, ColorRes.textDisabled));
        confirmButton.setTextColor(selectImages.size() > 0 ? Color.WHITE : ContextCompat.getColor(this, ColorRes.textDisabled));
        confirmButton.setSelected(selectImages.size() > 0);
        confirmButton.setText(selectImages.size() > 0 ? "确认 (" + selectImages.size() + ")" : "确认");
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        Intent intent = new Intent();
        // The caller reads the list under the key "selectImages", and finishing right after
        // setResult closes the picker.
        intent.putParcelableArrayListExtra("selectImages", selectedImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 旋转箭头
     *
     * @param expanded 是否展开
     */
    private void rotateArrow(boolean expanded) {
        // Expanding turns the arrow from 0 to 180 degrees around its center, and collapsing turns
        // it back. fillAfter keeps the final angle so the arrow does not snap back when the
        // animation ends.
        Animation rotate = new RotateAnimation(expanded ? 0 : 180, expanded ? 180 : 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        arrowIcon.startAnimation(rotate);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.back) {
            finish();
        } else if (v.getId() == IdRes.confirm) {
            // Confirm does nothing while the selection is empty, even though the button stays
            // clickable.
            if (selectedImages.size() > 0) {
                returnResult();
            }
        } else if (v.getId() == IdRes.folderToggle) {
            // Before the scan has found any folder there is nothing to show, so the toggle is
            // ignored.
            if (folders == null) {
                return;
            }
            if (folderView.isExpanded()) {
                folderView.hide();
            } else {
                folderView.show();
            }
        } else if (v.getId() == IdRes.preview) {
            if (selectedImages.size() > 0) {
                // Preview opens all selected images, starting at the first one.
                ImagePreview.create().setImages(selectedImages)
                        .setPosition(0)
                        .start(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityImagePicker);
        folderNameText = (TextView) findViewById(IdRes.folderName);
        backButton = (ImageView) findViewById(IdRes.back);
        folderToggle = (LinearLayout) findViewById(IdRes.folderToggle);
        arrowIcon = (ImageView) findViewById(IdRes.arrow);
        imageList = (RecyclerView) findViewById(IdRes.recyclerView);
        previewButton = (TextView) findViewById(IdRes.preview);
        confirmButton = (TextView) findViewById(IdRes.confirm);
        folderView = (ImageFolderView) findViewById(IdRes.folderView);
        bottomBar = findViewById(IdRes.bottomBar);
        emptyView = (TextView) findViewById(IdRes.empty);

        // Every later step reads this config, so when it is missing the screen shows a toast and
        // closes before any views are wired up.
        PickerConfig config = ImagePicker.getInstance().getConfig();
        //如果配置失败就退出
        if (config == null) {
            Toast.makeText(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        selectedImages = config.selectedImages;
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        // Single mode has no preview or confirm bar, because a tap returns at once.
        bottomBar.setVisibility((config.isSingleMode()) ? View.GONE : View.VISIBLE);
        previewButton.setVisibility(View.VISIBLE);

        //设置RecyclerView每行的列数
        imageList.setLayoutManager(new GridLayoutManager(this, config.spanCount));
        //实例化Adapter,把选择的图片集合传过去
        imageAdapter = new ImageAdapter(null, selectedImages, new ImageAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(ArrayList<ImageInfo> selectedImages) {
                // The adapter passes its current selection, and updateSelection adopts it as the
                // activity's own list.
                updateSelection(selectedImages);
            }
        });
        imageList.setAdapter(imageAdapter);
        //设置Item之间的间距
        imageList.addItemDecoration(new SpaceItemDecoration(2));

        // 为ImageView设置回调
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Single mode returns only the tapped image at once, with no preview.
                if (ImagePicker.getInstance().getConfig().isSingleMode()) {
                    // A fresh one-item list replaces any preselection, so exactly the tapped image
                    // is returned.
                    selectedImages = new ArrayList<>();
                    selectedImages.add(imageAdapter.getItem(position));
                    returnResult();
                } else {
                    // In multi mode a tap opens a preview of only that image, with a
                    // shared-element transition from its thumbnail.
                    ArrayList<ImageInfo> images = new ArrayList<>();
                    images.add(imageAdapter.getItem(position));
                    ImagePreview.create().setImages(images)
                            .setPosition(0)
                            .startWithTransition(ImagePickerActivity.this, view.findViewById(IdRes.image));

                }
            }
        });

        //绑定各种事件
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        folderToggle.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        folderView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The folder view gives the folder's index in the same list that selectFolder
                // reads, then collapses.
                selectFolder(position);
                folderView.hide();
            }
        });
        folderView.setOnFolderViewAnimListener(new ImageFolderView.OnFolderAnimListener() {
            @Override
            public void onAnimate(boolean expanded) {
                // Each show or hide in the folder view rotates the arrow to match.
                rotateArrow(expanded);
            }
        });

        // The scanner reports through the callback. An empty result shows the empty view and runs
        // the config's onCompleteAction if one is set.
        new ImageScanner(this, new ImageScanner.Callback() {
            @Override
            public void onFoldersLoaded(List<ImageFolder> folders1) {
                if (!dataLoaded) {
                    dataLoaded = true;
                    if (folders1.size() > 0) {
                        folders = folders1;
                        folderView.setData(folders);
                        // The first folder is shown by default.
                        selectFolder(0);
                        //首次进来展开文件夹列表
                        if (!folderAnimShown) {
                            folderAnimShown = true;
                            folderView.show();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        if (ImagePicker.getInstance().getConfig().onCompleteAction != null) {
                            ImagePicker.getInstance().getConfig().onCompleteAction.run();
                        }
                    }
                }
            }
        }).start();

    }

}
