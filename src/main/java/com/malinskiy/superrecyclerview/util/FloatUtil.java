/*
 * Checks two floats for equality within an absolute tolerance of 1e-8.
 */
package com.malinskiy.superrecyclerview.util;

public class FloatUtil {
    private static final float EPSILON = 1e-08f;

    public static boolean compareFloats(float f1, float f2) {
        return Math.abs(f1 - f2) <= EPSILON;
    }
}
