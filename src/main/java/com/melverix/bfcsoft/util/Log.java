/*
 * Sends debug and info messages to the Android log under the fixed tag BFC.
 */
package com.melverix.bfcsoft.util;

public class Log {
    public static final String TAG = "BFC";
    public static void d(String msg){
        android.util.Log.d(TAG, msg);
    }
    
    public static void i(String msg){
        android.util.Log.i(TAG, msg);
    }
}
