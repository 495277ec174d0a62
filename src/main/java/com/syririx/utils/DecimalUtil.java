/*
 * Declares an empty utility class that holds no members.
 */
package com.syririx.utils;

public class DecimalUtil {

}
