/*
 * A drop-down folder list that slides in from above over a dimming mask. setData sizes the list
 * from the screen height and item count and gives it the item listener. show and hide run a
 * translationY animation whose distance is that height, update the expanded and animating flags,
 * and tell the anim listener so the host can follow. The item listener must be set before setData,
 * because the adapter receives it only there.
 */
package com.zenvaro.imagepicker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageFolder;

import adapter.FolderAdapter;
import adapter.OnItemClickListener;

import imagepicker.IdRes;
import imagepicker.LayoutRes;

import java.util.List;

public class ImageFolderView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnFolderAnimListener animListener;
    private View mask;
    private RecyclerView folderList;
    private FolderAdapter folderAdapter;
    /**
     * True from the start of an animation until its end callback; show reads it to decide whether
     * to collapse instead.
     */
    private boolean animating = false;
    private boolean expanded = false;
    /**
     * The list's pixel height set by setData. It is also the slide distance, so it stays 0 until
     * setData runs.
     */
    private int height;

    public interface OnFolderAnimListener {
        void onAnimate(boolean expanded);
    }


    public ImageFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 计算dp
     */
    private int dpToPx(Context context, float dpValue) {
        //当前机型像素比(密度的比例=px/dp)
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        // Adding 0.5 before the cast rounds to the nearest pixel: 80dp at 480 dpi gives scale 3,
        // then 240.5, then 240.
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * 屏幕高度
     */
    private int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Height is in pixels, as reported by the current resources.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 展开动画
     */
    private void animate(final boolean expand) {
        // Both flags change before the animation starts, so isExpanded reports the target state
        // while the list is still moving.
        animating = true;
        expanded = expand;

        // Expanding moves the list from one full height above its place down to 0; collapsing does
        // the reverse.
        int from = expand ? -height : 0;
        int to = expand ? 0 : -height;

        ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "translationY", from, to).setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The mask is shown before expanding and is removed only here, once a collapse has
                // finished.
                mask.setVisibility(expand ? View.VISIBLE : View.GONE);
                animating = false;
            }
        });
        animator.start();

        // The listener hears of the change when the animation starts, not when it ends.
        if (animListener != null) {
            animListener.onAnimate(expand);

        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes.folderView, this);
        findViews();
    }

    private void findViews() {
        mask = findViewById(IdRes.mask);
        folderList = (RecyclerView) findViewById(IdRes.recyclerView);
        mask.setOnClickListener(this);
    }

    public void hide() {
        // Clearing the flag first means a collapse always runs, even in the middle of an expand.
        animating = false;
        animate(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void show() {
        // Calling show while an animation is running collapses the list instead of expanding it
        // again.
        if (animating) {
            hide();
        } else {
            mask.setVisibility(View.VISIBLE);
            this.setVisibility(View.VISIBLE);
            animate(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.mask) {
            hide();
        }
    }

    public void setData(List<ImageFolder> folders) {
        //文件夹列表高度 取屏幕2/3，超出列表高度则用本列表高度
        int screenHeight = getScreenHeight(context);
        int itemHeight = dpToPx(context, 80);
        int target = (int) (screenHeight / 3.0f * 2);
        //当数据达到显示的行数时 再占用2/3的界面
        int maxCount = Math.min(folders.size(), target / itemHeight);

        // For example, a 1920px screen at 480 dpi gives 240px items and a 1280px target, which
        // fits 5 rows. With 12 folders the height is 1200px; with 3 folders it is 720px.
        height = maxCount * itemHeight;
        ViewGroup.LayoutParams params = folderList.getLayoutParams();
        params.height = height;
        folderList.setLayoutParams(params);

        folderAdapter = new FolderAdapter(folders);
        folderList.setAdapter(folderAdapter);
        // Passes whatever listener is set at this moment; setting one later does not reach this
        // adapter.
        folderAdapter.setOnItemClickListener(itemClickListener);

    }

    public void setOnFolderViewAnimListener(OnFolderAnimListener listener) {
        this.animListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
