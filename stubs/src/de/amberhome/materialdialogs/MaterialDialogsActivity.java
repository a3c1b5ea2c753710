// Stand-in for the MaterialDialogs library's activity base: a plain Android activity.
package de.amberhome.materialdialogs;

import android.app.Activity;

public class MaterialDialogsActivity extends Activity {
}
