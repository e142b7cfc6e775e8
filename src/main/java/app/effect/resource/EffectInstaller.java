/*
 * Unpacks effect zip archives into effect folders on device storage, either from bundled assets or
 * from a file path. Each install opens the archive twice: EffectZipUtil.parse builds an entry map
 * from the first stream, and EffectZipUtil.extract writes files from a fresh second stream guided
 * by that map. installAll wipes the local effect root and then installs registry items, so
 * EffectRegistry's lists must be filled first. Open, parse and extract failures end a call
 * quietly.
 */
package app.effect.resource;

import android.content.Context;
import android.content.res.AssetManager;

import app.effect.filter.archive.EffectZipUtil;
import app.effect.util.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class EffectInstaller {
    /**
     * Returns without output if the asset can't be opened. Extraction targets the local effect
     * root, not targetPath, so folderName exists afterwards only if the archive's entries create
     * it.
     */
    public static void copyAssetEffect(Context context, String zipPath, String folderName) {
        AssetManager assetManager = context.getAssets();
        InputStream asset;
        try {
            asset = assetManager.open(zipPath);
        } catch (IOException e) {
            return;
        }
        String targetPath = EffectPaths.getLocalEffectPath() + "/" + folderName;
        // An existing target folder counts as installed, so the stream is closed and nothing is
        // rewritten.
        if (new File(targetPath).exists()) {
            IoUtils.closeQuietly(asset);
            return;
        }
        ensureDirectory(EffectPaths.getLocalEffectPath());
        // The archive is read twice: once to index its entries, once to extract them.
        Map<String, ArrayList<EffectZipUtil.ZipEntryInfo>> entries = null;
        try {
            entries = EffectZipUtil.parse(asset);
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(asset);
        }
        if (entries == null) {
            return;
        }
        try {
            // The first stream was consumed and closed by the parse pass, so extraction needs a
            // newly opened one.
            asset = assetManager.open(zipPath);
        } catch (IOException e) {
            return;
        }
        try {
            if (asset != null) {
                EffectZipUtil.extract(asset, new File(EffectPaths.getLocalEffectPath()), entries);
            }
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(asset);
        }
    }

    /**
     * Depth-first: files are deleted, subfolders are emptied by recursion, and the folder itself
     * goes last because File.delete refuses a non-empty directory. A missing path or plain file is
     * left alone, and any exception, such as listFiles returning null, is swallowed.
     */
    public static void deleteRecursively(String path) {
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                File[] children = dir.listFiles();
                int len;
                if (children.length > 0) {
                    len = children.length;
                    for (int i = 0; i < len; i++) {
                        File child = children[i];
                        if (child != null && child.exists() && child.isFile()) {
                            child.delete();
                        } else if (child != null && child.exists() && child.isDirectory()) {
                            deleteRecursively(child.getAbsolutePath());
                        }
                    }
                }
                dir.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * An existing directory gives true and an existing plain file gives false; otherwise the
     * result is that of mkdirs, which also creates missing parents.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    public static void installAll(Context context) {
        // Must run before the copies, or the exists check in copyAssetEffect would skip items left
        // from an earlier install.
        deleteRecursively(EffectPaths.getLocalEffectPath());
        for (EffectRegistry.EffectItem item : EffectRegistry.effectItems) {
            // Negative ids, such as the none entry's -1, are skipped and open no asset.
            if (item.id >= 0) {
                copyAssetEffect(context, item.zipPath, item.folderName);
            }
        }
        for (EffectRegistry.BeautyItem item : EffectRegistry.beautyItems) {
            if (item.id >= 0) {
                copyAssetEffect(context, item.zipPath, item.folderName);
            }
        }
    }

    /**
     * Unlike copyAssetEffect, no existing-folder check is made, so entries are extracted over
     * whatever the online folder already holds; a parse failure returns before extraction.
     */
    public static void installFromFile(Context context, String path) {
        FileInputStream zipInput;
        try {
            zipInput = new FileInputStream(path);
        } catch (IOException e) {
            return;
        }
        ensureDirectory(EffectPaths.getOnlineEffectPath());
        Map<String, ArrayList<EffectZipUtil.ZipEntryInfo>> entries = null;
        try {
            entries = EffectZipUtil.parse(zipInput);
        } catch (IOException e) {
            return;
        } finally {
            IoUtils.closeQuietly(zipInput);
        }
        try {
            zipInput = new FileInputStream(path);
        } catch (IOException e2) {
            return;
        }
        try {
            EffectZipUtil.extract(zipInput, new File(EffectPaths.getOnlineEffectPath()), entries);
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(zipInput);
        }
    }
}
