/*
 * Feeds one page of a paged quick-entry grid from a list shared by all pages: each adapter keeps
 * only its start offset and page size, maps its positions onto the whole list, and sends taps to
 * GoodsUtils.jumpEntry.
 */
package com.talvonex.hry.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.utils.ImageUtils;

import java.util.List;

/** One page of quick entries: the slice pageIndex * pageSize .. + pageSize of the whole list. */
public class HomeGridAdapter extends BaseAdapter {
    private final List<HomeData.ListBean> list;
    private final FragmentActivity act;
    private final int start;
    private final int pageSize;
    private boolean classification;

    public HomeGridAdapter(List<HomeData.ListBean> list, FragmentActivity act, int pageIndex, int pageSize) {
        this.list = list;
        this.act = act;
        // Offset of this page's first entry in the whole list; for pageIndex 2 and pageSize 8 it
        // is 16.
        this.start = pageIndex * pageSize;
        this.pageSize = pageSize;
    }

    /** Classification mode (entries without background) shows larger names. */
    public void setClassificationType(boolean classification) {
        this.classification = classification;
    }

    @Override
    public int getCount() {
        // Entries left from start, capped at pageSize: with 20 entries, start 16 and size 8 this
        // is min(8, 4) = 4, and a start past the end gives 0 instead of a negative count.
        return Math.max(0, Math.min(pageSize, list.size() - start));
    }

    @Override
    public HomeData.ListBean getItem(int position) {
        return list.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        return start + position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(act).inflate(R.layout.item_home_grid, parent, false);
        HomeData.ListBean b = getItem(position);
        ImageUtils.setImage(act, b.getImg(), view.findViewById(R.id.iv_grid_icon));
        TextView name = view.findViewById(R.id.tv_grid_name);
        name.setText(b.getName());
        // Sizes are in sp and are set on every bind, so a recycled view never keeps the other
        // mode's size.
        name.setTextSize(classification ? 14 : 12);
        view.setOnClickListener(v -> GoodsUtils.jumpEntry(act, b));
        return view;
    }
}
