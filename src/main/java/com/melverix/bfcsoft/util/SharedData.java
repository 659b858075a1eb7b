/*
 * Holds one process-wide mutable boolean, which starts as false.
 */
package com.melverix.bfcsoft.util;

public class SharedData {

	public static boolean flag = false;

}
