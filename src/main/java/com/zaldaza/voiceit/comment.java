package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class comment extends screen {
    public static comment mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return comment.class;
    }
}
