/*
 * Loads images from a url with Glide, either into an ImageView or as a view's background. An empty
 * or null url starts no request, so whatever the view shows stays.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Glide loads; an empty url leaves the view as it is. */
public class ImageUtils {
    public static void setImage(Context context, String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) Glide.with(context).load(url).into(view);
    }

    public static void setViewBg(Context context, String url, final View view) {
        if (TextUtils.isEmpty(url)) return;
        // A CustomTarget is used because the image goes to the background rather than the view's
        // content.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide may reuse the drawable once cleared, so the view drops it and takes the
                // placeholder, which may be null.
                view.setBackground(placeholder);
            }
        });
    }
}
