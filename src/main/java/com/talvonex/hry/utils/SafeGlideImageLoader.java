package com.talvonex.hry.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/** Banner image loader that skips loading once the activity is destroyed (Glide would throw). */
public class SafeGlideImageLoader extends ImageLoader {
    private final FragmentActivity act;

    public SafeGlideImageLoader(FragmentActivity act) {
        this.act = act;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (act.isDestroyed()) return;
        Glide.with(act).load(path).into(imageView);
    }
}
