package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's loader; the stand-in needs no native library.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
