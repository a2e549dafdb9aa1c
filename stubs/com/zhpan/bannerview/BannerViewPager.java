// Stand-in for BannerViewPager (com.zhpan.bannerview), a banner library that no registry serves.
// BannerViewPager: shows the given items as pages that can be swiped, one item a page, and turns
// to the next page by itself every few seconds when auto play is on (after the last page it goes
// back to the first). Auto play pauses while its lifecycle is paused. No page indicator is drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements DefaultLifecycleObserver {
    /** Milliseconds each page stays before auto play turns to the next one. */
    private static final int INTERVAL = 3000;

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay;
    private boolean playing;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter != null ? adapter.getItemCount() : 0;
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setPageTransformer(transformers);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Takes the visibility; this stand-in draws no indicator. */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        return this;
    }

    public BannerViewPager<T> setOffScreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        transformers.addTransformer(new MarginPageTransformer(margin));
        return this;
    }

    public BannerViewPager<T> setPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Shows the items, one page each, from the first, and starts auto play if it is on. */
    public void create(List<? extends T> items) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setData(items);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        startLoop();
    }

    private void startLoop() {
        if (autoPlay && !playing && adapter != null && adapter.getItemCount() > 1) {
            playing = true;
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    private void stopLoop() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
