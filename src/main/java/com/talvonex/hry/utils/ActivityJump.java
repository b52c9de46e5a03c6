/*
 * Starts screens from a FragmentActivity. Every goods detail goes to GoodsDetailActivity, and its
 * "kind" extra ("integral", "upgrade", "general") tells that screen which extras to read.
 */
package com.talvonex.hry.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.GoodsDetailActivity;
import com.talvonex.hry.ui.LoginActivity;
import com.talvonex.hry.ui.VipActivity;

/** Opens the goods detail (by kind), sign-in and VIP screens. */
public class ActivityJump {
    /**
     * The shared base intent; each caller adds its own id extras on top.
     */
    private static Intent detail(FragmentActivity act, String kind) {
        return new Intent(act, GoodsDetailActivity.class).putExtra("kind", kind);
    }

    public static void toIntegralGoodsDetail(FragmentActivity act, String fnuoId) {
        act.startActivity(detail(act, "integral").putExtra("fnuoId", fnuoId));
    }

    /**
     * Upgrade goods pass their id as "id", not "fnuoId", so the detail screen must read the key
     * that matches the kind.
     */
    public static void toUpgradeMemberGoodsDetail(FragmentActivity act, String id) {
        act.startActivity(detail(act, "upgrade").putExtra("id", id));
    }

    /**
     * Only fnuoId, getGoodsType, pdd, jd and yhqUrl go into the intent.
     */
    public static void toGoodsDetail(FragmentActivity act, String fnuoId, String getGoodsType, String pdd, String jd,
                                     String yhqUrl, HomeData.ListBean item, String flag) {
        act.startActivity(detail(act, "general").putExtra("fnuoId", fnuoId).putExtra("getGoodsType", getGoodsType)
                .putExtra("pdd", pdd).putExtra("jd", jd).putExtra("yhqUrl", yhqUrl));
    }

    public static void toLogin(FragmentActivity act) {
        act.startActivity(new Intent(act, LoginActivity.class));
    }

    public static void toUpdateVip(FragmentActivity act) {
        act.startActivity(new Intent(act, VipActivity.class));
    }
}
