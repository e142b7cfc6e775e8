/*
 * Reads and writes named UTF-8 text files in a per-product folder under the app's files directory;
 * getCacheDirectory supplies the folder and both file methods swallow IOException.
 */
package com.camera.function.main.feedback;

import com.camera.function.main.ui.CameraApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Keeps the feedback chat in files, one folder a product in the app's files. */
public class ChatFileStore {

	public static File getCacheDirectory(String product) {
		File dir = new File(CameraApplication.context.getFilesDir(), product);
		// Created on each call; mkdirs just returns false when the folder already exists.
		dir.mkdirs();
		return dir;
	}

	/** The file's text, or "" when there is none. */
	public static String readFromFile(String name, File dir) {
		try (InputStream in = new FileInputStream(new File(dir, name))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public static void saveToFile(String data, File dir, String name) {
		// FileOutputStream truncates first, so each save replaces the whole file.
		try (OutputStream out = new FileOutputStream(new File(dir, name))) {
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
		}
	}
}
