// Stand-in for gongwen marquee: a ViewFlipper of a SimpleMF's texts.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class SimpleMarqueeView<E> extends ViewFlipper {

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(SimpleMF<? extends CharSequence> factory) {
        removeAllViews();
        for (TextView view : factory.views) {
            addView(view);
        }
    }
}
