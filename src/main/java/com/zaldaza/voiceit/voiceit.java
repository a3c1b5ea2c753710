/*
 * Holds the app's shared state for a grid of favorite icons and keeps them in a SQLite table named
 * favs. openDatabase prepares the file and makes sure the table exists, seeding it with the
 * New/Other icon. loadFavorites reads the rows ordered by sort into the favorites list and the
 * grid adapter, and saveFavorites writes new, changed or moved entries back. Each adapter item is
 * a 1-based index, as a string, into favorites, so the two lists must change together.
 * _process_globals must run first, because it creates the database, cursor, adapter, list and type
 * codes that every other method uses.
 */
package com.zaldaza.voiceit;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import com.maximussoft.gridviews.MSDynamicAdapter;
import com.maximussoft.gridviews.MSDynamicGridView;

public class voiceit {
    /**
     * The static methods reach the module references _dbutils and _misc through this single
     * instance.
     */
    private static voiceit mostCurrent = new voiceit();
    public Common __c = null;
    public static Object getObject() {
        // The module is used only through its static members, so asking for an instance object
        // always fails.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Holds three mode codes that _process_globals sets to 0, 1 and 2; Initialize would reset all
     * three to 0 and make them impossible to tell apart.
     */
    public static class _searchmode{
        public boolean IsInitialized;
public int modeSearchSendNow;
public int modeSearchNewFav;
public int modeSearchGroup;
        public void Initialize() {
            IsInitialized = true;
            modeSearchSendNow = 0;
            modeSearchNewFav = 0;
            modeSearchGroup = 0;
        }
        @Override
        public String toString() {return BA.TypeToString(this, false);}}
public static int maxIcons = 0;
public static String blankText = "";
public static String presetText = "";
public static int freeIconLimit = 0;
public static long expiryDate = 0L;
public static String presetValue = "";
public static String presetInfo = "";
public static String overrideMessage = "";
public static String iconTextDefault = "";
public static String fallbackMessage = "";
public static String noMessageSuffix = "";
public static String messageCountSuffix = "";
public static String messageSeparator = "";
public static AnalyticsTracker analyticsTracker = null;
public static FirebaseAnalyticsWrapper firebaseAnalytics = null;
public static _searchmode searchMode = null;
public static int _selectedsearchmode = 0;
/**
 * Holds the icon kind codes that _process_globals assigns: typeGroup 0, typeME -1 and typeNew -3;
 * countIcons and loadFavorites count any other value as a regular icon.
 */
public static class _icontype{
        public boolean IsInitialized;
public int typeME;
public int typeNew;
public int typeGroup;
        public void Initialize() {
            IsInitialized = true;
            typeME = 0;
            typeNew = 0;
            typeGroup = 0;
        }
        @Override
        public String toString() {return BA.TypeToString(this, false);}}
public static _icontype iconType = null;
public static int selectedIndex = 0;
public static SoundPoolWrapper soundPool = null;
public static SQL database = null;
public static SQL.CursorWrapper cursor = null;
public static MSDynamicAdapter favAdapter = null;
public static contactsutils contactsUtils = null;
public static boolean isProLicensed = false;
public static String pendingAction = "";
public static long lastRunTime = 0L;
public static int freeIconsUsed = 0;
public static boolean pendingSave = false;
public static String pendingText = "";
/**
 * Represents one grid entry in memory: DBid is the row key, Sort its 1-based position, TagConfig
 * its tag-encoded settings read through misc.tagValue, and Mod and ImageMod tell saveFavorites
 * which columns to rewrite.
 */
public static class _favformat{
        public boolean IsInitialized;
public int DBid;
public int IconType;
public int Sort;
public String Name;
public CanvasWrapper.BitmapWrapper Pic;
public String TagConfig;
public boolean Mod;
public boolean ImageMod;
public boolean Selected;
public String TempPhoneType;
public String TempDest;
public String TempEmail;
        public void Initialize() {
            IsInitialized = true;
            DBid = 0;
            IconType = 0;
            Sort = 0;
            Name = "";
            Pic = new CanvasWrapper.BitmapWrapper();
            TagConfig = "";
            Mod = false;
            ImageMod = false;
            Selected = false;
            TempPhoneType = "";
            TempDest = "";
            TempEmail = "";
        }
        @Override
        public String toString() {return BA.TypeToString(this, false);}}
public static _favformat _editfavorite = null;
public static _favformat _tempfavorite = null;
public static CanvasWrapper.BitmapWrapper defaultBitmap = null;
public httputils2service _httputils2service = null;
public static int skippedCount = 0;
public static int retryCount = 0;
public static boolean recVibs = false;
public static boolean recBeeps = false;
public static float beepVolume = 0f;
public static boolean anyIcon = false;
public static boolean recordOnStart = false;
public static String lastIconText = "";
public static String lastContactName = "";
public static String lastSearchText = "";
public static String lastDestination = "";
/**
 * Holds _favformat entries in load order; adapter items point into this list and do not hold
 * copies.
 */
public static List favorites = null;
public static boolean sortChanged = false;
public main _main = null;
public starter _starter = null;
public misc _misc = null;
public search _search = null;
public settings _settings = null;
public comment _comment = null;
public icon _icon = null;
public crop _crop = null;
public static String _comment_activity = "";
public default_textmessage _default_textmessage = null;
public me_2 _me = null;
public help _help = null;
public playstore _playstore = null;
public beta_info _beta_info = null;
public static int _helppage = 0;
public static long lastSyncTime = 0L;
public static String lastPhoneNumber = "";
public static String _pausedactivity = "";
public static String spareText = "";
public dbutils _dbutils = null;
public overlay _overlay = null;
public mycolors _mycolors = null;
/**
 * Builds a one-row map, encodes the picture as PNG bytes and inserts it through dbutils; no dbid
 * is supplied, and F.DBid is not updated here, so the in-memory entry keeps its old DBid until the
 * next loadFavorites.
 */
public static String saveFavorite(BA ba,_favformat F) throws Exception{
Map m = new Map();
List lst = new List();
lst.Initialize();
m.Initialize();
m.Put((Object)("Sort"),(Object)(F.Sort));
m.Put((Object)(""),(Object)(F.IconType));
m.Put((Object)("cname"),(Object)(F.Name));
m.Put((Object)("tagconfig"),(Object)(F.TagConfig));
File.OutputStreamWrapper osw = new File.OutputStreamWrapper();
osw.InitializeToBytesArray((int) (0));
// PNG is lossless, so the quality value 100 has no effect on the output.
F.Pic.WriteToStream(osw.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
byte[] b = osw.ToBytesArray();
m.Put((Object)("cpic"),(Object)(b));
osw.Close();
lst.Add((Object)(m.getObject()));
mostCurrent._dbutils.insertRecords(ba,database,"favs",lst);
return "";
}
/**
 * With eventType and eventLabel both empty, the call counts as a screen view and sends the
 * Firebase event screenName_Load; otherwise the Firebase name joins the parts with underscores,
 * e.g. ("Main","Tap","") gives Main_Tap and ("Main","Tap","Send") gives Main_Tap_Send.
 */
public static String trackAnalyticsEvent(BA ba,String screenName,String eventType,String eventLabel) throws Exception{
if ((eventType).equals("") && (eventLabel).equals("")) { 
analyticsTracker.SendScreenView(screenName);
firebaseAnalytics.SendEvent(screenName+"_Load",(Map)AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)Common.Null));
 }else {
// Passes the process-level BA when one exists, so the tracker is not tied to an activity context.
analyticsTracker.TrackEvent(ba.processBA == null ? ba : ba.processBA,screenName,eventType,eventLabel,(long) (0));
if ((eventLabel).equals("")) { 
firebaseAnalytics.SendEvent(screenName+"_"+eventType,(Map)AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)Common.Null));
 }else {
firebaseAnalytics.SendEvent(screenName+"_"+eventType+"_"+eventLabel,(Map)AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)Common.Null));
 };
 };
return "";
}
/**
 * Does its work only when favs is missing, and then also inserts the New/Other icon at sort 1;
 * saveFavorites calls it first so that writes always have a table to go to.
 */
public static String createFavsTable(BA ba) throws Exception{
Map m = new Map();
if (mostCurrent._dbutils.tableExists(ba,database,"favs")==anywheresoftware.b4a.keywords.Common.False) { 
m.Initialize();
m.Put((Object)("dbid"),(Object)("INTEGER"));
m.Put((Object)("sort"),(Object)("INTEGER"));
m.Put((Object)(""),(Object)("INTEGER"));
m.Put((Object)("cname"),(Object)("TEXT"));
m.Put((Object)("cpic"),(Object)("BLOB"));
m.Put((Object)("tagconfig"),(Object)("TEXT"));
mostCurrent._dbutils.createTable(ba,database,"favs",m,"dbid");
// every new table starts with the "New/Other" icon
_favformat f = new _favformat();
f.Initialize();
f.Sort = (int) (1);
f.IconType = iconType.typeNew;
f.TagConfig = "";
f.Name = "New/Other";
f.Pic = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add_person-128.png");
saveFavorite(ba,f);
 };
return "";
}
/**
 * Clears every selection flag in adapter order and then refreshes the grid once at the end, not
 * once per item.
 */
public static String clearSelection(BA ba) throws Exception{
final int limit2 = (int) (favAdapter.GetCount()-1);
for (int i1 = 0;i1 <= limit2 ;i1 = i1 + 1 ) {
// The adapter item is 1-based, so an item of "3" maps to favorites index 2.
String favnum = BA.NumberToString(BA.ObjectToNumber(favAdapter.getItem(i1))-1);
_favformat F = (_favformat)(favorites.Get((int)(Double.parseDouble(favnum))));
F.Selected = anywheresoftware.b4a.keywords.Common.False;
favorites.Set((int)(Double.parseDouble(favnum)),(Object)(F));
 }
favAdapter.NotifyDataSetChanged();
return "";
}
/**
 * Zeroes the run counter and the floating-icon position, turns AnyIcon off, and then hands over to
 * misc.clearSettings.
 */
public static String resetSettings(BA ba) throws Exception{
mostCurrent._misc.setSetting(ba,"RunCount",(Object)("0"));
mostCurrent._misc.setSetting(ba,"AnyIconX",(Object)("0"));
mostCurrent._misc.setSetting(ba,"AnyIconY",(Object)("0"));
mostCurrent._misc.setSetting(ba,"AnyIcon",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._misc.clearSettings(ba,"","","");
return "";
}
/**
 * Counts the entries the grid shows, leaving out ME and New icons; for example, a grid with ME,
 * two contacts and New returns 2.
 */
public static int countIcons(BA ba) throws Exception{
int icount = 0;
final int limit2 = (int) (favAdapter.GetCount()-1);
for (int i1 = 0;i1 <= limit2 ;i1 = i1 + 1 ) {
String favnum = BA.NumberToString(BA.ObjectToNumber(favAdapter.getItem(i1))-1);
_favformat F = (_favformat)(favorites.Get((int)(Double.parseDouble(favnum))));
switch (BA.switchObjectToInt(F.IconType,iconType.typeME,iconType.typeNew)) {
case 0: case 1: {
 break; }
default: {
icount = (int) (icount+1);
 break; }
}
 }
return icount;
}
/**
 * Searches in list order and returns the first index whose type matches; it returns -1 when
 * nothing matches, and also on an empty list, because the limit of -1 keeps the loop from running.
 */
public static int indexOfIconType(BA ba,int iType) throws Exception{
int index = -1;
final int limit3 = (int) (favorites.getSize()-1);
for (int i1 = 0;i1 <= limit3 ;i1 = i1 + 1 ) {
_favformat F = (_favformat)(favorites.Get(i1));
if (F.IconType==iType) { 
index = i1;
break;
 };
 }
return index;
}
/**
 * Works like indexOfIconType but matches on the database key; -1 means no loaded entry has that
 * dbId.
 */
public static int indexOfDbId(BA ba,int dbId) throws Exception{
int index = -1;
final int limit3 = (int) (favorites.getSize()-1);
for (int i1 = 0;i1 <= limit3 ;i1 = i1 + 1 ) {
_favformat F = (_favformat)(favorites.Get(i1));
if (F.DBid==dbId) { 
index = i1;
break;
 };
 }
return index;
}
/**
 * Reads the Destinations tag of the first ME entry and stores it in the MePhoneNumber setting as a
 * side effect; when no ME entry exists it stores and returns an empty string.
 */
public static String getMePhoneNumber(BA ba) throws Exception{
_favformat F;
int index;
String phone;
index = indexOfIconType(ba,iconType.typeME);
if (index>=0) { 
F = (_favformat)(favorites.Get(index));
phone = mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.False,F.TagConfig,"Destinations","");
mostCurrent._misc.setSetting(ba,"MePhoneNumber",(Object)(phone));
 }else {
mostCurrent._misc.setSetting(ba,"MePhoneNumber",(Object)(""));
phone = "";
 };
return phone;
}
public static String getDestinations(BA ba,_favformat F) throws Exception{
List lst = null;
String ret = "";
String tmp = "";
tmp = mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.False,F.TagConfig,"Destinations","");
if ((tmp).equals("")) { 
ret = "";
 }else 
{ if (tmp.indexOf("|")<0) { 
// a single destination is kept unless it is an e-mail address
if (tmp.indexOf("@")==(int) (-1)) { 
ret = tmp;
 }else {
ret = "";
 };
 }else {
lst = mostCurrent._misc._splittolist(ba,tmp,"|",anywheresoftware.b4a.keywords.Common.True);
ret = "";
final int limit9 = (int) (lst.getSize()-1);
for (int x = 0;x <= limit9 ;x = x + 1 ) {
tmp = BA.ObjectToString(lst.Get(x));
if (tmp.indexOf("@")==(int) (-1)) { 
if ((ret).equals("") == false) { 
ret = ret+",";};
ret = ret+tmp;
 };
 }
 };}
;
return ret;
}
/**
 * Starts from the IconTextMessage tag; an ME icon takes overrideMessage when one is set, and
 * appends messageSeparator only while neither the licence flag nor isProVersion allows Pro use.
 */
public static String getIconText(BA ba,_favformat F) throws Exception{
String txt = "";
txt = mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.False,F.TagConfig,"IconTextMessage","");
// Every type other than ME goes to the default branch, where the MessageCount tag, taken as 0 when
// absent, picks the rule.
switch (BA.switchObjectToInt(F.IconType,iconType.typeME)) {
case 0: {
if ((overrideMessage).equals("")==false) { 
txt = overrideMessage;};
if (isProLicensed==anywheresoftware.b4a.keywords.Common.False && isProVersion(ba,getMePhoneNumber(ba))==anywheresoftware.b4a.keywords.Common.False) { 
txt = txt+messageSeparator;
 };
 break; }
default: {
// Below 2 messages, an override gets messageCountSuffix; a blank text or the fallback text becomes
// fallbackMessage plus noMessageSuffix; any other text gets messageSeparator. A non-numeric
// MessageCount tag makes parseDouble throw.
if ((int)(Double.parseDouble(mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.False,F.TagConfig,"MessageCount","0")))<2) { 
if ((overrideMessage).equals("") == false) { 
txt = overrideMessage+messageCountSuffix;
 }else {
if ((txt.trim()).equals("") || (txt).equals(fallbackMessage)) { 
txt = fallbackMessage+noMessageSuffix;
 }else {
txt = txt+messageSeparator;
 };
 };
 }else {
// With 2 or more messages, the override replaces the text, and the suffix rules below apply only
// to users without the Pro licence.
if ((overrideMessage).equals("") == false) { 
txt = overrideMessage;};
if (isProLicensed==anywheresoftware.b4a.keywords.Common.False && isProVersion(ba,getMePhoneNumber(ba))==anywheresoftware.b4a.keywords.Common.False) { 
if ((txt.trim()).equals("") || (txt).equals(fallbackMessage)) { 
txt = fallbackMessage+noMessageSuffix;
 }else {
txt = txt+messageSeparator;
 };
 };
 };
 break; }
}
;
return txt;
}
/**
 * Returns True when any of the three substring checks finds a match in phoneNum; callers combine
 * it with isProLicensed, so either one lifts the free-mode limits.
 */
public static boolean isProVersion(BA ba,String phoneNum) throws Exception{
if (phoneNum.indexOf("")>-1 || phoneNum.indexOf("")>-1 || phoneNum.indexOf("55501")>-1) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Rebuilds favorites and the adapter from the table in sort order and recounts freeIconsUsed from
 * zero, so it replaces whatever is in memory and does not merge with it.
 */
public static String loadFavorites(BA ba,MSDynamicGridView myView) throws Exception{
freeIconsUsed = (int) (0);
favorites.Clear();
favAdapter.Clear();
favAdapter.NotifyDataSetChanged();
// Closes the earlier cursor before the query below replaces it.
if (cursor.IsInitialized()) { 
cursor.Close();};
cursor.setObject(database.ExecQuery("SELECT * FROM favs order by sort"));
final int limit3 = (int) (cursor.getRowCount()-1);
for (int i = 0;i <= limit3 ;i = i + 1 ) {
cursor.setPosition(i);
_favformat F = new _favformat();
F.Initialize();
F.Mod = anywheresoftware.b4a.keywords.Common.False;
F.ImageMod = anywheresoftware.b4a.keywords.Common.False;
F.DBid = (int)(Double.parseDouble(cursor.GetString("dbid")));
F.IconType = (int)(Double.parseDouble(cursor.GetString("")));
F.Sort = (int)(Double.parseDouble(cursor.GetString("sort")));
F.Name = cursor.GetString("cname");
F.TagConfig = cursor.GetString("tagconfig");
F.Selected = anywheresoftware.b4a.keywords.Common.False;
// Clears the picture first, so that a failed decode below leaves it uninitialized and a default
// picture is chosen later in the loop.
F.Pic.setObject((Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.Log("DBID="+BA.NumberToString(F.DBid)+", Name="+F.Name);
// Both a null blob, which fails at b.length, and bytes that cannot be decoded end in the catch,
// which logs the error and keeps the row with no picture.
try {
byte[] b = cursor.GetBlob("cpic");
File.InputStreamWrapper ins = new File.InputStreamWrapper();
ins.InitializeFromBytesArray(b,(int) (0),b.length);
CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
bmp.Initialize2(ins.getObject());
ins.Close();
F.Pic = bmp;
 } 
       catch (Exception e34) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e34);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
F.Pic.setObject((Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
// older records keep their numbers under "Phones"; move them to "Destinations"
if ((mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.False,F.TagConfig,"Phones","")).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.Log("Phones found for DBID: "+BA.NumberToString(F.DBid)+" - Converting");
// Copies the Phones value into Destinations, then empties Phones, and then removes the empty
// phones tag text that this leaves in TagConfig.
F.TagConfig = mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.True,F.TagConfig,"Destinations",mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.False,F.TagConfig,"Phones",""));
F.TagConfig = mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.True,F.TagConfig,"Phones","");
F.TagConfig = F.TagConfig.replace("<phones=>","");
 };
// An ME icon gets the smiley picture only when it has none; a New icon always gets the asset
// picture and the name New/Other, whatever the row stores; every other type counts toward
// freeIconsUsed unless its type is -2.
switch (BA.switchObjectToInt(F.IconType,iconType.typeME,iconType.typeNew)) {
case 0: {
if ((F.Name.trim()).equals("")) { 
F.Name = "";};
if (F.Pic.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
F.Pic = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"smiley-face-128-rev-circle.png");};
if (pendingText.indexOf("")!=-1) { 
F.TagConfig = mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.True,F.TagConfig,"IconTextMessage",iconTextDefault);};
 break; }
case 1: {
F.Pic = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add_person-128.png");
F.Name = "New/Other";
 break; }
default: {
if (F.IconType!=-2) { 
freeIconsUsed = (int) (freeIconsUsed+1);};
if (pendingText.indexOf("")!=-1) { 
F.TagConfig = mostCurrent._misc.tagValue(ba,anywheresoftware.b4a.keywords.Common.True,F.TagConfig,"IconTextMessage",BA.ObjectToString(mostCurrent._misc.getSetting(ba,"Default_TextMessage","")));
F.Mod = anywheresoftware.b4a.keywords.Common.True;};
 break; }
}
;
if (F.Pic.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Log("F.Pic=Null, loading default icon");
F.Pic = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"no-photo-128-rev-circle.png");};
// The && order means getMePhoneNumber runs only once the count is over the limit; with a limit of
// 3, the toast appears for the fourth regular icon and again for each one after it.
if (isProLicensed==anywheresoftware.b4a.keywords.Common.False && freeIconsUsed>freeIconLimit && isProVersion(ba,getMePhoneNumber(ba))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("WARNING: FREE MODE Limit of "+BA.NumberToString(freeIconLimit)+" Icons exceeded - Please upgrade to the Pro version of Voice iT"),anywheresoftware.b4a.keywords.Common.False);
 };
// A row of type -2 is read but never listed; otherwise the adapter gets the new list size as a
// 1-based index, e.g. "1" for the first entry added.
if (F.IconType!=-2) { 
favorites.Add((Object)(F));
favAdapter.Add((Object)(BA.NumberToString(favorites.getSize())));
 };
 }
// The adapter is attached only after the loop, so the grid shows the complete rebuilt set.
myView.setAdapter(favAdapter.GetAdapter());
if (pendingText.indexOf("")!=-1) { 
pendingText = pendingText.replace("","");
saveFavorites(ba);
 };
return "";
}
/**
 * Picks the error or the plain event type and passes forceMail and sendMail to misc.sendEvent in
 * that order.
 */
public static String logEvent(BA ba,boolean errCode,String LogMsg,boolean sendMail,boolean forceMail) throws Exception{
if (errCode) { 
mostCurrent._misc.sendEvent(ba,mostCurrent._misc.eventTypes.eventError,LogMsg,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,forceMail,sendMail,anywheresoftware.b4a.keywords.Common.False,"");
 }else {
mostCurrent._misc.sendEvent(ba,mostCurrent._misc.eventTypes.eventEvent,LogMsg,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,forceMail,sendMail,anywheresoftware.b4a.keywords.Common.False,"");
 };
return "";
}
/**
 * Runs a one-time step while the DBLevel setting is below 1: it copies an existing favs.db aside
 * and deletes it, so the open below starts a new file, and then it sets DBLevel to 1 so the step
 * never runs again.
 */
public static String openDatabase(BA ba) throws Exception{
if (BA.ObjectToNumber(mostCurrent._misc.getSetting(ba,"DBLevel",(Object)(0)))<1) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favs.db")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favs.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favs.db");};
mostCurrent._misc.setSetting(ba,"DBLevel",(Object)(1));
 };
// The True argument makes SQLite create favs.db when it does not exist.
database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"favs.db",anywheresoftware.b4a.keywords.Common.True);
createFavsTable(ba);
if (cursor.IsInitialized()) { 
cursor.Close();};
// Leaves the shared cursor open on every row in sort order, the same query that loadFavorites runs
// again.
cursor.setObject(database.ExecQuery("SELECT * FROM favs order by sort"));
return "";
}
/**
 * Sets every module default; it must run before any other method, because those methods use
 * database, cursor, favAdapter, favorites and iconType without checking them.
 */
public static String  _process_globals() throws Exception{
maxIcons = (int) (4);
blankText = "";
presetText = BA.__b(new byte[]{},(int) (193335));
// freeIconLimit is the number of regular icons loadFavorites allows before it shows the free-mode
// warning.
freeIconLimit = (int) (3);
expiryDate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.__b(new byte[]{},(int) (536890)));
presetValue = BA.__b(new byte[]{},(int) (892947));
presetInfo = BA.__b(new byte[]{},(int) (131002));
overrideMessage = "";
iconTextDefault = BA.__b(new byte[]{},(int) (681806));
fallbackMessage = BA.__b(new byte[]{},(int) (87396));
noMessageSuffix = BA.__b(new byte[]{},(int) (992910));
messageCountSuffix = BA.__b(new byte[]{},(int) (621957));
messageSeparator = BA.__b(new byte[]{},(int) (353194));
analyticsTracker = new AnalyticsTracker();
firebaseAnalytics = new FirebaseAnalyticsWrapper();
// The mode and type codes are assigned directly without calling Initialize, which would zero them,
// so IsInitialized stays false on both objects.
searchMode = new _searchmode();
searchMode.modeSearchSendNow = (int) (0);
searchMode.modeSearchNewFav = (int) (1);
searchMode.modeSearchGroup = (int) (2);
_selectedsearchmode = (int) (0);
iconType = new _icontype();
iconType.typeGroup = (int) (0);
iconType.typeME = (int) (-1);
iconType.typeNew = (int) (-3);
selectedIndex = (int) (0);
soundPool = new SoundPoolWrapper();
database = new SQL();
cursor = new SQL.CursorWrapper();
favAdapter = new MSDynamicAdapter();
contactsUtils = new contactsutils();
isProLicensed = anywheresoftware.b4a.keywords.Common.False;
pendingAction = "";
lastRunTime = (long) (0);
freeIconsUsed = (int) (0);
pendingSave = anywheresoftware.b4a.keywords.Common.False;
pendingText = "";
_editfavorite = new _favformat();
_tempfavorite = new _favformat();
defaultBitmap = new CanvasWrapper.BitmapWrapper();
skippedCount = 0;
retryCount = 0;
recVibs = false;
recBeeps = false;
beepVolume = 0f;
anyIcon = false;
recordOnStart = false;
lastIconText = "";
lastContactName = "";
lastSearchText = "";
lastDestination = "";
favorites = new List();
sortChanged = false;
_comment_activity = "";
_helppage = (int) (0);
lastSyncTime = (long) (0);
lastPhoneNumber = "";
spareText = "";
return "";
}
/**
 * Walks the adapter in display order, so the item at position i must end up with sort i+1; entries
 * with DBid -1 are inserted as new rows through saveFavorite, and the rest are updated only when
 * they are flagged Mod or have moved.
 */
public static String saveFavorites(BA ba) throws Exception{
_favformat F = null;
createFavsTable(ba);
final int limit4 = (int) (favAdapter.GetCount()-1);
for (int i = 0;i <= limit4 ;i = i + 1 ) {
String favid = BA.NumberToString(BA.ObjectToNumber(favAdapter.getItem(i))-1);
F = (_favformat)(favorites.Get((int)(Double.parseDouble(favid))));
if (F.DBid==-1) { 
saveFavorite(ba,F);
 }else 
{ if (F.Mod==anywheresoftware.b4a.keywords.Common.True || F.Sort!=(i+1)) { 
Map m = new Map();
m.Initialize();
m.Put((Object)(""),(Object)(F.IconType));
m.Put((Object)("sort"),(Object)(i+1));
m.Put((Object)("cname"),(Object)(F.Name));
m.Put((Object)("tagconfig"),(Object)(F.TagConfig));
// The picture column is written only when ImageMod is set, which keeps unchanged images from being
// re-encoded.
if (F.ImageMod==anywheresoftware.b4a.keywords.Common.True) { 
File.OutputStreamWrapper osw = new File.OutputStreamWrapper();
osw.InitializeToBytesArray((int) (0));
F.Pic.WriteToStream(osw.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
byte[] b = osw.ToBytesArray();
m.Put((Object)("cpic"),(Object)(b));
osw.Close();
 };
Map m2 = new Map();
m2.Initialize();
m2.Put((Object)("dbid"),(Object)(F.DBid));
// The update is keyed on dbid alone, so the matching row gets the new type, sort, name and tags.
mostCurrent._dbutils.updateRecord(ba,database,"favs",m,m2);
// Setting Mod here sends a moved entry through the block below, which clears Mod, stores the entry
// back and refreshes the grid; e.g. an entry at position 2 with Sort 5 is written with sort 3 and
// left with Sort 3.
if (F.Sort!=(i+1)) { 
F.Sort = (int) (i+1);
F.Mod = anywheresoftware.b4a.keywords.Common.True;
 };
if (F.Mod==anywheresoftware.b4a.keywords.Common.True) { 
F.Mod = anywheresoftware.b4a.keywords.Common.False;
favorites.Set((int)(Double.parseDouble(favid)),(Object)(F));
favAdapter.NotifyDataSetChanged();
 }
 }}
;
 }
return "";
}
public static String  _handledestination(BA ba,String rawTags) throws Exception{
return "";
}
/**
 * When loading, missing keys fall back to these defaults: beeps on, vibration on, volume 100,
 * floating icon off and record-on-start on.
 */
public static String  _syncsettings(BA ba,boolean storeSettings) throws Exception{
// False loads the settings into the fields, True stores the fields
if (storeSettings==anywheresoftware.b4a.keywords.Common.False) { 
recBeeps = BA.ObjectToBoolean(mostCurrent._misc.getSetting(ba,"RecBeeps",(Object)(anywheresoftware.b4a.keywords.Common.True)));
recVibs = BA.ObjectToBoolean(mostCurrent._misc.getSetting(ba,"RecVibs",(Object)(anywheresoftware.b4a.keywords.Common.True)));
beepVolume = (float) (BA.ObjectToNumber(mostCurrent._misc.getSetting(ba,"BeepVolume",(Object)(100))));
anyIcon = BA.ObjectToBoolean(mostCurrent._misc.getSetting(ba,"AnyIcon",(Object)(anywheresoftware.b4a.keywords.Common.False)));
recordOnStart = BA.ObjectToBoolean(mostCurrent._misc.getSetting(ba,"RecordonStart",(Object)(anywheresoftware.b4a.keywords.Common.True)));
 }else {
mostCurrent._misc.setSetting(ba,"RecBeeps",(Object)(recBeeps));
mostCurrent._misc.setSetting(ba,"RecVibs",(Object)(recVibs));
mostCurrent._misc.setSetting(ba,"BeepVolume",(Object)(beepVolume));
mostCurrent._misc.setSetting(ba,"AnyIcon",(Object)(anyIcon));
mostCurrent._misc.setSetting(ba,"RecordonStart",(Object)(recordOnStart));
 };
return "";
}
}
