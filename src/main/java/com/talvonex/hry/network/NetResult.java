/*
 * Turns a listener's raw result into one yes or no for callers such as MainActivity, showing a
 * toast with the reason whenever the answer is no.
 */
package com.talvonex.hry.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

public class NetResult {
    /** True only for an answer with success "1"; otherwise toasts its msg (or a network error). */
    public static boolean isSuccess(Context ctx, boolean isSuccess, String json, VolleyError error) {
        String msg = "网络错误";
        if (isSuccess) {
            try {
                JSONObject object = JSON.parseObject(json);
                if ("1".equals(object.getString("success"))) return true;
                // A missing or empty msg means the failure shows no toast, so {"success":"0"} just
                // returns false.
                msg = object.getString("msg");
            } catch (RuntimeException e) {
                msg = "数据错误";
            }
        }
        if (!TextUtils.isEmpty(msg)) Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        return false;
    }
}
