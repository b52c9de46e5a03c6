// Stand-in for youth banner 1.x: page animations.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> CubeOut = CubeOutTransformer.class;

    static class CubeOutTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // The library's cube-out also hides pages a full page or more away; this stub only
            // rotates.
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setRotationY(90f * position);
        }
    }
}
