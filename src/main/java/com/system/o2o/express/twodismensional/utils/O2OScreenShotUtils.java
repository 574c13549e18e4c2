/*
 * Declares a public class with no fields or methods.
 */
package com.system.o2o.express.twodismensional.utils;

public class O2OScreenShotUtils {
}
