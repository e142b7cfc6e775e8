package d.b.a.a;

/** Stand-in for Play Billing's BillingResult (minified name): {@code a} is the response code, 0 = OK. */
public class i_2 {
    public final int a;
    public final String b;

    public i_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
