// Test-only stand-in. RxJava 1 asks the JVM's system class loader for android.os.Build$VERSION to learn whether it
// runs on Android; there the real class (android-all on the test classpath) needs Android's native runtime in its
// static init and throws. This copy comes first on the test classpath and answers "not Android" (SDK 0);
// Robolectric's sandbox, where the app runs, still loads the real class from android-all.
package android.os;

public class Build {
    public static class VERSION {
        /**
         * Integer.valueOf keeps SDK_INT from being a compile-time constant, so readers fetch 0
         * from this class at run time instead of inlining it.
         */
        public static final int SDK_INT = Integer.valueOf(0);
    }
}
