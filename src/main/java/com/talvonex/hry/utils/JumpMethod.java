package com.talvonex.hry.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.talvonex.hry.ui.ShopTypeGoodsActivity;

/** Where a tapped banner, ad, entry or picture-text leads. */
public class JumpMethod {
    /**
     * Sign-in first when the target needs it; a goods id opens its detail; anything else opens the
     * goods list named by goods_type_name (or name). The other parameters are taken as the callers
     * pass them and not used.
     */
    public static void jump(FragmentActivity act, String view_type, String is_need_login, String skipUIIdentifier, String url,
                            String name, String goodslist_img, String goodslist_str, String shop_type, String fnuo_id,
                            String start_price, String end_price, String commission, String goods_sales, String keyword,
                            String goods_type_name, String show_type_str, Object goodsMsg, String jsonInfo) {
        if ("1".equals(is_need_login) && Token.getNewToken().equals("")) {
            ActivityJump.toLogin(act);
        } else if (!TextUtils.isEmpty(fnuo_id)) {
            ActivityJump.toGoodsDetail(act, fnuo_id, "", "0", "0", "", null, "0");
        } else {
            act.startActivity(new Intent(act, ShopTypeGoodsActivity.class)
                    .putExtra("goods_type_name", TextUtils.isEmpty(goods_type_name) ? name : goods_type_name)
                    .putExtra("SkipUIIdentifier", skipUIIdentifier)
                    .putExtra("show_type_str", show_type_str));
        }
    }
}
