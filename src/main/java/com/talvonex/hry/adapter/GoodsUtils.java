package com.talvonex.hry.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.ScreenUtil;

/** Binds a goods module (types 10 and 13) and holds the home list's shared goods/entry taps. */
public class GoodsUtils {
    private final FragmentActivity act;

    public GoodsUtils(FragmentActivity act) {
        this.act = act;
    }

    /** Binds the module's first goods; in two-column mode the picture is half the screen tall. */
    public void simpleGoods(boolean showOneColumn, BaseViewHolder helper, HomeData item, BaseQuickAdapter adapter) {
        View root = helper.getView(R.id.ll_goods);
        if (item.getList().isEmpty()) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        HomeData.ListBean g = item.getList().get(0);
        ImageView iv = helper.getView(R.id.iv_goods_img);
        if (!showOneColumn) iv.getLayoutParams().height = ScreenUtil.getScreenWidth(act) / 2;
        Glide.with(act).load(g.getGoods_img()).into(iv);
        boolean coupon = !TextUtils.isEmpty(g.getYhq_price()) && !g.getYhq_price().equals("0");
        helper.setText(R.id.tv_goods_title, g.getGoods_title())
                .setText(R.id.tv_goods_price, "¥" + g.getGoods_price())
                .setText(R.id.tv_coupon, "券" + g.getYhq_price())
                .setText(R.id.tv_commission, g.getFcommission_str());
        helper.getView(R.id.tv_coupon).setVisibility(coupon ? View.VISIBLE : View.GONE);
        root.setOnClickListener(v -> toDetail(act, g));
    }

    /** Opens a goods detail: integral goods by fnuo_id, upgrade goods by id, else the general one. */
    public static void toDetail(FragmentActivity act, HomeData.ListBean g) {
        if ("1".equals(g.getIntegral_goods())) {
            ActivityJump.toIntegralGoodsDetail(act, g.getFnuo_id());
        } else if ("1".equals(g.getUpdate_goods())) {
            ActivityJump.toUpgradeMemberGoodsDetail(act, g.getId());
        } else {
            ActivityJump.toGoodsDetail(act, g.getFnuo_id(), g.getGetGoodsType(), g.getPdd(), g.getJd(), g.getYhq_url(), g, "0");
        }
    }

    /** Opens an entry (grid cell, ad picture) through JumpMethod with the entry's own fields. */
    public static void jumpEntry(FragmentActivity act, HomeData.ListBean b) {
        JumpMethod.jump(act, b.getView_type(), b.getIs_need_login(), b.getSkipUIIdentifier(), b.getUrl(), b.getName(),
                b.getGoodslist_img(), b.getGoodslist_str(), b.getShop_type(), b.getFnuo_id(), b.getStart_price(),
                b.getEnd_price(), b.getCommission(), b.getGoods_sales(), b.getKeyword(), b.getGoods_type_name(),
                b.getShow_type_str(), b.getGoods_msg().isEmpty() ? null : b.getGoods_msg().get(0), b.getJsonInfo());
    }
}
