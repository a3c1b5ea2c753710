package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;

public class help extends screen {
    public static help mostCurrent;
    public static BA processBA;
    public static int _help_favorites = 0;
    public static int _help_groups = 0;
    public static int _help_meicon = 0;

    public static String _process_globals() throws Exception {
        _help_favorites = 0;
        _help_groups = 1;
        _help_meicon = 2;
        return "";
    }

    public static Class<?> getObject() {
        return help.class;
    }
}
