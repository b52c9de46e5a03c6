package com.talvonex.hry.network;

/**
 * The backend's addresses. The host comes from one setting, the system property "hry.host", so
 * that the app can be pointed at any server; by default it is the stand-in backend on this machine.
 */
public class Urls {
    public static final String HOST = System.getProperty("hry.host", "http://localhost:8080/");

    public static final String COMMUNITY_MERCHANT_ENTER_PAGE = HOST + "merchant/apply_data";
    public static final String COMMUNITY_MERCHANT_ENTER_GET_CHECK_CODE = HOST + "merchant/get_code";
    public static final String COMMUNITY_MERCHANT_ENTER_CHECK_CODE = HOST + "merchant/check_code";
    public static final String COMMUNITY_MERCHANT_APPLY_STORE = HOST + "merchant/apply_store";
    public static final String HOME_INDEX = HOST + "home/index";
    public static final String HOME_SORT_GOODS = HOST + "home/sort_goods";
    public static final String HOME_MARQUEE = HOST + "home/marquee";
    public static final String HOME_ROB_GOODS = HOST + "home/rob_goods";
    public static final String GOODS_SHARE = HOST + "goods/share";
}
