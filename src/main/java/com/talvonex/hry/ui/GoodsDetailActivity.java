package com.talvonex.hry.ui;

/** Goods detail screen: shows the kind and ids it was opened with. */
public class GoodsDetailActivity extends PlainScreenActivity {
    @Override
    protected String title() {
        return "商品详情";
    }
}
