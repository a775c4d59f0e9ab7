package com.umeng.socialize;

import android.app.Dialog;

// Stand-in for the Umeng share SDK's Config (not served): the dialog the app hands over to be
// shown while a share runs. The stand-in shares nothing, so it never shows it.
public class Config {

    public static Dialog dialog;
}
