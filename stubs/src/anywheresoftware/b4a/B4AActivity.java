// Stand-in for B4A's runtime (anywheresoftware.b4a): an activity that collects menu items.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
