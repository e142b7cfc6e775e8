package com.camera.function.main.glessential;

/**
 * Stand-in for the app's GL renderer (no GL here): the minimum EffectRenderBridge calls and the
 * review page's delete reads. It keeps the last render event it was sent, and the path of the
 * last picture saved.
 */
public class GLRender {
    public static String savedPicturePath;
    public int lastEvent;
    public Object lastArg;
    public Object lastArg2;

    public void sendRenderEvent(int event, Object arg, Object arg2) {
        lastEvent = event;
        lastArg = arg;
        lastArg2 = arg2;
    }
}
