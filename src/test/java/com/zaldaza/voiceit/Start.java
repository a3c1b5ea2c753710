/*
 * Starts main and the overlay service, prints the visible view tree and renders main's window into
 * a PNG, with no assertions. The native graphics mode makes the drawing produce real pixels.
 */
package com.zaldaza.voiceit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app: runs main under Robolectric, prints what the screen shows, saves target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Host.newProcess();
        main m = Host.start(main.class).get();
        Host.startOverlay();
        Host.idle();
        View decor = m.getWindow().getDecorView();
        System.out.println(Host.describe(decor));
        // The bitmap takes the window's size after layout, with 8 bits for each channel.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
