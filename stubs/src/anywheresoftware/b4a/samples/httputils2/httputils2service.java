// Stand-in for B4A's HttpUtils2 service: only its type is named by the app's modules.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
