/*
 * Declares the callback that byPost calls once per request, carrying the flag set for it.
 */
package com.talvonex.hry.network;

import com.android.volley.VolleyError;

public class NetAccess {
    public interface NetAccessListener {
        void onAccessComplete(boolean isSuccess, String json, VolleyError error, String flag);
    }
}
