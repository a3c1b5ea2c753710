package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class settings extends screen {
    public static settings mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return settings.class;
    }
}
