package d.e.a.n;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Glide's RequestOptions under their minified names: hands on to the served Glide. */
public class d_2 extends RequestOptions {
    /** skipMemoryCache. */
    public d_2 s(boolean skip) {
        skipMemoryCache(skip);
        return this;
    }

    /** diskCacheStrategy. */
    public d_2 e(DiskCacheStrategy strategy) {
        diskCacheStrategy(strategy);
        return this;
    }

    /** dontAnimate: a frame shows at once when another is picked. */
    public d_2 f() {
        dontAnimate();
        return this;
    }

    /** dontTransform: frames are shown whole; the views scale them. */
    public d_2 g() {
        dontTransform();
        return this;
    }
}
