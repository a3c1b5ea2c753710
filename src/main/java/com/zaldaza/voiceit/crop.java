/*
 * Lets the user pick a square part of the shared picture voiceit.defaultBitmap, then replaces that
 * picture with it. _activity_create shows the bitmap and sizes panel2 into the largest centred
 * square that fits. _panel2_touch drags the square within the picture's bounds. _done_click maps
 * the square back to bitmap pixels, crops, and asks the icon activity to run CropDone before
 * finishing. All three rely on _picturerect, so screen and bitmap coordinates agree only while the
 * image view keeps its size.
 */
package com.zaldaza.voiceit;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** Crop: the user moves a square over voiceit.defaultBitmap; Done keeps what it covers. */
public class crop extends screen {
    public static crop mostCurrent;
    public static BA processBA;
    public ACToolbarDarkWrapper _actionbar = null;
    public ImageViewWrapper _imgpicture = null;
    public PanelWrapper _panel2 = null;
    /**
     * Touch point at ACTION_DOWN, relative to panel2; each later move shifts the panel by the
     * finger's offset from this point.
     */
    public float _downx = 0f;
    public float _downy = 0f;

    public static Class<?> getObject() {
        return crop.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._imgpicture = new ImageViewWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("crop", mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("crop_window", mostCurrent.activityBA);
        voiceit.trackAnalyticsEvent(mostCurrent.activityBA, "Crop", "", "");
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Crop Picture"));
        mostCurrent._actionbar.InitMenuListener();
        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Done"), "Done", null, Common.True);
        mostCurrent._imgpicture.setBitmap(voiceit.defaultBitmap.getObject());
        // the square fits inside the picture, at its centre
        float[] _r = _picturerect();
        // The side is the shortest of panel2's layout height and the shown picture's width and
        // height; with the 400x200 rectangle traced in _picturerect and a 250 px panel, the side
        // is 200, left 100 and top 50.
        int _size = Math.round(Math.min(mostCurrent._panel2.getHeight(), Math.min(_r[2], _r[3])));
        mostCurrent._panel2.setWidth(_size);
        mostCurrent._panel2.setHeight(_size);
        mostCurrent._panel2.setLeft((int) (_r[0] + (_r[2] - _size) / 2));
        mostCurrent._panel2.setTop((int) (_r[1] + (_r[3] - _size) / 2));
        return "";
    }

    /** Where the picture shows in imgPicture (kept in proportion, centred): left, top, width, height, scale. */
    public static float[] _picturerect() {
        Bitmap _b = voiceit.defaultBitmap.getObject();
        ImageViewWrapper _iv = mostCurrent._imgpicture;
        // Example: a 400x300 view at (0,0) and an 800x400 bitmap give s = min(0.5, 0.75) = 0.5, so
        // the result is {0, 50, 400, 200, 0.5}.
        float _s = Math.min(_iv.getWidth() / (float) _b.getWidth(), _iv.getHeight() / (float) _b.getHeight());
        return new float[] {_iv.getLeft() + (_iv.getWidth() - _b.getWidth() * _s) / 2,
                _iv.getTop() + (_iv.getHeight() - _b.getHeight() * _s) / 2, _b.getWidth() * _s, _b.getHeight() * _s, _s};
    }

    /** The finger drags the square, which stays on the picture. */
    public static String _panel2_touch(int _action, float _x, float _y) throws Exception {
        if (_action == MotionEvent.ACTION_DOWN) {
            mostCurrent._downx = _x;
            mostCurrent._downy = _y;
        } else if (_action == MotionEvent.ACTION_MOVE) {
            float[] _r = _picturerect();
            PanelWrapper _p = mostCurrent._panel2;
            // Kept between the picture's left edge and its right edge minus the panel width; when
            // the panel is wider than the picture, Math.max wins and the panel sits at the
            // picture's left.
            _p.setLeft((int) Math.max(_r[0], Math.min(_r[0] + _r[2] - _p.getWidth(), _p.getLeft() + _x - mostCurrent._downx)));
            _p.setTop((int) Math.max(_r[1], Math.min(_r[1] + _r[3] - _p.getHeight(), _p.getTop() + _y - mostCurrent._downy)));
        }
        return "";
    }

    public static String _done_click() throws Exception {
        float[] _r = _picturerect();
        Bitmap _b = voiceit.defaultBitmap.getObject();
        // Screen sizes are divided by the scale to get bitmap pixels: with scale 0.5, a 200 px
        // square at left 100, top 50 over the rectangle above becomes 400 px at x 200, y 0. Each
        // value is clamped so the crop stays inside the bitmap.
        int _size = Math.min(Math.min(_b.getWidth(), _b.getHeight()), Math.round(mostCurrent._panel2.getWidth() / _r[4]));
        int _x = Math.max(0, Math.min(_b.getWidth() - _size, Math.round((mostCurrent._panel2.getLeft() - _r[0]) / _r[4])));
        int _y = Math.max(0, Math.min(_b.getHeight() - _size, Math.round((mostCurrent._panel2.getTop() - _r[1]) / _r[4])));
        voiceit.defaultBitmap.setObject(Bitmap.createBitmap(_b, _x, _y, _size, _size));
        // CropDone runs in icon through CallSubDelayed, after defaultBitmap already holds the
        // cropped picture.
        Common.CallSubDelayed(processBA, icon.getObject(), "CropDone");
        mostCurrent._activity.Finish();
        return "";
    }
}
