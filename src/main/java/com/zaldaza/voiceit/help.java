/*
 * Builds a tabbed help screen of eleven pages and opens it at the page the caller chose.
 * _process_globals fixes the page numbers that other screens use for the first three subjects.
 * _activity_create adds each page in turn. voiceit._helppage, set by the caller before starting
 * this activity, picks the page shown first.
 */
package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** Help: one page for each subject, each with its title and picture; opens at voiceit._helppage. */
public class help extends screen {
    public static help mostCurrent;
    public static BA processBA;
    public static int _help_favorites = 0;
    public static int _help_groups = 0;
    public static int _help_meicon = 0;
    public ACToolbarDarkWrapper _actionbar = null;
    public TabStripViewPager _tabhelp = null;
    public ScrollViewWrapper _sv = null;
    public ImageViewWrapper _imgicon = null;

    public static String _process_globals() throws Exception {
        // These indices follow the order of _pages below (0 favs, 1 groups, 2 me), so reordering
        // the arrays would point callers at other pages.
        _help_favorites = 0;
        _help_groups = 1;
        _help_meicon = 2;
        return "";
    }

    public static Class<?> getObject() {
        return help.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._tabhelp = new TabStripViewPager();
        mostCurrent._sv = new ScrollViewWrapper();
        mostCurrent._imgicon = new ImageViewWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("help", mostCurrent.activityBA);
        voiceit.trackAnalyticsEvent(mostCurrent.activityBA, "Help", "", "");
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Help"));
        mostCurrent._actionbar.InitMenuListener();
        String[] _pages = {"favs", "groups", "me", "anyicon", "settings", "pro", "onetime", "why", "faq",
                "suggestions", "help"};
        String[] _titles = {"Favorites", "Groups", "ME Icon", "Any Icon", "Settings", "Pro Version", "One Time",
                "Why", "FAQ", "Suggestions", "Help"};
        String[] _pics = {"no-photo-128-rev-circle.png", "group-128.png", "smiley-face-128-rev-circle.png",
                "blue-circle-wave-128.png"};
        for (int _i = 0; _i < _pages.length; _i++) {
            // Adds a page to the tab strip; the next two lines depend on _sv and _imgicon then
            // referring to the views of the page just added.
            mostCurrent._tabhelp.LoadLayout("help_sv", BA.ObjectToCharSequence(_titles[_i]));
            mostCurrent._sv.getPanel().LoadLayout("help_" + _pages[_i], mostCurrent.activityBA);
            // Only the first four pages have pictures of their own; for example, page 5, "pro",
            // falls past the end of _pics and gets bulb-128-1.png.
            mostCurrent._imgicon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),
                    _i < _pics.length ? _pics[_i] : "bulb-128-1.png").getObject());
        }
        mostCurrent._tabhelp.ScrollTo(voiceit._helppage, Common.False);
        return "";
    }
}
