package com.talvonex.hry.ui.shop.dx;

import com.talvonex.hry.ui.PlainScreenActivity;

/** Merchant settings screen, opened once the application is complete. */
public class MerchantSettingActivity extends PlainScreenActivity {
    @Override
    protected String title() {
        return "商家设置";
    }
}
