// slinptypeconst: B4A class module with the Android input type constants the editor uses.
package com.zaldaza.voiceit;

import android.text.InputType;

public class slinptypeconst {
public int  _type_class_text() throws Exception{
return InputType.TYPE_CLASS_TEXT;
}
public int  _type_text_flag_cap_sentences() throws Exception{
return InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
}
}
