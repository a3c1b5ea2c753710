// Stand-in for B4A's runtime (anywheresoftware.b4a): key codes, as Android's KeyEvent has them.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
