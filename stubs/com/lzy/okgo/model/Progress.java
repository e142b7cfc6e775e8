package com.lzy.okgo.model;

/** Stand-in for OkGo's transfer progress (com.lzy.okgo, not served). */
public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}
