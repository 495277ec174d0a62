/*
 * File helpers: the app's private files directory, writing a response body to disk, emptying
 * folders, extracting zip archives, and checking the external storage state. writeFile and
 * unZipApache both stream through the private copy with an 8 KB buffer and close their streams
 * with the private close, which ignores close errors. Both report failure by printing the stack
 * trace and returning false rather than throwing.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 应用的文件根目录
     */
    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * 删掉dir下已有的同名文件, 建一个新的空文件
     */
    public static File rebuildFile(File dir, String name) {
        // The results of mkdirs and delete are not checked; if either fails, the returned File may
        // not exist or may still hold old content.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
        try {
            // A failure to create the file is only printed, and the File is returned anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 把响应体写进文件
     */
    public static boolean writeFile(File file, ResponseBody body) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
            body.close();
        }
    }

    /**
     * 删除folder里的所有文件和子目录, 保留folder本身
     */
    public static void clearFolder(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null when folder is not a directory or cannot be read, and nothing is
        // deleted then.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A directory is emptied first because File.delete removes only empty directories.
                clearFolder(f);
            }
            f.delete();
        }
    }

    /**
     * 把zip解压到目录destDir
     */
    public static boolean unZipApache(String zipPath, String destDir) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            // The canonical form resolves .. and symlinks, so each entry's target can be compared
            // as a plain path prefix.
            String destPath = new File(destDir).getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // An entry that resolves outside destDir, such as ../x, aborts the whole
                // extraction with false, and files already written stay. Appending the separator
                // keeps a sibling such as /data/outX from matching /data/out.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // A directory entry only creates the directory; nothing is copied for it.
                    target.mkdirs();
                    continue;
                }
                // Parent directories are created here because an archive may list a file before
                // its directory entry, or without one.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                // Each entry's streams are closed before the next entry is read.
                try {
                    copy(in, out);
                } finally {
                    close(in);
                    close(out);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageReadable() {
        // Media mounted read-only counts as readable but not as writable.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 at the end of the stream. Only count bytes are written each time,
        // because a read can fill the buffer only partly.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
