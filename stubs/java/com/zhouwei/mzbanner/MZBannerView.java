// Stand-in for MZBannerView: an autoplaying ViewPager of item pages with dots.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.youth.banner.ViewsAdapter;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private BannerPageClickListener listener;
    private int delayedTime = 3000;
    private ViewsAdapter pages;

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(dots, lp);
    }

    public void setPages(List<T> datas, MZHolderCreator creator) {
        if (pages != null) {
            pages.autoplay(0);
        }
        List<View> views = new ArrayList<>();
        dots.removeAllViews();
        // Dots are plain text bullets with no current-page highlight, and no loop or side-page
        // effect is built, unlike MZBannerView.
        for (int i = 0; i < datas.size(); i++) {
            MZViewHolder holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, datas.get(i));
            int position = i;
            // Tapping calls the listener with no null check, where MZBannerView only calls it when
            // one is set.
            page.setOnClickListener(v -> listener.onPageClick(v, position));
            views.add(page);
            TextView dot = new TextView(getContext());
            dot.setText(" ● ");
            dot.setTextColor(Color.WHITE);
            dots.addView(dot);
        }
        pages = new ViewsAdapter(pager, views);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.listener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
    }

    public void start() {
        pages.autoplay(delayedTime);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
