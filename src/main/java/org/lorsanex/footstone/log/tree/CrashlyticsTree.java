/*
 * Logging tree that hands both the loggable check and each log call unchanged to Logger.DebugTree,
 * so its behaviour is exactly that of its parent.
 */
package org.lorsanex.footstone.log.tree;

import org.lorsanex.footstone.log.Logger;

public class CrashlyticsTree extends Logger.DebugTree {

    public CrashlyticsTree() {
        super();
        init();
    }

    private void init() {
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return super.isLoggable(tag, level);
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable t) {
        super.log(priority, tag, msg, t);
    }
}
