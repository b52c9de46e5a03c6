/*
 * Binds each goods module of the flash-sale list to the given layout: only the module's first
 * goods is shown, with picture, title and price, and a tap opens its detail through
 * GoodsUtils.toDetail.
 */
package com.talvonex.hry.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;

import java.util.List;

/** The flash-sale goods: each item is a goods module whose first goods is shown. */
public class HomeTodayRobAdapter extends BaseQuickAdapter<HomeData, BaseViewHolder> {
    private final FragmentActivity act;

    public HomeTodayRobAdapter(FragmentActivity act, int layoutResId, List<HomeData> data) {
        super(layoutResId, data);
        this.act = act;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData item) {
        // A module with no goods binds nothing and gets no tap handler.
        if (item.getList().isEmpty()) return;
        HomeData.ListBean g = item.getList().get(0);
        Glide.with(act).load(g.getGoods_img()).into((ImageView) helper.getView(R.id.iv_goods_img));
        // The price is shown as sent, only prefixed with ¥, so "9.9" becomes "¥9.9".
        helper.setText(R.id.tv_goods_title, g.getGoods_title()).setText(R.id.tv_goods_price, "¥" + g.getGoods_price());
        helper.itemView.setOnClickListener(v -> GoodsUtils.toDetail(act, g));
    }
}
