/*
 * Turns a color string into a t0_2, or null. It tries an rgb or rgba pattern first and a six-digit
 * hex pattern second.
 */
package net.fenbevo.donut.common.utils;

import androidx.compose.ui.graphics.t0_2;
import androidx.compose.ui.graphics.v0_2;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import net.fenbevo.donut.common.exts.TextExtsKt;

import w5.t_2;

public abstract class ColorParser {
    /**
     * Each channel takes one to three digits, so values above 255, such as 300, still match. The
     * optional tail needs a comma, exactly one whitespace character and one digit, and that digit
     * is never read.
     */
    private static final Regex rgbPattern = new Regex("rgba?\\((\\d{1,3}),\\s*(\\d{1,3}),\\s*(\\d{1,3})(,\\s\\d)?\\)");
    private static final Regex hexPattern = new Regex("#[0-9a-fA-F]{6}");

    public static final t0_2 parseColor(String str) {
        if (str == null) {
            return null;
        }
        // For "rgb(10, 20, 30)", groups 1 to 3 hold "10", "20" and "30", which become the three
        // int channels.
        MatchResult matchResult = Regex.d(rgbPattern, str, 0, 2, null);
        if (matchResult != null) {
            MatchResult.b_2 destructured = matchResult.a();
            String red = (String) destructured.a().b().get(1);
            String green = (String) destructured.a().b().get(2);
            String blue = (String) destructured.a().b().get(3);
            try {
                w5.s_2.a_2 companion = w5.s_2.a;
                return t0_2.j(v0_2.f(Integer.parseInt(red), Integer.parseInt(green), Integer.parseInt(blue), 0, 8, null));
            } catch (Throwable th) {
                // An unparsable rgb match falls through to the hex check
                w5.s_2.a_2 companion2 = w5.s_2.a;
                w5.s_2.a(w5.s_2.b(t_2.a(th)));
            }
        }
        // Only a hex failure is logged, under the tag "ColorUtils" together with the input string.
        // An rgb failure leaves no log entry.
        if (hexPattern.i(str)) {
            try {
                w5.s_2.a_2 companion3 = w5.s_2.a;
                return t0_2.j(TextExtsKt.parseColorLong(str));
            } catch (Throwable th2) {
                w5.s_2.a_2 companion4 = w5.s_2.a;
                Throwable exception = w5.s_2.d(w5.s_2.b(t_2.a(th2)));
                if (exception != null) {
                    LoggerKt.configurator.logger("ColorUtils").error("Failed to parse color: " + str, exception);
                }
                return null;
            }
        }
        return null;
    }
}
