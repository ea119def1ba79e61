package org.lorsanex.footstone.rxjava.luban;

import java.io.File;
import java.util.List;

/**
 * Hears how a Luban compression goes, on the main thread.
 */
public interface OnCompressListener {
    /**
     * Before the work starts.
     */
    void onStart();

    /**
     * The compressed files, in the order the images were loaded.
     */
    void onSuccess(List<File> files);

    void onError(Throwable e);
}
