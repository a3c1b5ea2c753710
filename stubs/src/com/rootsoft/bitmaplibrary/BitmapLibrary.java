// Stand-in for the BitmapLibrary library: scales a bitmap.
package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;

public class BitmapLibrary {
    public Bitmap createScaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
