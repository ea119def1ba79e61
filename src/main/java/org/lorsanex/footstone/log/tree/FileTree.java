/*
 * Logging tree whose constructor takes a Context and whose isLoggable accepts every message.
 */
package org.lorsanex.footstone.log.tree;

import android.content.Context;
import android.os.Environment;

import org.lorsanex.footstone.log.Logger;

public class FileTree extends Logger.DebugTree {
    public FileTree(Context context) {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        String logPath = context.getFilesDir() + "/xlog";
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Returns true for any tag and level, so this tree filters nothing.
        return true;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
    }
}
