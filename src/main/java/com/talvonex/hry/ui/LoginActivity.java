package com.talvonex.hry.ui;

import android.widget.Button;
import android.widget.LinearLayout;

import com.talvonex.hry.utils.SPUtils;

import java.util.UUID;

/**
 * Stand-in: sign-in is not rebuilt. A tap on "登录" stores a made-up token under the preference
 * "token" (what Token.getNewToken reads) and closes the screen; no password, no server, and no
 * other setting changes.
 */
public class LoginActivity extends PlainScreenActivity {
    @Override
    protected String title() {
        return "登录";
    }

    @Override
    protected void addActions(LinearLayout root) {
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> {
            SPUtils.setPrefString(this, "token", "stand-in-" + UUID.randomUUID());
            finish();
        });
        root.addView(login);
    }
}
