package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class beta_info extends screen {
    public static beta_info mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return beta_info.class;
    }
}
