/*
 * Robolectric tests that drive the icon editor through real screens. setUp calls Host.newProcess,
 * registers a fake contacts provider under the contacts authority, starts main and stores a
 * default text message. Helpers follow the app's flow: open takes the last started intent and
 * starts that activity, pick filters the search screen down to one contact and clicks it, and
 * dialog and answer check and click the latest alert. The tests cover a favourite built from
 * contacts with a cropped picture and then reopened, save checks, abort confirmation, the
 * group-size warning and deletion, help pages, comment mail and crop geometry.
 */
package com.zaldaza.voiceit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The icon editor's job, with the screens it opens (search, crop, help, comment), and its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Contact ids are 1 to 3 by position, and numbers are "555-010" plus the index, so Carol is 3
     * with 555-0102.
     */
    static final String[] NAMES = {"Alice", "Bob", "Carol"};

    /** The device's contacts: one number each; Alice has a photo. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Any URI not ending in "photo" gets all three contacts; a photo URI gets a row only when
         * its second path segment is "1", Alice's id. Each row fills the requested columns in
         * order.
         */
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            if (!uri.getLastPathSegment().equals("photo"))
                for (int i = 0; i < NAMES.length; i++)
                    c.addRow(new Object[] {i + 1, NAMES[i], "555-010" + i});
            else if (uri.getPathSegments().get(1).equals("1"))
                c.addRow(new Object[] {png(Bitmap.createBitmap(new int[] {Color.RED}, 1, 1, Bitmap.Config.ARGB_8888))});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Quality is ignored for PNG, which is lossless, so the red pixel is read back exactly.
     */
    static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    ActivityController<main> mc;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        mc = Host.start(main.class);
        misc.setSetting(main.processBA, "Default_TextMessage", "On my way");
    }

    /** The activity that the app asked for last; the others are dropped. */
    static Intent last(Activity a) {
        // The intent is null when nothing was started, which
        // overTenRecipientsWarnsAndLongPressDeletes checks.
        Intent i = shadowOf(a).getNextStartedActivity();
        shadowOf(a).clearNextStartedActivities();
        return i;
    }

    /** Starts the activity that the app asked for last (and forgets what it asks for while it starts). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent i = last(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        ActivityController<T> c = Host.start(cls, i);
        last(from);
        return c;
    }

    /** The editor for a new group, with the given number of recipients. */
    ActivityController<icon> newGroup(int recipients) throws Exception {
        // Position 1 opens the editor for a group; the recipients, named N0, N1 and so on, go in
        // through _addtolist without the search screen.
        main._newicon_itemselected(null, 1, "New Group");
        ActivityController<icon> ic = open(mc.get(), icon.class);
        voiceit._selectedsearchmode = voiceit.searchMode.modeSearchGroup;
        for (int i = 0; i < recipients; i++) {
            voiceit._tempfavorite = new voiceit._favformat();
            voiceit._tempfavorite.Initialize();
            voiceit._tempfavorite.Name = "N" + i;
            icon._addtolist();
        }
        return ic;
    }

    /** Picks the contact that the filter finds in the search screen that the activity opened. */
    static search pick(Activity from, String filter) {
        search s = open(from, search.class).get();
        s._txtsearch.setText(filter);
        // The filter must match exactly one contact, which row 0 then holds.
        assertEquals(1, s._lstcontacts.getSize());
        s._lstcontacts.getObject().performItemClick(null, 0, 0);
        assertTrue(s.isFinishing());
        return s;
    }

    static AlertDialog dialog(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    static void answer(String message, int button) {
        dialog(message).getButton(button).performClick();
    }

    @Test
    public void newFavouriteFromContactIsSavedAndReopened() throws Exception {
        main._newicon_itemselected(null, 0, "New Favorite");
        // Main is paused before the search screen opens from it, just as a real start would do.
        mc.pause();
        // The search click queues AddToList on icon, which starts the editor, so the editor is
        // opened from the search activity.
        ActivityController<icon> ic = open(pick(mc.get(), "ali"), icon.class);
        icon e = ic.get();
        assertEquals("New Favorite", e._actionbar.getObject().getSubtitle());
        assertEquals("Alice", e._txtname.getText());
        // Alice's one red pixel fills the whole picture, so its centre at (500, 500) of 1000 px is
        // red.
        assertEquals(Color.RED, e._imgicon.getBitmap().getPixel(500, 500));
        // "bob" matches by name and "555-0102" by Carol's number, giving three recipients.
        for (String who : new String[] {"bob", "555-0102"}) {
            e._cmdadd.getObject().performClick();
            ic.pause();
            pick(e, who);
            ic.resume();
            // The idle lets the queued AddToList run in the resumed editor.
            Host.idle();
        }
        assertEquals(3, e._lstdests.getSize());

        // picture: chooser -> crop -> round picture
        e._imgicon.getObject().performClick();
        // Menu item 0 leads to the image chooser, whose result is a 300 x 200 picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult chooser = shadowOf(e).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(e.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))));
        shadowOf(e).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ic.pause();
        open(e, crop.class);
        crop._done_click();
        // The crop keeps a square as large as the shorter side: min(300, 200) = 200.
        assertEquals(200, voiceit.defaultBitmap.getWidth());
        ic.resume();
        Host.idle();
        assertEquals(1000, e._imgicon.getBitmap().getWidth());
        // The saved picture is 1000 px wide and rounded, so its corner is transparent.
        assertEquals(Color.TRANSPARENT, e._imgicon.getBitmap().getPixel(0, 0));

        icon._save_click();
        assertTrue(e.isFinishing());
        mc.resume();
        Host.idle();
        // The new favourite is at index 1.
        assertEquals(2, voiceit.favorites.getSize());
        voiceit._favformat f = (voiceit._favformat) voiceit.favorites.Get(1);
        // Names and numbers are stored joined with '|', in the order they were picked.
        assertEquals("Alice|Bob|Carol", misc.tagValue(null, false, f.TagConfig, "Names", ""));
        assertEquals("555-0100|555-0101|555-0102", misc.tagValue(null, false, f.TagConfig, "Destinations", ""));

        main._gvfavorites_itemlongclick(1, "2");
        e = open(mc.get(), icon.class).get();
        assertEquals("Edit Favorite", e._actionbar.getObject().getSubtitle());
        assertEquals("Alice", e._txtname.getText());
        // The text message comes from the Default_TextMessage setting written in setUp.
        assertEquals("On my way", e._txttextmessage.getText());
        assertEquals(f.Pic.getObject(), e._imgicon.getBitmap());
        // The stored picture is 32 dip wide, and the editor shows that same bitmap.
        assertEquals(anywheresoftware.b4a.keywords.Common.DipToCurrent(32), f.Pic.getWidth());
        for (int i = 0; i < 3; i++) {
            voiceit._favformat d = (voiceit._favformat) e._lstdests.GetItem(i);
            assertEquals(NAMES[i] + " 555-010" + i, d.Name + " " + d.TempDest);
        }
        // the contact photo replaces the stored picture
        e._imgicon.getObject().performClick();
        // Item 2 takes the contact's photo; after saving, the favourites are reloaded and the
        // centre is red again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        icon._save_click();
        voiceit.loadFavorites(main.processBA, main.mostCurrent._gvfavorites);
        Bitmap pic = ((voiceit._favformat) voiceit.favorites.Get(1)).Pic.getObject();
        assertEquals(Color.RED, pic.getPixel(pic.getWidth() / 2, pic.getHeight() / 2));
    }

    @Test
    public void saveNeedsANameThenARecipient() throws Exception {
        icon e = newGroup(0).get();
        assertEquals("New Group", e._actionbar.getObject().getSubtitle());
        // Leaving page 2 first makes the jump back to page 0 observable.
        e._tabicon.ScrollTo(2, false);
        icon._save_click();
        dialog("Please specify a name for this Icon").dismiss();
        // A missing name sends the editor to page 0, and missing recipients send it to page 1;
        // neither save closes it.
        assertEquals(0, e._tabicon.getCurrentPage());
        e._txtname.setText("Team");
        icon._save_click();
        dialog("Please add at least one Recipient for this Icon");
        assertEquals(1, e._tabicon.getCurrentPage());
        assertFalse(e.isFinishing());
    }

    void back(icon e, int button) {
        e.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The answer is posted rather than given at once, so it runs during Host.idle once the
        // confirmation is showing.
        new Handler(Looper.getMainLooper()).post(() -> answer("Are you sure you want to abort creating this Icon?", button));
        Host.idle();
    }

    @Test
    public void backWithRecipientsAsksBeforeAborting() throws Exception {
        icon e = newGroup(1).get();
        // With one recipient, Back asks first: No keeps the editor and Yes finishes it.
        back(e, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(e.isFinishing());
        back(e, DialogInterface.BUTTON_POSITIVE);
        assertTrue(e.isFinishing());
    }

    @Test
    public void overTenRecipientsWarnsAndLongPressDeletes() throws Exception {
        // With ten recipients, adding an eleventh warns first; No starts no search screen and Yes
        // starts one.
        icon e = newGroup(10).get();
        String warning = "Most cellphone carriers limit the number of people in a group text to 10. "
                + "Are you sure you want to go over this limit?";
        e._cmdadd.getObject().performClick();
        answer(warning, DialogInterface.BUTTON_NEGATIVE);
        Host.idle();
        assertNull(last(e));
        e._cmdadd.getObject().performClick();
        answer(warning, DialogInterface.BUTTON_POSITIVE);
        Host.idle();
        assertEquals(search.class.getName(), last(e).getComponent().getClassName());

        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // Long-pressing position 3 asks about N3; No keeps it and Yes removes it, so nine
            // remain and N4 moves up to index 3.
            e._lstdests.getObject().getOnItemLongClickListener().onItemLongClick(null, null, 3, 3);
            answer("Are you sure you want to delete: N3 ?", button);
            Host.idle();
        }
        assertEquals(9, e._lstdests.getSize());
        assertEquals("N4", ((voiceit._favformat) e._lstdests.GetItem(3)).Name);
    }

    @Test
    public void helpOpensAtTheEditedIconsPageAndCommentSends() throws Exception {
        icon e = newGroup(0).get();
        // Pairs of IconType and the expected help page: group gives page 1, ME gives page 2 and
        // the value 7 gives page 0.
        int[][] pages = {{voiceit.iconType.typeGroup, 1}, {voiceit.iconType.typeME, 2}, {7, 0}};
        for (int[] p : pages) {
            voiceit._editfavorite.IconType = p[0];
            icon._help_click();
            assertEquals(p[1], open(e, help.class).get()._tabhelp.getCurrentPage());
        }
        icon._comment_click();
        comment c = open(e, comment.class).get();
        c._txtcomment.setText("Nice app");
        c._cmdsend.getObject().performClick();
        Intent mail = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail body is the screen name line followed by the comment text.
        assertEquals("Activity: Icon\nNice app", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(c.isFinishing());
    }

    @Test
    public void cropKeepsTheSquareItCovers() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // A 200 x 100 red image with one blue pixel on its right edge at (199, 50).
        b.setPixel(199, 50, Color.BLUE);
        voiceit.defaultBitmap.setObject(b);
        crop c = Host.start(crop.class).get();
        assertEquals(c._panel2.getWidth(), c._panel2.getHeight());
        View v = c._panel2.getObject();
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Dragging far to the right pushes the crop square against the right edge.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        crop._done_click();
        Bitmap r = voiceit.defaultBitmap.getObject();
        assertEquals(100, r.getWidth());
        assertEquals(100, r.getHeight());
        // The 100 x 100 result covers x 100 to 199, so the blue pixel lands at (99, 50).
        assertEquals(Color.BLUE, r.getPixel(99, 50));
        assertTrue(c.isFinishing());
        // Once done, crop finishes and asks for the editor again.
        assertEquals(icon.class.getName(), last(c).getComponent().getClassName());
    }
}
