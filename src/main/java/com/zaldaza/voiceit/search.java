package com.zaldaza.voiceit;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/** Contact search: the contacts' phone numbers, filtered by the search field; a pick goes to the editor. */
public class search extends screen {
    public static search mostCurrent;
    public static BA processBA;
    public ACToolbarDarkWrapper _actionbar = null;
    public EditTextWrapper _txtsearch = null;
    public ListViewWrapper _lstcontacts = null;
    /** Every contact's number, as a favourite: IconType = contact id, Name, TempDest = number. */
    public List _contacts = null;

    public static Class<?> getObject() {
        return search.class;
    }

    public static String _globals() throws Exception {
        mostCurrent._actionbar = new ACToolbarDarkWrapper();
        mostCurrent._txtsearch = new EditTextWrapper();
        mostCurrent._lstcontacts = new ListViewWrapper();
        mostCurrent._contacts = new List();
        mostCurrent._contacts.Initialize();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("search", mostCurrent.activityBA);
        voiceit.trackAnalyticsEvent(mostCurrent.activityBA, "Search", "", "");
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Select a Contact"));
        mostCurrent._actionbar.InitMenuListener();
        Cursor _c = mostCurrent.getContentResolver().query(Phone.CONTENT_URI,
                new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
        while (_c != null && _c.moveToNext()) {
            voiceit._favformat _f = new voiceit._favformat();
            _f.Initialize();
            _f.IconType = _c.getInt(0);
            _f.Name = _c.getString(1);
            _f.TempDest = _c.getString(2);
            mostCurrent._contacts.Add(_f);
        }
        if (_c != null)
            _c.close();
        _showcontacts("");
        return "";
    }

    /** Lists the contacts whose name or number holds the text. */
    public static String _showcontacts(String _text) throws Exception {
        _text = _text.toLowerCase(BA.cul);
        mostCurrent._lstcontacts.Clear();
        for (int _i = 0; _i < mostCurrent._contacts.getSize(); _i++) {
            voiceit._favformat _f = (voiceit._favformat) mostCurrent._contacts.Get(_i);
            if (_f.Name.toLowerCase(BA.cul).contains(_text) || _f.TempDest.contains(_text))
                mostCurrent._lstcontacts.AddTwoLines2(BA.ObjectToCharSequence(_f.Name),
                        BA.ObjectToCharSequence(_f.TempDest), _f);
        }
        return "";
    }

    public static String _txtsearch_textchanged(String _old, String _new) throws Exception {
        _showcontacts(_new);
        return "";
    }

    /** A group gets the contact as one more recipient; else the contact becomes a new favourite. */
    public static String _lstcontacts_itemclick(int _position, Object _value) throws Exception {
        voiceit._favformat _f = (voiceit._favformat) _value;
        if (voiceit._selectedsearchmode == voiceit.searchMode.modeSearchGroup) {
            voiceit._tempfavorite = _f;
        } else {
            _f.DBid = -1;
            voiceit._editfavorite = _f;
        }
        // starts the editor if it is not running; it adds the contact when it goes on
        Common.CallSubDelayed(processBA, icon.getObject(), "AddToList");
        mostCurrent._activity.Finish();
        return "";
    }
}
