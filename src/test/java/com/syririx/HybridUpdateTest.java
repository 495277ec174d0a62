/*
 * Checks that starting the app fetches hybrid package version 1.0.2 and unpacks it under
 * hybrid/trade in the app's files directory. The test waits until the cache reports that version,
 * then reads two unpacked files from disk.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalderix.common.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

public class HybridUpdateTest extends AppTest {

    @Test
    public void theAppStartDownloadsTheNewerHybridPackageAndUnzipsIt() throws Exception {
        final CacheUtil cache = CacheUtil.get(RuntimeEnvironment.getApplication());
        // The disk is read only once the cache holds trade_version 1.0.2, so the checks never run
        // before that marker exists.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1.0.2".equals(cache.getAsString("trade_version"));
            }
        });
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hybrid/trade");
        assertTrue(new String(Files.readAllBytes(new File(root, "index.html").toPath()), StandardCharsets.UTF_8)
                .contains("trade 1.0.2"));
        // app.js must equal this single line exactly rather than merely contain it, so any extra
        // content in the unpacked file fails.
        assertEquals("var HYBRID_VERSION = '1.0.2';",
                new String(Files.readAllBytes(new File(root, "js/app.js").toPath()), StandardCharsets.UTF_8));
    }
}
