package com.image.singleselector;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** File helpers of the burst screen. */
public class FileHelper {
    /** Copies the file src to dst, making dst's folder when missing. */
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The name of the file or folder at path, without its extension. */
    public static String getBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The files in the folder dir that filter accepts; empty when the folder can't be listed. */
    public static List<File> listFiles(String dir, FileFilter filter) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles(filter);
        if (files != null) {
            for (File file : files) {
                result.add(file);
            }
        }
        return result;
    }
}
