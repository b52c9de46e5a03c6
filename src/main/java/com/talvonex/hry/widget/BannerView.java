/*
 * Draws one bitmap stretched over the whole view, chosen by the banner page that is showing.
 * setBanner resets to page 0 and listens for page changes, each of which stores the index and
 * redraws. onDraw uses totalImages at that index, or else the first of images.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.youth.banner.Banner;

/** The home top background: draws the background bitmap of the banner's current page. */
public class BannerView extends View {
    private Bitmap[] images;
    private Bitmap[] totalImages;
    private int position;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBannerPositionNow() {
        return position;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void setTotalImages(Bitmap[] totalImages) {
        this.totalImages = totalImages;
    }

    /** Follows the banner's page (0..n-1) and redraws; a banner (re)started shows page 0. */
    public void setBanner(Banner banner) {
        // Page 0 is shown first, because the banner reports only later page changes.
        position = 0;
        invalidate();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int p) {
                position = p;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds check covers a page index beyond totalImages, for example a banner with more
        // pages than bitmaps.
        Bitmap b = totalImages != null && position < totalImages.length ? totalImages[position] : null;
        // The fallback is images[0] when the page's bitmap is missing or null.
        if (b == null && images != null && images.length > 0) b = images[0];
        // A null source rect takes the whole bitmap and scales it to the view, ignoring its aspect
        // ratio.
        if (b != null) canvas.drawBitmap(b, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }
}
