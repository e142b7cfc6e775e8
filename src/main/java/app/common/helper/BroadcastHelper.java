/*
 * Stateless static one-liners: one sends an action-only Intent through the caller's
 * LocalBroadcastManager, two join strings, and one appends a new BeautyItem to the caller's list.
 */
package app.common.helper;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.effect.resource.EffectRegistry;

import java.util.List;

/** Local broadcasts by action name, and the string joins that build paths. */
public class BroadcastHelper {
    public static void sendLocalBroadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    /**
     * Appends to the caller's builder, which keeps the text: a builder holding "a" plus "b" and
     * "c" returns "abc".
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatPath(String first, String second, String third) {
        return first + second + third;
    }

    public static void addItem(String name, int id, String folder, String kind, List<EffectRegistry.BeautyItem> items) {
        items.add(new EffectRegistry.BeautyItem(name, id, folder, kind));
    }
}
