package com.talvonex.hry.ui;

/** Stand-in: sign-in is not rebuilt. A plain screen; it saves no token and changes no setting. */
public class LoginActivity extends PlainScreenActivity {
    @Override
    protected String title() {
        return "登录";
    }
}
