package app.video.core.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the recorder's and editor's resources live in the cache, and the copy of the app's bundled
 * resource folders (assets) there.
 */
public class ResourceHelper {

    public static String cacheRoot;
    public static String editorPath;
    public static String minivideoPath;

    /**
     * Copies the asset folder (or file) name into cacheRoot under the same name; files already
     * there are kept.
     */
    public static void copyAssets(Context context, String name) {
        try {
            copy(context.getAssets(), name, new File(cacheRoot, name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        if (target.exists()) {
            return;
        }
        InputStream in;
        try {
            in = assets.open(path);
        } catch (IOException e) {
            // Neither a folder nor a file: nothing bundled under this name.
            return;
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
