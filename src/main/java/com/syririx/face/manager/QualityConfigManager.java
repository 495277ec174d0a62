/*
 * Loads one level of face-quality thresholds from a JSON asset and keeps it in a single shared
 * instance. A caller gets the instance, calls readQualityFile with a level index, then reads the
 * result through getConfig; the held config lasts until the next read replaces or clears it. The
 * asset is read whole as UTF-8 text and parsed into a JSON object, and the member named for the
 * level is mapped onto QualityConfig by Gson.
 */
package com.syririx.face.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syririx.face.model.QualityConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets下的质量检测配置文件
 */
public class QualityConfigManager {

    private static final String FILE_NAME = "quality_config.json";

    /**
     * quality levels: 0 normal, 1 low, 2 high
     */
    private static final String[] LEVELS = {"normal", "low", "high"};

    private static QualityConfigManager sInstance;

    private QualityConfig mConfig;

    public static synchronized QualityConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new QualityConfigManager();
        }
        return sInstance;
    }

    /**
     * Reads the config of the given level; getConfig() is null when the file can't be read or has
     * no such level.
     */
    public void readQualityFile(Context context, int qualityLevel) {
        // Cleared first so a failed or out-of-range read leaves null, never the config of an
        // earlier level.
        mConfig = null;
        if (qualityLevel < 0 || qualityLevel >= LEVELS.length) {
            return;
        }
        try {
            JsonObject root = new JsonParser().parse(readAsset(context)).getAsJsonObject();
            // The index picks the member name, e.g. 1 selects "low"; a missing member leaves the
            // config null.
            JsonElement level = root.get(LEVELS[qualityLevel]);
            if (level != null) {
                mConfig = new Gson().fromJson(level, QualityConfig.class);
            }
        } catch (Exception e) {
            // Any read or parse failure is only printed, and the config stays null.
            e.printStackTrace();
        }
    }

    public QualityConfig getConfig() {
        return mConfig;
    }

    private String readAsset(Context context) throws IOException {
        InputStream in = context.getAssets().open(FILE_NAME);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once over all the bytes, so a UTF-8 character split across two
            // 1024-byte reads is still decoded whole.
            return out.toString("UTF-8");
        } finally {
            // Closed in finally so the asset stream is released even when a read throws.
            in.close();
        }
    }
}
