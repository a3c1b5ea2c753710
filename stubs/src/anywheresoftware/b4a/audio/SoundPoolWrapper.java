// Stand-in for B4A's Audio library: the sound pool, which the app creates but does not play.
package anywheresoftware.b4a.audio;

public class SoundPoolWrapper {
}
