/*
 * Shows the ME icon, which is the favourite whose IconType is typeME, together with its picture,
 * its name and the phone number from voiceit.getMePhoneNumber, and opens the icon editor on it.
 * _activity_resume refreshes everything each time the screen returns, and first reloads
 * voiceit.favorites when sortChanged is set. _imgme_click hands the editor, through
 * voiceit._editfavorite, either the existing ME favourite or a new one.
 */
package com.zaldaza.voiceit;

import android.widget.GridView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import com.maximussoft.gridviews.MSDynamicGridView;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** The ME icon: its picture, name and phone number; a tap on the picture edits it. */
public class me_2 extends screen {
    public static me_2 mostCurrent;
    public static BA processBA;
    public ACToolbarDarkWrapper _actionbar = null;
    public ImageViewWrapper _imgme = null;
    public LabelWrapper _lblname = null;
    public LabelWrapper _lblphone = null;

    public static Class<?> getObject() {
        return me_2.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._imgme = new ImageViewWrapper();
        mostCurrent._lblname = new LabelWrapper();
        mostCurrent._lblphone = new LabelWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("me", mostCurrent.activityBA);
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("ME Icon"));
        mostCurrent._actionbar.InitMenuListener();
        return "";
    }

    public static String _activity_resume() throws Exception {
        // the editor saved: read the favourites back; sortChanged stays set, so main reloads its grid too
        if (voiceit.sortChanged) {
            // loadFavorites takes a grid and this screen has none, so a new GridView on this
            // activity is wrapped just for the call.
            MSDynamicGridView _gv = new MSDynamicGridView();
            _gv.setObject(new GridView(mostCurrent));
            voiceit.loadFavorites(mostCurrent.activityBA, _gv);
        }
        // A negative index means no ME icon exists yet.
        int _index = voiceit.indexOfIconType(processBA, voiceit.iconType.typeME);
        if (_index >= 0) {
            voiceit._favformat _f = (voiceit._favformat) voiceit.favorites.Get(_index);
            // Without an initialized picture, the image keeps whatever bitmap it already showed.
            if (_f.Pic.IsInitialized())
                mostCurrent._imgme.setBitmap(_f.Pic.getObject());
            mostCurrent._lblname.setText(_f.Name);
        } else
            mostCurrent._imgme.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(), "smiley-face-128-rev-circle.png").getObject());
        mostCurrent._lblphone.setText(voiceit.getMePhoneNumber(processBA));
        return "";
    }

    /** Opens the editor on the ME icon, or on a new one when there is none. */
    public static String _imgme_click() throws Exception {
        int _index = voiceit.indexOfIconType(processBA, voiceit.iconType.typeME);
        if (_index >= 0)
            voiceit._editfavorite = (voiceit._favformat) voiceit.favorites.Get(_index);
        else {
            voiceit._editfavorite = new voiceit._favformat();
            voiceit._editfavorite.Initialize();
            // A new ME icon gets DBid -1, as main does for a new group.
            voiceit._editfavorite.DBid = -1;
            voiceit._editfavorite.IconType = voiceit.iconType.typeME;
        }
        Common.StartActivity(processBA, icon.getObject());
        return "";
    }
}
