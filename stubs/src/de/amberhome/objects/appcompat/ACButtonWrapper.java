// Stand-in for the AppCompat library's button: B4A's Button; a click raises <event>_click.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.objects.ButtonWrapper;

public class ACButtonWrapper extends ButtonWrapper {
}
