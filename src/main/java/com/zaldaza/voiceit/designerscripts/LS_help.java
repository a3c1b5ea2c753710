package com.zaldaza.voiceit.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_help{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
// Set the rate before scaleAll, which applies it.
LayoutBuilder.setScaleRate(0.3);
  // scale all views
  LayoutBuilder.scaleAll(views);
  
      // Overrides the scaled actionbar height; exactly 6.5 counts as a phone.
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
// place the tab host below the action bar and fill the rest of the screen
views.get("tabhelp").vw.setTop((int)((views.get("actionbar").vw.getTop() + views.get("actionbar").vw.getHeight())));
// Needs the actionbar height set above; height 800 with the bar at 0 and 112 high leaves 688.
views.get("tabhelp").vw.setHeight((int)((1d * height  - (views.get("actionbar").vw.getTop() + views.get("actionbar").vw.getHeight()))));
}
}
