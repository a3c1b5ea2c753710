// Stand-in for B4A's runtime (anywheresoftware.b4a): a button; a click raises <event>_click.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
