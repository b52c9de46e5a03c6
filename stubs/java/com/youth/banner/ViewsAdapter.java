// Stand-in helper for youth banner 1.x and MZBannerView: views as autoplaying pages.
package com.youth.banner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public class ViewsAdapter extends PagerAdapter implements Runnable {
    private final ViewPager pager;
    private final List<View> views;
    private int delay;

    public ViewsAdapter(ViewPager pager, List<View> views) {
        this.pager = pager;
        this.views = views;
        pager.setAdapter(this);
    }

    /** Shows the next page (wrapping) every delay ms; 0 stops. */
    public void autoplay(int delay) {
        this.delay = delay;
        pager.removeCallbacks(this);
        if (delay > 0) {
            pager.postDelayed(this, delay);
        }
    }

    @Override
    public void run() {
        if (views.size() > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
        }
        pager.postDelayed(this, delay);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
