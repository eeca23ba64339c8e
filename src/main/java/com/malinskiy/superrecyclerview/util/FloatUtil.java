package com.malinskiy.superrecyclerview.a;

public class a_2 {
    private static final float a = 1e-08f;

    public static boolean a(float float1, float float2) {
        return Math.abs(float1 - float2) <= a;
    }
}
