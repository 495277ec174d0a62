/*
 * gives out image editors that build Glide requests against the activity passed at construction.
 * every editor gets that activity's RequestManager, so its requests follow the activity's life
 * cycle. an editor is a small builder: each load call replaces the pending request, and into must
 * come after at least one load.
 */
package com.melredor.impl.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.heaven7.android.component.image.AppImageComponent;
import com.syririx.utils.GlideUtils;

import java.io.File;

/**
 * loads the images with Glide, bound to the life cycle of the activity.
 */
public class GlideAppImageComponent implements AppImageComponent {

    private final Activity mActivity;

    public GlideAppImageComponent(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public IImageEditor newEditor(Context context) {
        // the request manager comes from mActivity, not from the context argument.
        return new GlideImageEditor(Glide.with(mActivity));
    }

    private static class GlideImageEditor implements IImageEditor {

        private final RequestManager mRequestManager;
        /**
         * null until a load call; each load overwrites the one before.
         */
        private RequestBuilder<Drawable> mBuilder;

        GlideImageEditor(RequestManager requestManager) {
            this.mRequestManager = requestManager;
        }

        @Override
        public IImageEditor load(File file) {
            mBuilder = mRequestManager.load(file);
            return this;
        }

        /**
         * a url or a path of the server. the server needs the token of the user.
         */
        @Override
        public IImageEditor load(String url) {
            mBuilder = mRequestManager.load(GlideUtils.buildUrl(GlideUtils.appendHost(url)));
            return this;
        }

        @Override
        public void into(ImageView view) {
            // throws if no load was called first, as mBuilder is still null.
            mBuilder.into(view);
        }
    }
}
