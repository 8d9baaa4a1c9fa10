// Shim under a minified library name used by compiled-form files: hands on to the Compose Color builders.
package androidx.compose.ui.graphics;

public final class v0_2 {
    private v0_2() {
    }

    public static long d(long color) {
        return ColorKt.Color(color);
    }

    public static long b(int color) {
        return ColorKt.Color(color);
    }
}
