package app.download.task;

import java.util.HashMap;
import java.util.Map;

/** Progress of the running sticker downloads, one slot per row of the sticker list. */
public class DownloadState {
    private final Map<Integer, Float> progress = new HashMap<>();

    public static class Holder {
        public static final DownloadState INSTANCE = new DownloadState();
    }

    public synchronized void put(int position, float fraction) {
        progress.put(position, fraction);
    }

    public synchronized void clear(int position) {
        progress.remove(position);
    }
}
