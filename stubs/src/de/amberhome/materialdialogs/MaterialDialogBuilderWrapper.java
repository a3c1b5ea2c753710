// Stand-in for the MaterialDialogs library's builder: a list dialog; picking an item raises
// <event>_itemselected(dialog, position, text).
package de.amberhome.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.BA;

public class MaterialDialogBuilderWrapper {
    private BA ba;
    private String eventName;
    private CharSequence title;
    private CharSequence[] items;
    private boolean itemsCallback;

    public MaterialDialogBuilderWrapper Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return this;
    }

    public MaterialDialogBuilderWrapper Title(CharSequence title) {
        this.title = title;
        return this;
    }

    public MaterialDialogBuilderWrapper Items(CharSequence[] items) {
        this.items = items;
        return this;
    }

    public MaterialDialogBuilderWrapper ItemsCallback() {
        itemsCallback = true;
        return this;
    }

    public MaterialDialogWrapper Show() {
        final MaterialDialogWrapper dw = new MaterialDialogWrapper();
        // This stub shows a plain Android AlertDialog, not the library's material-styled dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setTitle(title);
        b.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (itemsCallback)
                    ba.raiseEvent(dw, eventName + "_itemselected", dw, which, items[which].toString());
            }
        });
        dw.setObject(b.show());
        return dw;
    }
}
