package com.image.singleselector.entry;

/** One picture or video of the gallery: its file, when it was taken, and a video's length. */
public class Image {
    public String path;
    public long time;
    public long duration;
}
