package d.r.a;

import com.image.singleselector.BurstActivity;

import java.io.File;
import java.io.FileFilter;

/** BurstActivity's filter for the frames of a burst folder: its files, not sub-folders. */
public class a_2 implements FileFilter {
    public a_2(BurstActivity activity) {
    }

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
