// Stand-in for B4A's Phone library: its content chooser, which picks a file of a type through
// ACTION_GET_CONTENT and raises <event>_result(success, dir, file).
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void Show(final BA ba, String mimeType, String title) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType(mimeType);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult(new BA.IOnActivityResult() {
                public void ResultArrived(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                        ba.raiseEvent(null, eventName + "_result", true, File.CONTENT, data.getData().toString());
                    else
                        ba.raiseEvent(null, eventName + "_result", false, "", "");
                }
            }, Intent.createChooser(i, title));
        }
    }
}
