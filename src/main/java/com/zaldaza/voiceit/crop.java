package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class crop extends screen {
    public static crop mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return crop.class;
    }
}
