package a.a.b.b.g;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** The app's share and store helpers, under the names its callers use. */
public class j_2 {

    /** A content Uri for a file of the app's, that another app may read (the manifest's FileProvider). */
    public static Uri t(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    /** Opens the app store's page of the package, where the user rates it. */
    public static void A(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
