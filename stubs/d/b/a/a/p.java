package d.b.a.a;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams (minified name) with its Builder and Product. */
public class p {
    public final List<b_2> a;

    public p(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        public List<b_2> a;
    }

    /** One product asked for: {@code a} its id, {@code b} its type. */
    public static class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static class a_2 {
            public String a;
            public String b;
        }
    }
}
