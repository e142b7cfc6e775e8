package d.e.a;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/** Glide's RequestManager under its minified name: hands on to the served Glide. */
public class f_2 {
    private final RequestManager manager;

    f_2(RequestManager manager) {
        this.manager = manager;
    }

    /** applyDefaultRequestOptions. */
    public f_2 n(RequestOptions options) {
        manager.applyDefaultRequestOptions(options);
        return this;
    }

    /** load(Uri). */
    public Load k(Uri uri) {
        return new Load(manager.load(uri));
    }

    /** load(String). */
    public Load m(String path) {
        return new Load(manager.load(path));
    }

    /** A started load: e(view) is into(view). */
    public static class Load {
        private final RequestBuilder<?> builder;

        Load(RequestBuilder<?> builder) {
            this.builder = builder;
        }

        public void e(ImageView view) {
            builder.into(view);
        }
    }
}
