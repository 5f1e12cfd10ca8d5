/*
 * Starts one activity from system properties and reports on it. The intent is built from
 * start.activity, start.data and start.extras, and the activity is set up with Robolectric. The
 * test prints the window's visible texts, any showing dialog's texts, and the next started intent
 * with its extras in sorted order. It then saves a PNG of the window, or of the dialog if one
 * shows. Drawing uses native graphics on a fixed 360 by 640 dp screen.
 */
package com.telvaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.TreeSet;

/**
 * The start command (README "Start"): mvn test -Dtest=StartScreen [-Dstart.activity=CLASS]
 * [-Dstart.extras=k=v,...] [-Dstart.data=URI] [-Dstart.user=MOBILE]. Runs the launcher, or the named
 * activity, against the stand-in server; prints the screen's visible texts and the activity it
 * opens next, and saves target/start-NAME.png. With start.user, that mobile number signs in
 * through the stand-in server first and the sign-up module's hand-over (LoginRegistrationActivity)
 * stores the session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartScreen {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // Signing in first lets screens that need a session start as a signed-in user.
        if (System.getProperty("start.user") != null) {
            Screens.signIn(System.getProperty("start.user"));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("start.activity", "com.telvaza.ui.splash.SplashScreensActivity"));
        if (System.getProperty("start.data") != null) {
            // A data URI switches the intent from MAIN to VIEW and attaches the URI.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("start.data")));
        }
        // Each pair is split at its first '=', so a value may contain '=' but not ','. Pairs with
        // no '=', including the empty default, are skipped. For example, a=1,b=x=y gives a as "1"
        // and b as "x=y"; every extra is a string.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Screens.nextStarted supplies the intent the activity starts next, or null when there is
        // none.
        Intent next = Screens.nextStarted(activity);
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + activity.getClass().getName());
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            printTexts(dialog.getWindow().getDecorView());
            // A showing dialog draws in its own window, so its decor view replaces the activity's
            // as the screenshot source.
            screen = dialog.getWindow().getDecorView();
        }
        System.out.println("== next: " + (next == null ? "none"
                : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString()));
        if (next != null && next.getExtras() != null) {
            // The TreeSet sorts the keys so the printed order is stable.
            for (String key : new TreeSet<>(next.getExtras().keySet())) {
                System.out.println("   " + key + ": " + next.getExtras().get(key));
            }
        }
        // The bitmap takes the view's laid-out size, and the PNG is written under target, which
        // must exist for the stream to open.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + activity.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A depth-first walk that prints each shown, non-empty TextView in child order; buttons and
     * other TextView subclasses are printed too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
