package d.b.a.a;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's queryProductDetails task (minified name), run by {@link f_2#i}. */
public class m0 implements Callable<Void> {
    private final f_2 client;
    private final p params;
    private final s listener;

    public m0(f_2 client, p params, s listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.queryProductDetails(params, listener);
        return null;
    }
}
