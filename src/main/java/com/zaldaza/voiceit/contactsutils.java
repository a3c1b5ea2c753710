// contactsutils: B4A class module that reads a contact's photo from Android's contacts provider.
package com.zaldaza.voiceit;

import android.content.ContentUris;
import android.provider.ContactsContract;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class contactsutils {
/**
 * Returns an uninitialized bitmap when the contact has no photo (the stream is null), and also,
 * after logging, when opening or decoding throws; callers can only tell a photo from its absence
 * by IsInitialized.
 */
public CanvasWrapper.BitmapWrapper  _getcontactphoto(int contactId) throws Exception{
CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
try {
java.io.InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(BA.applicationContext.getContentResolver(),ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactId));
if (in != null) { 
try {
bmp.Initialize2(in);
 } 
finally {
// The stream is closed even when Initialize2 fails; that failure then lands in the outer catch.
in.close();
 };
 };
 } 
       catch (Exception e) {
anywheresoftware.b4a.keywords.Common.Log("GetContactPhoto: "+e.toString());
return new CanvasWrapper.BitmapWrapper();
 };
return bmp;
}
}
