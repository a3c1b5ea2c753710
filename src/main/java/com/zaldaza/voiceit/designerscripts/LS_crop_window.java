/*
 * Scales all views, then turns panel2 into a square half the screen height tall, centred on the
 * screen.
 */
package com.zaldaza.voiceit.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_crop_window{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
  // scale all views
  LayoutBuilder.scaleAll(views);
  
views.get("panel2").vw.setTop((int)((0.25 * height)));
views.get("panel2").vw.setHeight((int)((0.75 * height - 0.25 * height)));
views.get("panel2").vw.setWidth((int)((views.get("panel2").vw.getHeight())));
// Left is computed from the width set just above. With width 480 and height 800, panel2 becomes a
// 400 square with top 200 and left 40.
views.get("panel2").vw.setLeft((int)((1d * width / 2.0 - views.get("panel2").vw.getWidth() / 2.0)));
}
}
