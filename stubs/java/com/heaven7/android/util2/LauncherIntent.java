// Stand-in for the heaven7 android util2 library: builds an intent and starts it from its context.
package com.heaven7.android.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * {@code new LauncherIntent.Builder().setClass(ctx, X.class).putExtra(..).build().startActivity()}.
 */
public final class LauncherIntent {

    private final Context mContext;
    private final Intent mIntent;

    private LauncherIntent(Builder builder) {
        this.mContext = builder.context;
        this.mIntent = builder.intent;
    }

    public void startActivity() {
        if (!(mContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(mIntent);
    }

    /**
     * The result comes back to the activity given to {@link Builder#setClass}.
     */
    public void startActivityForResult(int requestCode) {
        if (!(mContext instanceof Activity)) {
            throw new IllegalStateException("startActivityForResult needs an activity, but context = " + mContext);
        }
        ((Activity) mContext).startActivityForResult(mIntent, requestCode);
    }

    public static class Builder {
        private final Intent intent = new Intent();
        private Context context;

        public Builder setClass(Context context, Class<?> clazz) {
            this.context = context;
            intent.setClass(context, clazz);
            return this;
        }

        public Builder setData(Uri data) {
            intent.setData(data);
            return this;
        }

        public Builder putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, Bundle value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, Parcelable value) {
            intent.putExtra(key, value);
            return this;
        }

        public LauncherIntent build() {
            if (context == null) {
                throw new IllegalStateException("setClass(Context, Class) must be called first");
            }
            return new LauncherIntent(this);
        }
    }
}
