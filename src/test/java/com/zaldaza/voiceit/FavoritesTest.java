/*
 * Tests the favourites list kept in the app's database, the tag and list helpers, the encryption
 * helpers, hex colour parsing and event mail. Each test first resets the process and starts main,
 * whose activity BA is then passed to every module call as context. fav builds a favourite in
 * memory, add gives it the next sort number and stores it, and reload reads the whole list back
 * from the database before picking one entry. The checks rely on the "New/Other" entry that a
 * first start puts at index 0.
 */
package com.zaldaza.voiceit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The favourites store, the message helpers and the colour helper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {
    /**
     * Activity BA of the main started in startApp, passed as context to the module functions.
     */
    BA ba;

    @Before
    public void startApp() throws Exception {
        // Clears the modules' static state before the start, so main runs its first-start path
        // again in every test.
        Host.newProcess();
        ba = Host.start(main.class).get().activityBA;
    }

    /**
     * Builds a favourite in memory only; nothing is stored until add or saveFavorite. Its picture
     * comes from the assets, so each favourite carries an initialized bitmap.
     */
    static voiceit._favformat fav(int type, String name, String tags) throws Exception {
        voiceit._favformat f = new voiceit._favformat();
        f.Initialize();
        f.IconType = type;
        f.Name = name;
        f.TagConfig = tags;
        f.Pic = Common.LoadBitmap(Common.File.getDirAssets(), "group-128.png");
        return f;
    }

    void add(voiceit._favformat f) throws Exception {
        // The sort number is the current list size plus one, so the new favourite sorts after
        // every entry now in the list.
        f.Sort = voiceit.favorites.getSize() + 1;
        voiceit.saveFavorite(ba, f);
    }

    voiceit._favformat reload(int index) throws Exception {
        // loadFavorites refills favorites and the grid from the database, so the returned entry
        // reflects what was stored, not the object given to add.
        voiceit.loadFavorites(ba, main.mostCurrent._gvfavorites);
        return (voiceit._favformat) voiceit.favorites.Get(index);
    }

    @Test
    public void storeKeepsFavouritesInOrderAndMigratesOldPhones() throws Exception {
        // Tags are "<name=value>" pairs whose values are split on "|". Carl uses the older
        // "phones" tag, which loading is expected to migrate.
        add(fav(0, "Team", "<names=Ann|Bob|Mail><destinations=111|222|ann@example.org>"));
        add(fav(42, "Carl", "<phones=333>"));
        add(fav(voiceit.iconType.typeME, "Me", "<destinations=555>"));
        // After reload the order is New/Other at 0, Team at 1, Carl at 2 and Me at 3.
        voiceit._favformat carl = reload(2);
        // Four grid items: "New/Other" plus the three favourites added above.
        assertEquals(4, voiceit.favAdapter.GetCount());
        assertEquals("New/Other", ((voiceit._favformat) voiceit.favorites.Get(0)).Name);
        assertEquals("Team", ((voiceit._favformat) voiceit.favorites.Get(1)).Name);
        // Loading rewrote Carl's "phones" tag as a destinations tag with the same value 333; tag
        // names match regardless of case, as tagsReadAndWrite also shows.
        assertEquals("333", misc.tagValue(ba, false, carl.TagConfig, "Destinations", ""));
        assertEquals(-1, carl.TagConfig.indexOf("phones"));
        assertTrue(carl.Pic.IsInitialized());
        // the migration is stored: a new load reads it from the database
        assertEquals("333", misc.tagValue(ba, false, reload(2).TagConfig, "Destinations", ""));
        assertEquals(3, voiceit.indexOfIconType(ba, voiceit.iconType.typeME));
        // indexOfDbId maps Carl's stored id back to his list position; an id with no row, such as
        // 99, gives -1.
        assertEquals(carl.DBid, ((voiceit._favformat) voiceit.favorites.Get(voiceit.indexOfDbId(ba, carl.DBid))).DBid);
        assertEquals(-1, voiceit.indexOfDbId(ba, 99));
        assertEquals(2, voiceit.countIcons(ba));
        // The ME number is read from the destinations tag of the ME-type favourite.
        assertEquals("555", voiceit.getMePhoneNumber(ba));
        // a moved favourite gets its new sort number stored
        voiceit.favAdapter.Clear();
        // Each adapter item is a favourite's old sort number in its new grid order, so putting "3"
        // before "2" moves Carl ahead of Team.
        for (String n : new String[] {"1", "3", "2", "4"})
            voiceit.favAdapter.Add(n);
        voiceit.saveFavorites(ba);
        assertEquals("Carl", reload(1).Name);
        // the table is made once, with its "New/Other" row
        voiceit.createFavsTable(ba);
        // Calling createFavsTable a second time leaves the four rows as they are, with no second
        // "New/Other" row.
        assertEquals("4", voiceit.database.ExecQuerySingleResult("SELECT count(*) FROM favs"));
    }

    @Test
    public void aPictureThatDoesNotDecodeGetsTheDefault() throws Exception {
        add(fav(42, "Dan", ""));
        add(fav(voiceit.iconType.typeME, "Me", ""));
        // Overwrites every stored picture except the "New/Other" row's with two bytes, too short
        // to decode as an image.
        voiceit.database.getObject().execSQL("UPDATE favs SET cpic = ? WHERE cname <> ?", new Object[] {new byte[] {1, 2}, "New/Other"});
        // Position 1 is Dan (type 42) and position 2 is the ME favourite; the ME type falls back
        // to the smiley picture and the other type to the no-photo one.
        String[] defaults = {"no-photo-128-rev-circle.png", "smiley-face-128-rev-circle.png"};
        for (int i = 1; i <= 2; i++)
            assertTrue(reload(i).Pic.getObject().sameAs(Common.LoadBitmap(Common.File.getDirAssets(), defaults[i - 1]).getObject()));
    }

    @Test
    public void destinationsLeaveOutEmailAddresses() throws Exception {
        // Mail entries are dropped and the remaining numbers joined with commas; a destinations
        // tag holding only mail, or no tag at all, gives an empty string.
        assertEquals("111,222", voiceit.getDestinations(ba, fav(0, "T", "<destinations=111|ann@x.org|222>")));
        assertEquals("333", voiceit.getDestinations(ba, fav(5, "C", "<destinations=333>")));
        assertEquals("", voiceit.getDestinations(ba, fav(5, "C", "<destinations=ann@x.org>")));
        assertEquals("", voiceit.getDestinations(ba, fav(5, "C", "")));
    }

    @Test
    public void iconTextFollowsOverrideAndCount() throws Exception {
        voiceit._favformat f = fav(5, "C", "<icontextmessage=Call me>");
        assertEquals("Call me", voiceit.getIconText(ba, f));
        // A non-empty overrideMessage wins over the favourite's own icontextmessage tag.
        voiceit.overrideMessage = "Now";
        assertEquals("Now", voiceit.getIconText(ba, f));
        // With its second argument true, tagValue returns the tag string with MessageCount set to
        // 2; the override still decides the text.
        f.TagConfig = misc.tagValue(ba, true, f.TagConfig, "MessageCount", "2");
        assertEquals("Now", voiceit.getIconText(ba, f));
        // An empty override lets the tag text through again, for the ME type as well.
        voiceit.overrideMessage = "";
        assertEquals("Call me", voiceit.getIconText(ba, f));
        assertEquals("Hi", voiceit.getIconText(ba, fav(voiceit.iconType.typeME, "Me", "<icontextmessage=Hi>")));
    }

    @Test
    public void clearSelectionAndSettingsReset() throws Exception {
        ((voiceit._favformat) voiceit.favorites.Get(0)).Selected = true;
        voiceit.clearSelection(ba);
        assertEquals(false, ((voiceit._favformat) voiceit.favorites.Get(0)).Selected);
        misc.setSetting(ba, "AnyIcon", true);
        misc.setSetting(ba, "BeepVolume", 40);
        // _syncsettings copies the stored settings into voiceit's static fields; the checks read
        // those fields, not the store.
        voiceit._syncsettings(ba, false);
        assertEquals(true, voiceit.anyIcon);
        assertEquals(40f, voiceit.beepVolume, 0);
        // resetSettings changes only the store, so a second sync is needed before the defaults
        // show: anyIcon false, beepVolume 100, recBeeps true.
        voiceit.resetSettings(ba);
        voiceit._syncsettings(ba, false);
        assertEquals(false, voiceit.anyIcon);
        assertEquals(100f, voiceit.beepVolume, 0);
        assertEquals(true, voiceit.recBeeps);
    }

    @Test
    public void tagsReadAndWrite() throws Exception {
        // Writing into an empty string appends one tag, with its name in lower case.
        String t = misc.tagValue(ba, true, "", "Names", "Ann|Bob");
        assertEquals("<names=Ann|Bob>", t);
        // Writing "NAMES" replaces the existing names tag where it stands and keeps the following
        // <x=1>.
        t = misc.tagValue(ba, true, t + "<x=1>", "NAMES", "Cy");
        assertEquals("<names=Cy><x=1>", t);
        assertEquals("1", misc.tagValue(ba, false, t, "X", "none"));
        // Reading a tag that is absent returns the given default.
        assertEquals("none", misc.tagValue(ba, false, t, "y", "none"));
        // The last argument keeps empty pieces: "a||b" gives a, "" and b with true, and only a and
        // b with false.
        assertEquals(3, misc._splittolist(ba, "a||b", "|", true).getSize());
        assertEquals(2, misc._splittolist(ba, "a||b", "|", false).getSize());
    }

    @Test
    public void encryptionRoundTripAndWrongKey() throws Exception {
        // The encrypted text never contains the plain text; decrypting with another key, or input
        // that is not base64, returns "" rather than throwing.
        String e = misc._myencrypt(ba, "PRO123", "PRO");
        assertEquals(-1, e.indexOf("PRO123"));
        assertEquals("PRO123", misc._mydecrypt(ba, e, "PRO"));
        assertEquals("", misc._mydecrypt(ba, e, "OTHER"));
        assertEquals("", misc._mydecrypt(ba, "not base64 at all", "PRO"));
    }

    @Test
    public void hexColourSplitsIntoRedGreenBlue() throws Exception {
        // Each pair of hex digits after "#" becomes one 0 to 255 value: FF is 255, 80 is 128, and
        // lower-case 0a is 10.
        assertArrayEquals(new int[] {255, 128, 10}, mycolors._parsehexcolor(ba, "#FF800a"));
        assertEquals("", mycolors._tan_color);
    }

    @Test
    public void eventsGoToMailWhenAsked() throws Exception {
        // With its last argument false no activity is started, so the next started intent comes
        // from the second call, whose last argument true sends the event text by mail.
        voiceit.logEvent(ba, false, "fine", false, false);
        voiceit.logEvent(ba, true, "broken", false, true);
        android.content.Intent mail = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("broken"));
    }
}
