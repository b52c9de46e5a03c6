/*
 * Binds each ad picture entry of a BaseQuickAdapter list to the layout passed in, loading its img
 * through ImageUtils and opening the entry through GoodsUtils.jumpEntry on a tap.
 */
package com.talvonex.hry.adapter;

import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.utils.ImageUtils;

import java.util.List;

/** The pictures of the two/three ad grid; a tap opens the entry. */
public class HomePictureAdapter extends BaseQuickAdapter<HomeData.ListBean, BaseViewHolder> {
    private final FragmentActivity act;

    public HomePictureAdapter(FragmentActivity act, int layoutResId, List<HomeData.ListBean> data) {
        super(layoutResId, data);
        this.act = act;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData.ListBean item) {
        ImageUtils.setImage(act, item.getImg(), helper.getView(R.id.iv_adv_pic));
        // Set on every bind so that a recycled item view opens the entry it now shows.
        helper.itemView.setOnClickListener(v -> GoodsUtils.jumpEntry(act, item));
    }
}
