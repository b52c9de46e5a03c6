// Stand-in for youth banner 1.x: an autoplaying ViewPager of images.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private ImageLoaderInterface imageLoader;
    private List<?> images;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private ViewsAdapter pages;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(listener);
        return this;
    }

    /** One page per image, then autoplay. */
    public Banner start() {
        stopAutoPlay();
        List<View> views = new ArrayList<>();
        // No indicator, titles or infinite loop are built here, unlike the real banner.
        for (int i = 0; i < images.size(); i++) {
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            int position = i;
            // The listener is read at tap time with no null check, while the real banner sets no
            // click handler when none is given.
            page.setOnClickListener(v -> listener.OnBannerClick(position));
            views.add(page);
        }
        pages = new ViewsAdapter(pager, views);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        pages.autoplay(delayTime);
    }

    public void stopAutoPlay() {
        if (pages != null) {
            pages.autoplay(0);
        }
    }
}
