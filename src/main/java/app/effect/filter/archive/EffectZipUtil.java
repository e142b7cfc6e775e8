package app.effect.filter.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Effect packs are zips whose entries lie in one folder named after the effect. parse reads a
 * whole archive (so a truncated or corrupt one fails there, before anything is written) and
 * indexes its entries by top-level folder; extract writes the indexed entries under a directory.
 */
public class EffectZipUtil {

    public static class ZipEntryInfo {
        public final String name;
        public final boolean directory;
        public final long size;

        public ZipEntryInfo(String name, boolean directory, long size) {
            this.name = name;
            this.directory = directory;
            this.size = size;
        }
    }

    public static Map<String, ArrayList<ZipEntryInfo>> parse(InputStream in) throws IOException {
        Map<String, ArrayList<ZipEntryInfo>> entries = new LinkedHashMap<>();
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            long size = 0;
            int n;
            // Reading each entry to its end makes the stream check its length and CRC.
            while ((n = zip.read(buffer)) > 0) {
                size += n;
            }
            String name = entry.getName();
            int slash = name.indexOf('/');
            String folder = slash < 0 ? "" : name.substring(0, slash);
            ArrayList<ZipEntryInfo> list = entries.get(folder);
            if (list == null) {
                list = new ArrayList<>();
                entries.put(folder, list);
            }
            list.add(new ZipEntryInfo(name, entry.isDirectory(), size));
        }
        return entries;
    }

    public static void extract(InputStream in, File destDir, Map<String, ArrayList<ZipEntryInfo>> entries) throws IOException {
        ArrayList<String> names = new ArrayList<>();
        for (ArrayList<ZipEntryInfo> list : entries.values()) {
            for (ZipEntryInfo info : list) {
                names.add(info.name);
            }
        }
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (!names.contains(entry.getName())) {
                continue;
            }
            File target = new File(destDir, entry.getName());
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                int n;
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        }
    }
}
