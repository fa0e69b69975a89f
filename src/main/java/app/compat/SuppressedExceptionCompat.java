/*
 * Attaches a suppressed exception to its cause. It uses Throwable.addSuppressed when the runtime
 * reports API level 19 or higher, or when no Android level can be read, and otherwise falls back
 * to the Kotlin platform default. The API level is read once, by reflection, into a static field.
 */
package app.compat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.PlatformImplementations;

import java.lang.reflect.InvocationTargetException;

/**
 * 补充异常情况兼容性
 */
public class SuppressedExceptionCompat extends PlatformImplementations {

    @Override
    public final void addSuppressed(Throwable cause,
                                    Throwable throwable) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        // A null level means Build.VERSION could not be read, as on a plain JVM, so the standard
        // Java method is used.
        if (BuildVersion.sdkInt == null || BuildVersion.sdkInt >= 19) {
            cause.addSuppressed(throwable);
        } else {
            super.addSuppressed(cause, throwable);
        }
    }

    public static final class BuildVersion {
        public static final Integer sdkInt;

        static {
            Integer integer;

            try {
                Object object = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);

                if (object instanceof Integer) integer = (Integer) object;
                else integer = null;

            } catch (Throwable e) {
                integer = null;
            }
            // Non-integer values, lookup failures and values of zero or below all leave sdkInt
            // null.
            sdkInt = integer != null && integer > 0 ? integer : null;
        }
    }
}
