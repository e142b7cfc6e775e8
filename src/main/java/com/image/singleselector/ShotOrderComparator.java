package com.image.singleselector;

import java.io.File;
import java.util.Comparator;

/** BurstActivity's order of the frames of a burst: oldest first, as they were shot. */
public class ShotOrderComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        int byTime = Long.compare(a.lastModified(), b.lastModified());
        return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
    }
}
