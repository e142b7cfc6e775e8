package com.camera.function.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app's launcher activity under Robolectric (no device), prints the texts a person
 * would see and writes the screen to target/screen.png. Not a test of the suite (the name does not
 * match surefire's default includes); run it with
 *   mvn -B -q test -Dtest=AppLauncher
 * A named screen starts with its intent's string extras ("key=value", separated by ';'):
 *   mvn -B -q test -Dtest=AppLauncher -Dactivity=com.camera.function.main.billing.PrimeDetailActivity -Dextras="is_prime_detail=prime"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280 px
public class AppLauncher {

  public static void main(String[] args) {
    Result r = JUnitCore.runClasses(AppLauncher.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    String named = System.getProperty("activity", "");
    Intent launch = named.isEmpty()
        ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        : new Intent().setClassName(app, named);
    if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
    for (String pair : System.getProperty("extras", "").split(";")) {
      int eq = pair.indexOf('=');
      if (eq > 0) launch.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
    }
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity a = Robolectric.buildActivity(cls, launch).setup().get();
    ShadowLooper.idleMainLooper();
    View root = a.getWindow().getDecorView();
    System.out.println("Launched " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
    printTexts(root, "");
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File out = new File(System.getProperty("screenshot", "target/screen.png"));
    try (OutputStream os = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("Screenshot: " + out.getAbsolutePath());
  }

  private static void printTexts(View v, String indent) {
    if (!v.isShown()) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.length() > 0) System.out.println("  [" + v.getClass().getSimpleName() + "] " + t);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
    }
  }
}
