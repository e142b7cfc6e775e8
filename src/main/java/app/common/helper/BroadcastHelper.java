package app.common.helper;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Local broadcasts by action name, and the string joins that build paths. */
public class BroadcastHelper {
    public static void sendLocalBroadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatPath(String first, String second, String third) {
        return first + second + third;
    }
}
