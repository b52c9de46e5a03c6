/*
 * Builds simple screens in code with no layout file: onCreate stacks text lines in one vertical
 * LinearLayout, lets a subclass add its own views through addActions, and ends with a line that
 * finishes the activity.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TreeSet;

/** The plainest screen: a title, one line "key: value" per intent extra, and "返回" to close. */
public abstract class PlainScreenActivity extends AppCompatActivity {
    protected abstract String title();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        line(root, title());
        Bundle extras = getIntent().getExtras();
        // TreeSet sorts the keys so lines follow key order, with "id" before "type"; a null value
        // prints as "null".
        if (extras != null) for (String key : new TreeSet<>(extras.keySet())) line(root, key + ": " + extras.get(key));
        addActions(root);
        line(root, "返回").setOnClickListener(v -> finish());
        setContentView(root);
    }

    /** A screen's own taps, above "返回". */
    protected void addActions(LinearLayout root) {
    }

    private TextView line(LinearLayout root, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        // Padding is in pixels.
        tv.setPadding(24, 24, 24, 24);
        root.addView(tv);
        return tv;
    }
}
