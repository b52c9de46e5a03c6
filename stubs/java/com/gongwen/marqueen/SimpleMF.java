// Stand-in for gongwen marquee: one TextView per text, for SimpleMarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E extends CharSequence> {
    private final Context context;
    final List<TextView> views = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> data) {
        views.clear();
        for (E text : data) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setSingleLine();
            views.add(view);
        }
    }
}
