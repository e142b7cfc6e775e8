package com.image.singleselector.entry;

import java.util.Comparator;

/**
 * One picture or video of the gallery: its file, when it was taken, its name and a video's length.
 * As a comparator it orders the oldest first.
 */
public class Image implements Comparator<Image> {
    public String path;
    public long time;
    public String name;
    public long duration;

    public Image() {
    }

    public Image(String path, long time, String name, long duration) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.duration = duration;
    }

    @Override
    public int compare(Image a, Image b) {
        return Long.compare(a.time, b.time);
    }
}
