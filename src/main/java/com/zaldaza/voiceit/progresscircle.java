/*
 * Draws a circular progress ring on a transparent panel, centred in a background panel that may
 * show a bitmap and is added to an activity. _initialize builds the panels and the canvas and
 * paints the full ring. _startanimation enables a 50 ms timer whose tick handler grows an arc in
 * the sweep colour by 20 degrees per tick and swaps the sweep and ring colours after each full
 * turn. _stopanimation stops the timer, hides the panels and repaints the ring in its first
 * colour. All drawing goes through _drawarc, which clips a stroked circle to a wedge path.
 */
package com.zaldaza.voiceit;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.reflect.Method;
import java.util.HashMap;

public class progresscircle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it; only the first instance to initialise fills it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper _ringpanel = null;
    public PanelWrapper _bgpanel = null;
    public CanvasWrapper _circlecanvas = null;
    public int _arcangle = 0;
    public ActivityWrapper _activity = null;
    public int _ringwidth = 0;
    public int _sweepcolor = 0;
    public int _radius = 0;
    public int _ringcolor = 0;
    public Timer _animationtimer = null;
    public int _sweepangle = 0;
    public int _previouscolor = 0;
    public int _initialsweepcolor = 0;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public starter _starter = null;
    public voiceit _voiceit = null;
    public misc _misc = null;
    public search _search = null;
    public settings _settings = null;
    public comment _comment = null;
    public icon _icon = null;
    public crop _crop = null;
    public default_textmessage _default_textmessage = null;
    public me_2 _me_2 = null;
    public help _help = null;
    public playstore _playstore = null;
    public beta_info _beta_info = null;
    public dbutils _dbutils = null;
    public overlay _overlay = null;
    public mycolors _mycolors = null;

    /**
     * Creates the BA once per instance and then resets every field through class_globals, either
     * by reflection in shell mode or as a raised event. _initialize calls this before it touches
     * any field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.zaldaza.voiceit.progresscircle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.zaldaza.voiceit.progresscircle.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Also runs on every timer tick, which keeps both panels above any views added later. The ring is
 * raised after the background so that it stays on top.
 */
public String  show() throws Exception{
_bgpanel.setVisible(Common.True);
_bgpanel.BringToFront();
_ringpanel.BringToFront();
return "";
}
public String  _class_globals() throws Exception{
_ringpanel = new PanelWrapper();
_bgpanel = new PanelWrapper();
_circlecanvas = new CanvasWrapper();
_arcangle = 0;
_activity = new ActivityWrapper();
_ringwidth = 0;
_sweepcolor = 0;
_radius = 0;
_ringcolor = 0;
_animationtimer = new Timer();
_sweepangle = 0;
_previouscolor = 0;
_initialsweepcolor = 0;
return "";
}
/**
 * Paints a full circle with the same centre and radius as the sweep but a stroke two wider, so it
 * covers any sweep drawn before. A radius of height/2 - ringwidth keeps the stroke inside the
 * panel.
 */
public String  redraw() throws Exception{
 // draw the full ring in the ring colour
_arcangle = (int) (360);
_drawarc(_circlecanvas,(float) (_ringpanel.getWidth()/(double)2.0),(float) (_ringpanel.getHeight()/(double)2.0),(float) (_ringpanel.getHeight()/(double)2.0-_ringwidth),(float) (0),(float) (_arcangle),_ringcolor,(int) (_ringwidth+2));
_arcangle = (int) (0);
_ringpanel.Invalidate();
Common.DoEvents();
return "";
}
public String  _initialize(BA _ba,ActivityWrapper _parent,int _left,int _top,int _size,int _strokewidth,int _fromcolor,int _tocolor,CanvasWrapper.BitmapWrapper _bgbitmap) throws Exception{
innerInitialize(_ba);
// The ring colour is saved in previouscolor and the sweep colour in initialsweepcolor, so the
// colour swaps made during animation can be undone.
_ringcolor = _tocolor;
_previouscolor = _ringcolor;
_activity = _parent;
_sweepcolor = _fromcolor;
_initialsweepcolor = _sweepcolor;
_ringwidth = _strokewidth;
_radius = (int) ((_size/(double)2.0));
_ringpanel.Initialize(ba,"pn");
_ringpanel.setColor(Common.Colors.Transparent);
_bgpanel.Initialize(ba,"pn2");
_bgpanel.setColor(Common.Colors.Transparent);
if (_bgbitmap.IsInitialized()==Common.False) { 
_bgpanel.SetBackgroundImageNew((Bitmap)(Common.Null));
 }else {
_bgpanel.SetBackgroundImageNew((Bitmap)(_bgbitmap.getObject()));
 };
_bgpanel.setVisible(Common.False);
 // without a background bitmap the panel takes the ring size, otherwise the bitmap size
if (_bgbitmap.IsInitialized()==Common.False) { 
_activity.AddView((View)(_bgpanel.getObject()),_left,_top,_size,_size);
 }else {
_activity.AddView((View)(_bgpanel.getObject()),_left,_top,_bgbitmap.getWidth(),_bgbitmap.getHeight());
 };
 // center the ring panel inside the background panel
_bgpanel.AddView((View)(_ringpanel.getObject()),(int) ((_bgpanel.getWidth()-_size)/(double)2.0),(int) ((_bgpanel.getHeight()-_size)/(double)2.0),_size,_size);
_circlecanvas.Initialize((View)(_ringpanel.getObject()));
_arcangle = (int) (0);
redraw();
// The timer is named "t", so once enabled it raises _t_tick every 50 ms.
_animationtimer.Initialize(ba,"t",(long) (50));
return "";
}
public String  _drawarc(CanvasWrapper _draw,float _cx,float _cy,float _radius,float _angle,float _sweepangle,int _color,int _strokewidth) throws Exception{
int _i = 0;
CanvasWrapper.PathWrapper _wedge = null;
float _start = 0f;
// Angles run clockwise from the top, where SinD/CosD take 180 degrees, so the end angle becomes
// the loop's first point and the start angle its last.
_start = (float) (180-_sweepangle);
_sweepangle = (float) (180-_angle);
_angle = _start;
// Equal endpoints become a full extra turn. For example, a sweep of 0 gives 180 to 540, which is
// why _drawsweep never passes 0.
if ((_angle<_sweepangle)==Common.False) { 
_sweepangle = (float) (_sweepangle+360);
 };
 // build a wedge-shaped clip path from the centre over the swept angle
_wedge = new CanvasWrapper.PathWrapper();
_wedge.Initialize(_cx,_cy);
{
final int step6 = (int) (10);
final int limit6 = (int) (_sweepangle);
for (_i = (int) (_angle) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
// The points lie at twice the radius, so the wedge reaches past the circle's stroke. With a start
// of 90 and an end of 180, i runs 90, 100, ..., 180, from right of the centre up to the top, which
// is a clockwise quarter.
_wedge.LineTo((float) (_cx+_radius*2*Common.SinD(_i)),(float) (_cy+_radius*2*Common.CosD(_i)));
 }
};
// Integer steps of 10 can stop short of a fractional end angle; this point closes the wedge
// exactly at the end.
_wedge.LineTo((float) (_cx+_radius*2*Common.SinD(_sweepangle)),(float) (_cy+_radius*2*Common.CosD(_sweepangle)));
_wedge.LineTo(_cx,_cy);
_enableantialias(_draw);
 // only the part of the circle inside the wedge is drawn
_draw.ClipPath((Path)(_wedge.getObject()));
_draw.DrawCircle(_cx,_cy,_radius,_color,Common.False,(float) (_strokewidth));
_draw.RemoveClip();
Common.DoEvents();
return "";
}
/**
 * After a full turn the ring is entirely in the sweep colour. Swapping the colours makes the next
 * sweep paint the old ring colour back over it.
 */
public String  _swapcolor() throws Exception{
int _c = 0;
_c = _sweepcolor;
_sweepcolor = _ringcolor;
_ringcolor = _c;
return "";
}
public String  hide() throws Exception{
_bgpanel.SendToBack();
_bgpanel.setVisible(Common.False);
return "";
}
public String  _enableantialias(CanvasWrapper _cw) throws Exception{
Object _c = null;
Reflection _r = null;
Object _filter = null;
 // sets a PaintFlagsDrawFilter on the underlying android canvas
_r = new Reflection();
_r.Target = (Object)(_cw);
_c = _r.GetField("canvas");
// Clears no paint flags and sets Paint.ANTI_ALIAS_FLAG for every draw on this canvas.
_filter = _r.CreateObject2("android.graphics.PaintFlagsDrawFilter",new Object[]{(Object)(0),(Object)(android.graphics.Paint.ANTI_ALIAS_FLAG)},new String[]{"java.lang.int","java.lang.int"});
_r.Target = _c;
_r.RunMethod4("setDrawFilter",new Object[]{_filter},new String[]{"android.graphics.DrawFilter"});
return "";
}
/**
 * Draws from the top clockwise over the given angle, on top of whatever the canvas already holds.
 */
public String  _drawsweep(int _sweepangle) throws Exception{
// A sweep of 0 would make _drawarc clip a whole circle, so 1 is the least that is drawn.
if (_sweepangle<1) { 
_sweepangle = (int) (1);
 };
_drawarc(_circlecanvas,(float) (_ringpanel.getWidth()/(double)2.0),(float) (_ringpanel.getHeight()/(double)2.0),(float) (_ringpanel.getHeight()/(double)2.0-_ringwidth),(float) (0),(float) (_sweepangle),_sweepcolor,_ringwidth);
_ringpanel.Invalidate();
Common.DoEvents();
return "";
}
public String  _startanimation() throws Exception{
_sweepcolor = _initialsweepcolor;
_sweepangle = (int) (0);
_animationtimer.setEnabled(Common.True);
show();
return "";
}
/**
 * Ticks may have swapped the colours, so the first ring colour is restored before repainting. The
 * sweep colour is reset by the next _startanimation instead.
 */
public String  _stopanimation() throws Exception{
_animationtimer.setEnabled(Common.False);
hide();
_ringcolor = _previouscolor;
redraw();
return "";
}
public String  _t_tick() throws Exception{
show();
 // after a full turn the colours swap and the sweep starts over
if (_sweepangle>=360) { 
_swapcolor();
_sweepangle = (int) (0);
 };
_sweepangle = (int) (_sweepangle+20);
_drawsweep(_sweepangle);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
