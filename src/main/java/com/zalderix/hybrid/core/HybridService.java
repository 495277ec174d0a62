/*
 * Fetches a packaged archive over HTTP, stores it as name.zip under the hybrid folder of
 * FileUtil's root dir, clears or creates the folder name there, and unzips into it. Only after
 * unzipping returns are the url and version saved in the default cache under name and
 * name_version. The download runs on io and the file work on computation; any failure is only
 * logged, so earlier cache entries stay as they were.
 */
package com.zalderix.hybrid.core;

import android.content.Context;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.FileUtil;
import com.zalderix.common.utils.LogUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

public class HybridService {

    /**
     * Folder under FileUtil's root dir that holds every downloaded archive and its unpacked
     * folder.
     */
    public static final String CACHE_PATH = "hybrid";
    private static final String TAG = HybridService.class.getName();

    public static void update(final Context context, final String name, final String version, final String url) {
        HttpMethods.getInstance().mApi.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody response) throws Exception {
                        // The cache entries are written after unzipping, so a throw during
                        // extraction leaves the old url and version recorded.
                        unZipFile(context, response, name);
                        CacheUtil
                                .get(context)
                                .put(name, url);
                        CacheUtil
                                .get(context)
                                .put(name + "_version", version);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.e(TAG, e);
                    }
                });
    }

    /**
     * An existing target folder is emptied and reused rather than extracted over.
     */
    private static void unZipFile(Context context, ResponseBody response, String name) {
        File approot = new File(FileUtil.getRootDir(context), CACHE_PATH);
        if (!approot.exists()) {
            approot.mkdirs();
        }
        File zipFile = FileUtil.rebuildFile(approot, name + ".zip");
        FileUtil.writeFile(zipFile, response);

        File unZipFolder = new File(approot, name);
        if (unZipFolder.exists()) {
            FileUtil.clearFolder(unZipFolder);
        } else {
            unZipFolder.mkdirs();
        }

        FileUtil.unZipApache(zipFile.getAbsolutePath(), unZipFolder.getAbsolutePath());
    }
}
