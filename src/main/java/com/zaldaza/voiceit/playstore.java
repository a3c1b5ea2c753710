/*
 * Records whether the in-app product is owned by keeping an encrypted purchase timestamp in
 * preferences and deriving the licensed state from its age. _process_globals creates the billing
 * manager and clears the flags, and _initbilling then fixes the product id and sets _licensed from
 * _getelapseddays. When billing is reported supported, the owned products are requested. The
 * owned-products and purchase-completed handlers save a fresh timestamp on a matching purchase.
 * _productid must be set first, because it is both the prefix and the key of the stored value, and
 * _licensed is recomputed only in _initbilling.
 */
package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.DateTime;

public class playstore{

/**
 * Single static instance through which the static methods reach the shared keyword helpers and the
 * other modules.
 */
private static playstore mostCurrent = new playstore();
public static BillingManager3 _billingmanager = null;
public static String _productid = "";
public static boolean _licensed = false;
public static boolean _billingsupported = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputilsservice = null;
public com.zaldaza.voiceit.main _main = null;
public com.zaldaza.voiceit.starter _starter = null;
public com.zaldaza.voiceit.voiceit _voiceit = null;
public com.zaldaza.voiceit.misc _misc = null;
public com.zaldaza.voiceit.search _search = null;
public com.zaldaza.voiceit.settings _settings = null;
public com.zaldaza.voiceit.comment _comment = null;
public com.zaldaza.voiceit.icon _icon = null;
public com.zaldaza.voiceit.crop _crop = null;
public com.zaldaza.voiceit.default_textmessage _default_textmessage = null;
public com.zaldaza.voiceit.me_2 _me = null;
public com.zaldaza.voiceit.help _help = null;
public com.zaldaza.voiceit.beta_info _beta_info = null;
public com.zaldaza.voiceit.dbutils _dbutils = null;
public com.zaldaza.voiceit.overlay _overlay = null;
public com.zaldaza.voiceit.mycolors _mycolors = null;
public static String  _initbilling(BA _ba,String _productid_input) throws Exception{
mostCurrent.__c.Log("InAppBill.Init Time: "+DateTime.Time(DateTime.getNow()));
// Upper-casing makes the callbacks' comparisons case-insensitive, since they upper-case the
// purchased id too, and the stored value must be read with the same key casing it was written
// with.
_productid = _productid_input.toUpperCase();
// Stays false until the billing-supported callback reports true.
_billingsupported = false;
// licensed only while a valid purchase timestamp is stored
if (playstore._getelapseddays(_ba)>0) { 
_licensed = true;
 }else {
_licensed = false;
 };
return "";
}
public static long  _getelapseddays(BA _ba) throws Exception{
long _daysleft = 0L;
String _laststoredtimestamp = "";
String _timestamp = "";
long _elapsedms = 0L;
// An empty string comes back when nothing has been stored yet, and that case yields 0, so the app
// is unlicensed.
_laststoredtimestamp = BA.ObjectToString(mostCurrent._misc._mypreferencesload(_ba,"LD",""));
if (_laststoredtimestamp.length()==0) { 
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","LD_LEN","0");
 }else {
// the stored value is the product id followed by the purchase time in ticks
_laststoredtimestamp = mostCurrent._misc._mydecrypt(_ba,_laststoredtimestamp,_productid);
// A value that cannot be decrypted with the current key, or belongs to another product, falls
// through with 0.
if (_laststoredtimestamp.indexOf(_productid)==-1) { 
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","Index_ProductID","NONE");
 }else {
// Every occurrence of the product id is removed, not only the prefix, and what remains is taken as
// the tick count.
_timestamp = _laststoredtimestamp.replace(_productid,"");
if (_timestamp.length()<3) { 
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","LD_LEN","<3");
_daysleft = (long) (-1);
 }else {
try {
// A non-numeric remainder makes parseDouble throw, which the catch below turns into -1.
_elapsedms = (long) (DateTime.getNow()-Double.parseDouble(_timestamp));
// A stored time later than now, as after a clock change, gives -1, so the app is treated as
// unlicensed.
if (_elapsedms<0) { 
_daysleft = (long) (-1);
 }else if(_elapsedms<DateTime.TicksPerDay) { 
// less than a full day still counts as one day
_daysleft = (long) (1);
 }else {
// The division truncates, e.g. 200,000,000 ms elapsed / 86,400,000 ticks per day = 2.31, giving 2.
_daysleft = (long) (_elapsedms/(double)DateTime.TicksPerDay);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent.__c.Log(BA.ObjectToString(mostCurrent.__c.LastException(_ba)));
_daysleft = (long) (-1);
 };
 };
 };
 };
return _daysleft;
}
public static Object getObject() {
// The module has only static members, so there is no object to return.
throw new RuntimeException("Code module does not support this method.");
}
public static boolean  _inappbill_ownedproducts(BA _ba,boolean _success,anywheresoftware.b4a.objects.collections.Map _products) throws Exception{
BA.IterableList _values = null;
int _size = 0;
int _i = 0;
BillingManager3.Prchase _p = null;
mostCurrent.__c.Log("InAppBill_OwnedProducts Call: "+BA.ObjectToString(_success));
mostCurrent.__c.Log("Time: "+DateTime.Time(DateTime.getNow()));
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","InAppBill_OwnedProducts",BA.ObjectToString(mostCurrent._misc._booltostring(_ba,_success)));
if (_success) { 
mostCurrent.__c.Log(BA.ObjectToString(_products));
_values = _products.Values();
_size = _values.getSize();
for (_i = 0;_i < _size ;_i++ ) {
_p = (BillingManager3.Prchase)(_values.Get(_i));
// purchase state 0 means purchased
mostCurrent.__c.Log(_p.getProductId()+", Purchased? "+BA.ObjectToString(_p.getPurchaseState()==0));
// The first product that matches and is purchased stores the timestamp and ends the loop, so later
// entries are not examined.
if (_p.getProductId().toUpperCase().equals(_productid) && _p.getPurchaseState()==0) { 
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","OwnedProducts","PURCHASED");
playstore._storetimestamp(_ba);
return anywheresoftware.b4a.keywords.Common.True;
 };
}
 };
return false;
}
public static boolean  _inappbill_purchasecompleted(BA _ba,boolean _success,BillingManager3.Prchase _p) throws Exception{
mostCurrent.__c.Log(BA.ObjectToString(_p));
mostCurrent.__c.Log(BA.ObjectToString(_success));
if (_success) { 
if (_p.getProductId().toUpperCase().equals(_productid)) { 
mostCurrent.__c.Log("Product Purchased!");
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","PurchaseCompleted_OK",_p.getProductId().toUpperCase());
playstore._storetimestamp(_ba);
return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","PurchaseCompleted_WRONG_PRODUCTID",_p.getProductId().toUpperCase());
return anywheresoftware.b4a.keywords.Common.False;
 }
 }else {
// Failure tracking is wrapped so that an exception while reading the product id is logged rather
// than thrown, and false is still returned.
try {
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","PurchaseCompleted_FAIL",_p.getProductId().toUpperCase());
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent.__c.Log(BA.ObjectToString(mostCurrent.__c.LastException(_ba)));
 };
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _inappbill_billingsupported(BA _ba,boolean _supported,String _message) throws Exception{
mostCurrent.__c.Log("InApp_BillingSupported Call: "+BA.ObjectToString(_supported)+", "+_message);
mostCurrent.__c.Log("Time: "+DateTime.Time(DateTime.getNow()));
if (_supported) { 
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","InAppBill_BillingSupported_True",_message);
_billingsupported = true;
// Owned products are requested only after billing is confirmed, so no query is made on devices
// that reported no support.
_billingmanager.GetOwnedProducts(_ba.processBA != null ? _ba.processBA : _ba);
 }else {
mostCurrent._voiceit.trackAnalyticsEvent(_ba,"PlayStore","InAppBill_BillingSupported_False",_message);
mostCurrent.__c.ToastMessageShow(BA.ObjectToCharSequence("Could not Verify App/In-App Purchase(s)"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Must run before any billing callback, since _inappbill_billingsupported calls this manager and
// would fail on null.
_billingmanager = new BillingManager3();
_productid = "";
_licensed = anywheresoftware.b4a.keywords.Common.False;
_billingsupported = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Overwrites the previous value, so the elapsed days restart from the latest purchase or ownership
 * check.
 */
public static String  _storetimestamp(BA _ba) throws Exception{
// saves the product id and the current time, encrypted with the product id
mostCurrent._misc._mypreferencessave(_ba,"LD",mostCurrent._misc._myencrypt(_ba,_productid+BA.NumberToString(DateTime.getNow()),_productid));
return "";
}
}
