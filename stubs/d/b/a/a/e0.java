package d.b.a.a;

/** Stand-in for Play Billing's canned BillingResults (minified name). */
public class e0 {
    public static final i_2 k = new i_2(0, "");
    public static final i_2 l = new i_2(-1, "Service connection is disconnected.");
    public static final i_2 t = new i_2(-2, "Feature is not supported.");
}
