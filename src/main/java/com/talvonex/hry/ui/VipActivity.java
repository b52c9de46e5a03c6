package com.talvonex.hry.ui;

/** Stand-in: the VIP upgrade (a purchase) is not rebuilt. A plain screen; it buys nothing and changes no setting. */
public class VipActivity extends PlainScreenActivity {
    @Override
    protected String title() {
        return "升级会员";
    }
}
