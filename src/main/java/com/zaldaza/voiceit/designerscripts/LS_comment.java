/*
 * Applies a 0.3 scale rate to all views in the layout, then gives the action bar a fixed height
 * chosen by device class.
 */
package com.zaldaza.voiceit.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_comment{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
  // scale all views
  LayoutBuilder.scaleAll(views);
  
      // A landscape phone at scale 2 gets 48 × 2 = 96. If the "actionbar" key is missing, get
      // returns null and this call fails.
      if (LayoutBuilder.getScreenSize()>6.5){
          // phablet views
        views.get("actionbar").vw.setHeight((int)((64d * scale)));
    }else {
 if (LayoutBuilder.isPortrait()){
          // portrait phone views
          views.get("actionbar").vw.setHeight((int)((56d * scale)));
        }
 else {
          // landscape phone views
          views.get("actionbar").vw.setHeight((int)((48d * scale)));
        }
      }
}
}
