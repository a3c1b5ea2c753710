// misc: B4A code module with the app's helpers (settings, licence record, tags, text, images, events).
package com.zaldaza.voiceit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class misc {
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Holds the three event codes that sendEvent compares against. Initialize zeros them and
 * _process_globals then sets 1, 2 and 3, so sendEvent can tell them apart only once
 * _process_globals has run.
 */
public static class _eventtypes{
public boolean IsInitialized;
public int eventError;
public int eventEvent;
public int eventComment;
public void Initialize() {
IsInitialized = true;
eventError = 0;
eventEvent = 0;
eventComment = 0;
}}
public static _eventtypes eventTypes = null;
/**
 * Stores the value by its runtime type: Boolean, Integer and Long keep their types; Float and
 * Double are both kept as float, so 2.5d comes back from getSetting as Float 2.5; anything else is
 * stored as its String.valueOf text.
 */
public static String  setSetting(BA ba,String key,Object value) throws Exception{
SharedPreferences.Editor ed = prefs(ba,"settings").edit();
if (value instanceof Boolean) { 
ed.putBoolean(key,(Boolean)(value));
 }else if (value instanceof Integer) { 
ed.putInt(key,(Integer)(value));
 }else if (value instanceof Long) { 
ed.putLong(key,(Long)(value));
 }else if (value instanceof Float || value instanceof Double) { 
ed.putFloat(key,((Number)(value)).floatValue());
 }else {
ed.putString(key,String.valueOf(value));
 };
// commit writes the change before returning.
ed.commit();
return "";
}
public static Object  getSetting(BA ba,String key,Object defaultValue) throws Exception{
// The value comes back in the type it was stored with, or as defaultValue when the key is absent;
// nothing is converted.
return stored(prefs(ba,"settings"),key,defaultValue);
}
public static String  _getstoredstring(BA ba,String key,String defaultValue) throws Exception{
return BA.ObjectToString(getSetting(ba,key,defaultValue));
}
public static String  clearSettings(BA ba,String a,String b,String c) throws Exception{
prefs(ba,"settings").edit().clear().commit();
return "";
}
public static String  _mypreferencessave(BA ba,String key,String value) throws Exception{
prefs(ba,"mypreferences").edit().putString(key,value).commit();
return "";
}
public static Object  _mypreferencesload(BA ba,String key,Object defaultValue) throws Exception{
return stored(prefs(ba,"mypreferences"),key,defaultValue);
}
// the settings store and the licence record are two preference files
private static SharedPreferences prefs(BA ba,String file) {
return (ba.context != null ? ba.context : BA.applicationContext).getSharedPreferences(file,Context.MODE_PRIVATE);
}
private static Object stored(SharedPreferences p,String key,Object defaultValue) {
// getAll is used instead of a typed getter, so the lookup never fails on a type mismatch.
Object o = p.getAll().get(key);
if (o == null) { 
return defaultValue;};
return o;
}
public static String  _myencrypt(BA ba,String text,String key) throws Exception{
// AES-256/GCM, key = SHA-256 of the password, random 12-byte IV in front, Base64
byte[] k = java.security.MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
byte[] iv = new byte[12];
new java.security.SecureRandom().nextBytes(iv);
javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
c.init(javax.crypto.Cipher.ENCRYPT_MODE,new javax.crypto.spec.SecretKeySpec(k,"AES"),new javax.crypto.spec.GCMParameterSpec(128,iv));
byte[] enc = c.doFinal(text.getBytes("UTF-8"));
// The output is the 12 IV bytes followed by the ciphertext and its 16-byte tag, so a 5-byte text
// becomes 33 bytes, or 44 Base64 characters; a fresh IV makes each call's output differ for the
// same input.
byte[] out = new byte[iv.length+enc.length];
System.arraycopy(iv,0,out,0,iv.length);
System.arraycopy(enc,0,out,iv.length,enc.length);
return android.util.Base64.encodeToString(out,android.util.Base64.NO_WRAP);
}
/**
 * Reads the first 12 decoded bytes as the IV and the rest as ciphertext with tag, matching
 * _myencrypt's layout.
 */
public static String  _mydecrypt(BA ba,String text,String key) throws Exception{
try {
byte[] in = android.util.Base64.decode(text,android.util.Base64.NO_WRAP);
byte[] k = java.security.MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
c.init(javax.crypto.Cipher.DECRYPT_MODE,new javax.crypto.spec.SecretKeySpec(k,"AES"),new javax.crypto.spec.GCMParameterSpec(128,in,0,12));
return new String(c.doFinal(in,12,in.length-12),"UTF-8");
 } 
       catch (Exception e) {
// Any failure, such as bad Base64, a wrong key or altered data, returns an empty string, which
// callers cannot tell apart from an empty plaintext.
return "";
 }
}
public static String  tagValue(BA ba,boolean set,String tags,String key,String value) throws Exception{
// tags hold <key=value> items, keys in lower case
if (tags == null) { 
tags = "";};
// Lookup ignores case, but a set writes the key lower-cased. Example: in "<name=Bob><age=3>", key
// "Age" is found at 10 and its value runs from 15 to the ">" at 16, so a get returns "3" and a set
// to 4 rebuilds "<name=Bob><age=4>".
String start = "<"+key.toLowerCase()+"=";
int i = tags.toLowerCase().indexOf(start);
int j = -1;
if (i>-1) { 
j = tags.indexOf(">",i+start.length());
if (j==-1) { 
// An item without its closing ">" runs to the end of the text.
j = tags.length();};
 };
if (set==anywheresoftware.b4a.keywords.Common.False) { 
if (i==-1) { 
// For a get, value is what a missing key returns; for a set, a missing item is appended.
return value;};
return tags.substring(i+start.length(),j);
 };
if (i==-1) { 
return tags+start+value+">";};
return tags.substring(0,i)+start+value+">"+tags.substring(Math.min(j+1,tags.length()));
}
public static List  _splittolist(BA ba,String text,String separator,boolean keepEmpty) throws Exception{
// literal split; keepEmpty True keeps empty items
List lst = new List();
lst.Initialize();
// Empty text gives an empty list even when keepEmpty is True, and an empty separator gives the
// whole text as one item. For example, "a,,b" split on "," gives a, b, or a, "", b with keepEmpty.
if ((text).equals("")) { 
return lst;};
int pos = 0;
while (true) {
int i = (separator).equals("") ? -1 : text.indexOf(separator,pos);
String item = i==-1 ? text.substring(pos) : text.substring(pos,i);
if (keepEmpty || (item).equals("") == false) { 
lst.Add((Object)(item));};
if (i==-1) { 
break;};
pos = i+separator.length();
}
return lst;
}
public static String  _truncate(BA ba,String text,long maxLength) throws Exception{
// The length is kept within 0 to the text's length: "hello" with 3 gives "hel", with 10 the whole
// word, and with a negative length an empty string.
return text.substring(0,(int) Math.max(0,Math.min(maxLength,text.length())));
}
public static String  _booltostring(BA ba,boolean b) throws Exception{
if (b) { 
return "True";};
return "False";
}
/**
 * Returns the nearest ScrollView among the view's ancestors, or Null; a HorizontalScrollView is
 * not a ScrollView subclass and is passed over.
 */
public static Object  _findscrollparent(BA ba,anywheresoftware.b4a.objects.ConcreteViewWrapper v) throws Exception{
android.view.ViewParent p = v.getObject().getParent();
while (p != null) {
if (p instanceof android.widget.ScrollView) { 
return p;};
p = p.getParent();
}
return anywheresoftware.b4a.keywords.Common.Null;
}
public static CanvasWrapper.BitmapWrapper  _prepareimage(BA ba,String dir,String file,int maxWidth,int maxHeight,boolean flag) throws Exception{
CanvasWrapper.BitmapWrapper bmp = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(dir,file,maxWidth,maxHeight);
int w = bmp.getWidth();
int h = bmp.getHeight();
// The sampled bitmap can still exceed the limits, so it is scaled again: 1000x500 with limits
// 400x400 gives scale 0.4 and a 400x200 result; Math.max keeps a thin side at least 1 pixel.
if (w>maxWidth || h>maxHeight) { 
// scale down, keeping the aspect ratio
double scale = Math.min(maxWidth/(double)w,maxHeight/(double)h);
bmp.setObject(Bitmap.createScaledBitmap(bmp.getObject(),(int) Math.max(1,Math.round(w*scale)),(int) Math.max(1,Math.round(h*scale)),true));
 };
return bmp;
}
public static String  _launchapp(BA ba,String packageName) throws Exception{
Intent in = ba.context.getPackageManager().getLaunchIntentForPackage(packageName);
if (in == null) { 
anywheresoftware.b4a.keywords.Common.Log("LaunchApp: no launch intent for "+packageName);
return "";
 };
in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
ba.context.startActivity(in);
return "";
}
public static String  sendEvent(BA ba,int eventType,String text,boolean b1,boolean b2,boolean forceMail,boolean sendMail,boolean b3,String extra) throws Exception{
String typeName = "Event";
// eventError maps to "Error", eventComment to "Comment", and every other code, eventEvent
// included, to "Event". The text is always logged, but mailed only when forceMail or sendMail is
// set.
if (eventType==eventTypes.eventError) { 
typeName = "Error";
 }else if (eventType==eventTypes.eventComment) { 
typeName = "Comment";
 };
anywheresoftware.b4a.keywords.Common.Log(typeName+": "+text);
if (forceMail || sendMail) { 
Intent in = new Intent(Intent.ACTION_SEND);
in.setType("message/rfc822");
in.putExtra(Intent.EXTRA_TEXT,text);
in.putExtra(Intent.EXTRA_SUBJECT,typeName);
in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
try {
ba.context.startActivity(in);
 } 
       catch (android.content.ActivityNotFoundException e) {
// When no app can send mail, a short toast appears instead and nothing is sent.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No e-mail app found"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
eventTypes = new _eventtypes();
eventTypes.Initialize();
// Distinct values are needed because sendEvent checks eventError before eventComment and would
// otherwise treat a comment as an error.
eventTypes.eventError = (int) (1);
eventTypes.eventEvent = (int) (2);
eventTypes.eventComment = (int) (3);
return "";
}
}
