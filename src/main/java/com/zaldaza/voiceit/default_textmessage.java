package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class default_textmessage extends screen {
    public static default_textmessage mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return default_textmessage.class;
    }
}
