package d.b.a.a;

import java.util.List;

/** Stand-in for Play Billing's SkuDetailsParams (minified name): {@code a} the product type, {@code b} the product ids. */
public class r {
    public String a;
    public List<String> b;
}
