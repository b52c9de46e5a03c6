/*
 * Posts a goods id, source and coupon url to Urls.GOODS_SHARE, tagged "share". When the answer is
 * accepted, it opens the platform chooser with the returned text as a plain-text ACTION_SEND.
 */
package com.talvonex.hry.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;

import java.util.HashMap;

/** Asks the backend for a goods' share text and hands it to the platform share sheet. */
public class ShareGoodsUtils implements NetAccess.NetAccessListener {
    private final FragmentActivity mActivity;

    public ShareGoodsUtils(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Sends goods_source "0"; getGoodsType is not sent.
     */
    public void getTaobao(String fnuoId, String getGoodsType, String yhqUrl) {
        share(fnuoId, "0", yhqUrl);
    }

    public void getPinDuoDuoImage(String fnuoId, String goodsSource, String yhqUrl) {
        share(fnuoId, goodsSource, yhqUrl);
    }

    /**
     * The request is asynchronous; this object hears the answer in onAccessComplete.
     */
    private void share(String fnuoId, String goodsSource, String yhqUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", fnuoId);
        params.put("goods_source", goodsSource);
        params.put("yhq_url", yhqUrl);
        new MQuery(mActivity).request().setParams4(params).setFlag("share").byPost(Urls.GOODS_SHARE, this);
    }

    @Override
    public void onAccessComplete(boolean ok, String json, VolleyError error, String flag) {
        // Stops unless NetResult.isSuccess accepts the request outcome and body.
        if (!NetResult.isSuccess(mActivity, ok, json, error)) return;
        // The body must hold data.str; the chooser shares that string as EXTRA_TEXT.
        String text = JSON.parseObject(json).getJSONObject("data").getString("str");
        mActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text), "分享"));
    }
}
