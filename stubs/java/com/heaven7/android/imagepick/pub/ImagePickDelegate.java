// Stand-in for the heaven7 image-pick library: browses big images and picks images with the system gallery/camera.
package com.heaven7.android.imagepick.pub;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.heaven7.android.imagepick.page.BigImageActivity;
import com.heaven7.android.imagepick.page.PickImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Picks go through the system: the gallery ({@link Intent#ACTION_GET_CONTENT}) or the camera
 * ({@link MediaStore#ACTION_IMAGE_CAPTURE}). The activity passes its results to
 * {@link #onActivityResult}; the picked images are then copied into the app's cache
 * ("cache/imagepick") on a worker thread, with the {@link OnImageProcessListener} told of the
 * progress, and the listener of the pick gets the copies' paths on the main thread. A cancelled
 * pick, or one no app can take, gives no result. A pick without a listener goes through the pick
 * page ({@link PickImageActivity}), which gives the paths back to the activity as the result of
 * {@link #REQUEST_CODE_PICK_GALLERY} or {@link #REQUEST_CODE_PICK_CAMERA}.
 */
public class ImagePickDelegate {

    private static final String TAG = "ImagePickDelegate";
    private static final int REQUEST_CODE_GALLERY = 9901;
    private static final int REQUEST_CODE_CAMERA = 9902;
    public static final int REQUEST_CODE_PICK_GALLERY = 998;
    public static final int REQUEST_CODE_PICK_CAMERA = 999;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "imagepick");
            t.setDaemon(true);
            return t;
        }
    });

    private OnImageProcessListener mProcessListener;
    private OnPickResultListener mPendingListener;
    private int mPendingMaxCount;
    private Uri mCameraUri;

    ImagePickDelegate() {
    }

    /**
     * Shows the items one a page, from the parameter's current order. The browser only shows
     * images (no selection), so selectedItems is not used.
     */
    public void startBrowseBigImages(Activity activity, BigImageSelectParameter param,
                                     List<? extends IImageItem> items, List<? extends IImageItem> selectedItems) {
        Intent intent = new Intent(activity, BigImageActivity.class);
        intent.putExtra(BigImageActivity.KEY_PARAM, param);
        intent.putParcelableArrayListExtra(BigImageActivity.KEY_ITEMS,
                new ArrayList<IImageItem>(items != null ? items : Collections.<IImageItem>emptyList()));
        activity.startActivity(intent);
    }

    public void setOnImageProcessListener(OnImageProcessListener l) {
        this.mProcessListener = l;
    }

    public void startPickFromGallery(Activity activity, int maxCount, OnPickResultListener l) {
        if (l == null) {
            start(activity, new Intent(activity, PickImageActivity.class)
                    .putExtra(PickImageActivity.KEY_MAX_COUNT, maxCount), REQUEST_CODE_PICK_GALLERY);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        mPendingListener = l;
        mPendingMaxCount = maxCount;
        start(activity, intent, REQUEST_CODE_GALLERY);
    }

    /**
     * The camera writes the photo to a new MediaStore entry; if none can be made it returns only a
     * small bitmap, which is saved instead.
     */
    public void startPickFromCamera(Activity activity, OnPickResultListener l) {
        if (l == null) {
            start(activity, new Intent(activity, PickImageActivity.class)
                    .putExtra(PickImageActivity.KEY_CAMERA, true), REQUEST_CODE_PICK_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = null;
        try {
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "startPickFromCamera: no MediaStore entry", e);
        }
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        mCameraUri = uri;
        mPendingListener = l;
        mPendingMaxCount = 1;
        start(activity, intent, REQUEST_CODE_CAMERA);
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app to pick images: " + intent, e);
            mPendingListener = null;
        }
    }

    /**
     * @return true when the result belonged to a pick started here
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_GALLERY && requestCode != REQUEST_CODE_CAMERA) {
            return false;
        }
        OnPickResultListener l = mPendingListener;
        Uri cameraUri = mCameraUri;
        mPendingListener = null;
        mCameraUri = null;
        if (l == null) {
            return true;
        }
        List<Object> sources = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                if (data != null) {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            sources.add(clip.getItemAt(i).getUri());
                        }
                    } else if (data.getData() != null) {
                        sources.add(data.getData());
                    }
                }
            } else if (cameraUri != null) {
                sources.add(cameraUri);
            } else if (data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                sources.add(data.getExtras().get("data"));
            }
        } else if (cameraUri != null) {
            // no photo was taken: drop the empty entry
            activity.getContentResolver().delete(cameraUri, null, null);
        }
        if (sources.isEmpty()) {
            return true;
        }
        if (sources.size() > mPendingMaxCount && mPendingMaxCount > 0) {
            sources = sources.subList(0, mPendingMaxCount);
        }
        process(activity, sources, l);
        return true;
    }

    private void process(final Activity activity, final List<Object> sources, final OnPickResultListener l) {
        final OnImageProcessListener pl = mProcessListener;
        final int total = sources.size();
        if (pl != null) {
            pl.onProcessStart(activity, total);
        }
        final ContentResolver resolver = activity.getContentResolver();
        final File dir = new File(activity.getCacheDir(), "imagepick");
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> files = new ArrayList<>();
                dir.mkdirs();
                for (int i = 0; i < total; i++) {
                    Object source = sources.get(i);
                    String mime = source instanceof Uri ? resolver.getType((Uri) source) : "image/jpeg";
                    File out = new File(dir, System.currentTimeMillis() + "_" + i + "." + extension(mime));
                    try {
                        save(resolver, source, out);
                        files.add(out.getAbsolutePath());
                    } catch (IOException | RuntimeException e) {
                        out.delete();
                        if (pl != null && pl.onProcessException(activity, total, i + 1,
                                new MediaResourceItem(out.getAbsolutePath(), mime), e)) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pl.onProcessEnd(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            });
                            return;
                        }
                        Log.w(TAG, "can't copy " + source, e);
                    }
                    final int current = i + 1;
                    if (pl != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                pl.onProcessUpdate(activity, total, current);
                            }
                        });
                    }
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Runnable deliver = new Runnable() {
                            @Override
                            public void run() {
                                l.onPickResult(activity, files);
                            }
                        };
                        if (pl != null) {
                            pl.onProcessEnd(deliver);
                        } else {
                            deliver.run();
                        }
                    }
                });
            }
        });
    }

    private static String extension(String mime) {
        String ext = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
        return ext != null ? ext : "jpg";
    }

    private static void save(ContentResolver resolver, Object source, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            if (source instanceof Bitmap) {
                ((Bitmap) source).compress(Bitmap.CompressFormat.JPEG, 90, os);
                return;
            }
            InputStream in = resolver.openInputStream((Uri) source);
            if (in == null) {
                throw new IOException("can't open " + source);
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
    }

    public interface OnPickResultListener {
        /** called on the main thread with the paths of the picked images' copies */
        void onPickResult(Activity activity, List<String> files);
    }

    /**
     * Told of the copying of picked images. onProcessStart, onProcessUpdate and onProcessEnd run on
     * the main thread; onProcessException runs on the worker thread.
     */
    public interface OnImageProcessListener {

        void onProcessStart(Activity activity, int total);

        void onProcessUpdate(Activity activity, int total, int current);

        /** must run r, which hands the result to the pick's listener */
        void onProcessEnd(Runnable r);

        /**
         * @return true to stop the pick (no result is given), false to leave this image out and go on
         */
        boolean onProcessException(Activity activity, int total, int current, MediaResourceItem item, Exception e);
    }
}
