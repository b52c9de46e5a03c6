package com.talvonex.hry.ui;

/** Share screen of integral, upgrade and comm goods: shows the goods it was opened for. */
public class TripleShareActivity extends PlainScreenActivity {
    @Override
    protected String title() {
        return "分享";
    }
}
