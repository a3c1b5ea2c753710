package com.zaldaza.voiceit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ME screen and the beta info, both opened from main's menu. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Test
    public void theMeScreenShowsTheMeIconAndOpensItInTheEditor() throws Exception {
        Host.newProcess();
        Host.start(main.class);
        main._meicon_click();
        ActivityController<me_2> c = Host.start(me_2.class, OverlayTest.next());
        me_2 m = me_2.mostCurrent;
        assertEquals("", m._lblphone.getText());
        ((View) m._imgme.getObject()).performClick();
        assertEquals(icon.class.getName(), OverlayTest.next().getComponent().getClassName());
        assertEquals(voiceit.iconType.typeME, voiceit._editfavorite.IconType);
        assertEquals(-1, voiceit._editfavorite.DBid);
        voiceit._favformat f = new voiceit._favformat();
        f.Initialize();
        f.IconType = voiceit.iconType.typeME;
        f.Name = "Ann";
        f.TagConfig = "<destinations=5550100>";
        f.Pic = Common.LoadBitmap(Common.File.getDirAssets(), "group-128.png");
        voiceit.saveFavorite(main.processBA, f);
        voiceit.loadFavorites(main.processBA, main.mostCurrent._gvfavorites);
        c.pause().resume();
        Host.idle();
        assertEquals("Ann", m._lblname.getText());
        assertEquals("5550100", m._lblphone.getText());
        ((View) m._imgme.getObject()).performClick();
        assertSame(voiceit.favorites.Get(voiceit.indexOfIconType(main.processBA, voiceit.iconType.typeME)),
                voiceit._editfavorite);
        assertTrue(voiceit._editfavorite.DBid > 0);
    }

    @Test
    public void betaInfoOpensWithItsTextHidden() throws Exception {
        Host.newProcess();
        Host.start(main.class);
        main._betainfo_click();
        beta_info b = Host.start(beta_info.class, OverlayTest.next()).get();
        TextView t = b.getWindow().getDecorView().findViewWithTag("lblbetainfo");
        assertEquals("", t.getText().toString());
    }
}
