package app.selector.image.store;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;
import java.util.List;

/** The favourites read from favorite_table, kept in memory for the picture lists. */
public class FavoriteStore {
    public static final List<Image> favorites = new ArrayList<>();
}
