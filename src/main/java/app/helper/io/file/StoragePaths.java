package app.helper.io.file;

import app.common.context.ContextHolder;

/** Where the app keeps its own data. */
public class StoragePaths {
    /** The app's private data folder (the parent of its files folder). */
    public static String getDataPath() {
        return ContextHolder.getContext().getFilesDir().getParent();
    }
}
