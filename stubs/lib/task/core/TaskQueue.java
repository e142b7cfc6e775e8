// Stand-in for the task library's shared queue (the library is not rebuilt): the tasks waiting to
// run in the background, one queue for the whole app; clear() drops those not yet started.
package lib.task.core;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {
    public static class Holder {
        public static final TaskQueue instance = new TaskQueue();
    }

    public final LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<>();

    public void clear() {
        pending.clear();
    }
}
