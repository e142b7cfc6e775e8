package d.e.a.j.i;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's DiskCacheStrategy under its minified name. */
public class i_2 {
    /** NONE: burst frames are read afresh, never from the disk cache. */
    public static final DiskCacheStrategy b = DiskCacheStrategy.NONE;
}
