package d.b.a.a;

import java.util.List;

/** Stand-in for Play Billing's SkuDetailsResponseListener (minified name); the stand-in answers product-details queries through it too. */
public interface s {
    void a(i_2 billingResult, List<q> skuDetailsList);
}
