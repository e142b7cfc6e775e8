package d.e.a;

import android.app.Activity;

import com.bumptech.glide.Glide;

/** Glide's entry under its minified name: hands on to the served Glide. */
public class b_2 {
    /** Glide.with(activity). */
    public static f_2 h(Activity activity) {
        return new f_2(Glide.with(activity));
    }
}
