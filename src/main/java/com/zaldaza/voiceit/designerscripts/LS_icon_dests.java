/*
 * Scales every view of this layout with a 0.3 rate, and no view is sized or placed explicitly.
 */
package com.zaldaza.voiceit.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_icon_dests{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
  // scale all views
  LayoutBuilder.scaleAll(views);
  
}
}
