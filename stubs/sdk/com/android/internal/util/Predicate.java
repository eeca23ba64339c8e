// Stand-in for the Android framework: the hidden interface Fresco 0.9.0 needs, gone from SDK 35.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
