package com.camera.function.main.glessential;

/**
 * Stand-in for the app's GL renderer (not rebuilt here); only what the review page's delete reads:
 * the path of the last picture the renderer saved.
 */
public class GLRender {
    public static String savedPicturePath;
}
