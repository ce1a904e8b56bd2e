/*
 * Acts as the system around the app for eight seconds: it builds the start activity, pumps the
 * main looper and builds each activity the app starts. When agree is set, it returns the privacy
 * dialog's result to the activity that opened it. The last activity built counts as the top one.
 * The server's base URL goes out as a system property before any activity exists.
 */
package com.lorreria.jzyjtcq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import adconfig.AdConfigServer;

/**
 * Starts the app under Robolectric, outside the default test run: mvn test -Dtest=AppLauncher.
 * It does the host's part only: the ad-config stand-in on this machine, the launcher activity, each
 * activity the app starts, and results back to the activity that asked (-Dagree=true answers the
 * privacy dialog with its agree button). Then it prints the texts on top and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AdConfigServer server = new AdConfigServer(0, System.getProperty("adConfig", "{\"code\":0,\"msg\":\"ok\",\"data\":{}}")).start();
        // Set before the first activity is built, so code that reads it during start-up finds the
        // server.
        System.setProperty("adConfigBaseUrl", server.getBaseUrl());
        Activity top = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        boolean agree = Boolean.getBoolean("agree");
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent removes it from the queue, so each start is built exactly once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Activity caller = top;
                // Built from the intent itself so its extras reach the new activity; the previous
                // top is kept as its caller.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                if (agree && top.getClass().getSimpleName().equals("PrivacyPolicyDialogAct")) {
                    top.findViewById(top.getResources().getIdentifier("agreeButton", "id", top.getPackageName())).performClick();
                    ShadowActivity shadow = shadowOf(top);
                    // Passes the dialog's result code and data back to the caller as the answer to
                    // that intent; after that the caller is top again.
                    shadowOf(caller).receiveResult(next, shadow.getResultCode(), shadow.getResultIntent());
                    top = caller;
                }
                continue;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== On top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        print(root);
        try {
            // createBitmap rejects a zero width or height, so a root that was never laid out still
            // yields a 1x1 picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File("target", "launcher.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Picture: target/launcher.png");
        } catch (Throwable noNativeGraphics) {
            System.out.println("== No picture: " + noNativeGraphics);
        }
        server.stop();
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE is skipped along with its whole
     * subtree, and empty texts print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
