package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class me_2 extends screen {
    public static me_2 mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return me_2.class;
    }
}
