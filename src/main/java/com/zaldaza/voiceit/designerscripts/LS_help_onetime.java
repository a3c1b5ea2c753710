/*
 * Scales every view, then makes imgicon square from its height and places it in the horizontal
 * centre.
 */
package com.zaldaza.voiceit.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_help_onetime{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
  // scale all views
  LayoutBuilder.scaleAll(views);
  
views.get("imgicon").vw.setWidth((int)((views.get("imgicon").vw.getHeight())));
// The new width feeds this calculation; a 1440 screen width and a 240 icon put left at 600.
views.get("imgicon").vw.setLeft((int)((1d * width / 2.0 - views.get("imgicon").vw.getWidth() / 2.0)));
}
}
