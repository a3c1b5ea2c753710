package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class search extends screen {
    public static search mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return search.class;
    }
}
