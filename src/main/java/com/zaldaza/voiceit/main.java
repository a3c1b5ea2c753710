/*
 * Runs the launcher screen: a grid of the favourites held in voiceit.favorites, an options menu
 * that opens the other screens, and a progress ring shown until the licence check ends.
 * initializeProcessGlobals prepares every module's shared state once per process. Grid and dialog
 * events arrive through the "Favs" and "NewIcon" prefixes set up here. Taps send an SMS, while
 * long taps and the New/Other dialog hand a favourite to the icon editor through
 * voiceit._editfavorite. Menu clicks set voiceit._helppage or voiceit._comment_activity before
 * opening the screens that read them.
 */
package com.zaldaza.voiceit;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.maximussoft.gridviews.MSDynamicGridView;

import de.amberhome.materialdialogs.MaterialDialogBuilderWrapper;
import de.amberhome.materialdialogs.MaterialDialogWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** The launcher activity: the favourites grid, the menu, the licence check's progress ring. */
public class main extends screen {
    public static main mostCurrent;
    public static BA processBA;
    /**
     * Guards initializeProcessGlobals so that a second call cannot reset the modules' shared
     * values.
     */
    private static boolean processGlobalsRun = false;
    public ACToolbarDarkWrapper _actionbar = null;
    public MSDynamicGridView _gvfavorites = null;
    public progresscircle _progress = null;

    /** Runs every module's process globals, once per process. */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
        try {
            // The flag is already set at this point, so if one of these calls throws, later calls
            // return at once and the modules after it stay uninitialized.
            starter._process_globals();
            voiceit._process_globals();
            misc._process_globals();
            playstore._process_globals();
            overlay._process_globals();
            icon._process_globals();
            mycolors._process_globals();
            help._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._gvfavorites = new MSDynamicGridView();
        mostCurrent._progress = new progresscircle();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("main", mostCurrent.activityBA);
        voiceit.trackAnalyticsEvent(mostCurrent.activityBA, "Main", "", "");
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Favorites"));
        mostCurrent._actionbar.InitMenuListener();
        // Each menu item's event name selects its handler: "Settings" reaches _settings_click,
        // "MeIcon" reaches _meicon_click, and so on.
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Settings"), "Settings");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("ME Icon"), "MeIcon");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Help"), "Help");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Send us a Comment"), "Comment");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Beta Info"), "BetaInfo");
        // The "Favs" prefix routes cell building to _favs_getview, which lays out its cells across
        // the same 100 dip.
        voiceit.favAdapter.Initialize(processBA, "Favs", Common.DipToCurrent(100));
        voiceit.loadFavorites(mostCurrent.activityBA, mostCurrent._gvfavorites);
        int size = Common.DipToCurrent(64);
        // Centres the ring on the activity: with a 1080 px wide activity and 64 dip = 192 px at
        // density 3, the ring's left is (1080 - 192) / 2 = 444.
        mostCurrent._progress._initialize(mostCurrent.activityBA, mostCurrent._activity,
                (mostCurrent._activity.getWidth() - size) / 2, (mostCurrent._activity.getHeight() - size) / 2, size,
                Common.DipToCurrent(6), Common.Colors.RGB(21, 101, 192), Common.Colors.RGB(187, 222, 251),
                new CanvasWrapper.BitmapWrapper());
        // The ring spins only while the licence check is pending; _licencechecked stops it.
        if (starter._licencechecked == Common.False)
            mostCurrent._progress._startanimation();
        Common.StartService(processBA, overlay.getObject());
        return "";
    }

    public static String _activity_resume() throws Exception {
        // sortChanged is cleared before reloading, so one change reloads the grid once; me_2
        // leaves the flag set so that this reload still happens on return.
        if (voiceit.sortChanged) {
            voiceit.sortChanged = Common.False;
            voiceit.loadFavorites(mostCurrent.activityBA, mostCurrent._gvfavorites);
        }
        return "";
    }

    public static String _licencechecked() throws Exception {
        mostCurrent._progress._stopanimation();
        return "";
    }

    /** A grid cell: the favourite's picture above its name (also while main is paused, under the ME screen). */
    public static String _favs_getview(PanelWrapper _cell, int _position, Object _value) throws Exception {
        // _value is a 1-based number into voiceit.favorites, hence the minus one: value 3 reads
        // item 2.
        voiceit._favformat _f = (voiceit._favformat) voiceit.favorites.Get((int) (BA.ObjectToNumber(_value) - 1));
        int size = Common.DipToCurrent(64);
        ImageViewWrapper _img = new ImageViewWrapper();
        _img.Initialize(processBA, "");
        // A favourite without an initialized picture gets an empty image view.
        if (_f.Pic.IsInitialized())
            _img.setBitmap(_f.Pic.getObject());
        // The 64 dip picture sits (100 - 64) / 2 = 18 dip in from the cell's left and ends at 70
        // dip; the 24 dip name label starts at 72 dip.
        _cell.AddView(_img.getObject(), (Common.DipToCurrent(100) - size) / 2, Common.DipToCurrent(6), size, size);
        LabelWrapper _lbl = new LabelWrapper();
        _lbl.Initialize(processBA, "");
        _lbl.setText(_f.Name);
        _lbl.setGravity(Common.Gravity.CENTER);
        _lbl.setTextColor(Common.Colors.Black);
        _cell.AddView(_lbl.getObject(), 0, size + Common.DipToCurrent(8), Common.DipToCurrent(100), Common.DipToCurrent(24));
        return "";
    }

    /** A tap sends the favourite's message by SMS; "New/Other" offers a new favourite or group. */
    public static String _gvfavorites_itemclick(int _position, Object _value) throws Exception {
        voiceit._favformat _f = (voiceit._favformat) voiceit.favorites.Get((int) (BA.ObjectToNumber(_value) - 1));
        // The New/Other cell opens a two-item dialog instead of sending; its "NewIcon" prefix
        // routes the choice to _newicon_itemselected.
        if (_f.IconType == voiceit.iconType.typeNew) {
            MaterialDialogBuilderWrapper _mw = new MaterialDialogBuilderWrapper();
            _mw.Initialize(mostCurrent.activityBA, "NewIcon");
            _mw.Title(BA.ObjectToCharSequence("New/Other"));
            _mw.Items(new String[] {"New Favorite", "New Group"});
            _mw.ItemsCallback();
            _mw.Show();
            return "";
        }
        // The recipients from getDestinations go into an smsto: URI and the text into sms_body, so
        // the messaging app opens with both filled in; the grid selection is cleared afterwards.
        Intent _sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + voiceit.getDestinations(mostCurrent.activityBA, _f)));
        _sms.putExtra("sms_body", voiceit.getIconText(mostCurrent.activityBA, _f));
        Common.StartActivity(processBA, _sms);
        voiceit.clearSelection(mostCurrent.activityBA);
        return "";
    }

    public static String _gvfavorites_itemlongclick(int _position, Object _value) throws Exception {
        voiceit._favformat _f = (voiceit._favformat) voiceit.favorites.Get((int) (BA.ObjectToNumber(_value) - 1));
        if (_f.IconType == voiceit.iconType.typeNew)
            return "";
        // The editor receives the list's own favourite object, not a copy.
        voiceit._editfavorite = _f;
        Common.StartActivity(processBA, icon.getObject());
        return "";
    }

    public static String _newicon_itemselected(MaterialDialogWrapper _dialog, int _position, String _title) throws Exception {
        // Position follows the item order: 0, "New Favorite", goes to the search screen in
        // new-favourite mode, and 1, "New Group", opens the editor on a blank group.
        if (_position == 0) {
            voiceit._selectedsearchmode = voiceit.searchMode.modeSearchNewFav;
            Common.StartActivity(processBA, "search");
        } else {
            voiceit._editfavorite = new voiceit._favformat();
            voiceit._editfavorite.Initialize();
            // Sets DBid -1 and the group type, the same way me_2 builds a new ME icon.
            voiceit._editfavorite.DBid = -1;
            voiceit._editfavorite.IconType = voiceit.iconType.typeGroup;
            Common.StartActivity(processBA, icon.getObject());
        }
        return "";
    }

    public static String _settings_click() throws Exception {
        Common.StartActivity(processBA, "settings");
        return "";
    }

    public static String _meicon_click() throws Exception {
        Common.StartActivity(processBA, "me_2");
        return "";
    }

    public static String _help_click() throws Exception {
        voiceit._helppage = help._help_favorites;
        Common.StartActivity(processBA, "help");
        return "";
    }

    public static String _comment_click() throws Exception {
        // This value becomes the "Activity: Main" line of the mailed comment.
        voiceit._comment_activity = "Main";
        Common.StartActivity(processBA, "comment");
        return "";
    }

    public static String _betainfo_click() throws Exception {
        Common.StartActivity(processBA, "beta_info");
        return "";
    }
}
