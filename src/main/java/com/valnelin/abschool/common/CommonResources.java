/*
 * Holds one process-wide static Context, null until something assigns it.
 */
package com.valnelin.abschool.common;

import android.content.Context;

public class CommonResources {
    public static Context COMMON_CONTEXT = null;
}
