package com.talvonex.hry.ui;

/** Goods list screen: shows the list it was opened for. */
public class ShopTypeGoodsActivity extends PlainScreenActivity {
    @Override
    protected String title() {
        return "商品列表";
    }
}
