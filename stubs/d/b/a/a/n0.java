package d.b.a.a;

import java.util.ArrayList;

/** Stand-in for Play Billing's product-details timeout task (minified name): answers "timed out". */
public class n0 implements Runnable {
    private final s listener;

    public n0(s listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new i_2(-3, "Timeout communicating with service."), new ArrayList<>());
    }
}
