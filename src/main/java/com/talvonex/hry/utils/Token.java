package com.talvonex.hry.utils;

import com.talvonex.hry.MyApplication;

public class Token {
    /** The signed-in user's token (preference "token"), "" when signed out. */
    public static String getNewToken() {
        return SPUtils.getPrefString(MyApplication.getContext(), "token", "");
    }
}
