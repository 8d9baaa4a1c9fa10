/*
 * Declares twelve protobuf extension descriptors as static final fields and hands them to a given
 * registry through registerAllExtensions. Each field is created once at class initialization by
 * i_2.n or i_2.m, from a value produced by an m6 class, an m6 default, a field number between 150
 * and 153, a y_2.b_2 type and a value class. Field numbers repeat, but no two fields share both
 * the number and the first argument.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.protobuf.i_2;
import kotlin.reflect.jvm.internal.impl.protobuf.y_2;

import m6.g_2;
import m6.l_2;
import m6.q_2;
import m6.s_2;
import m6.u_2;

public abstract class ExtensionRegistry {

    /**
     * Built with i_2.n, like mapExtension, while the other ten fields use i_2.m. The two calls
     * take their arguments in different positions, so a new field should copy one of the same
     * kind.
     */
    public static final i_2.f_2 int32Extension = i_2.n(
            l_2.K(),
            0,
            null,
            null,
            151,
            y_2.b_2.INT32,
            Integer.class);

    public static final i_2.f_2 messageExtension = i_2.m(
            m6.c_2.y0(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    public static final i_2.f_2 dMessageExtension = i_2.m(
            m6.d_2.H(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    /**
     * Written as m6.i_2 in full because the simple name i_2 in this file refers to the imported
     * protobuf class.
     */
    public static final i_2.f_2 tMessageExtension = i_2.m(
            m6.i_2.a0(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    /**
     * eMessageExtension, fMessageExtension, gMessageExtension and mapExtension all take m6.n_2.Y()
     * first and differ only by number (150, 152, 153 and 151), so each number is used once with
     * that first argument.
     */
    public static final i_2.f_2 eMessageExtension = i_2.m(
            m6.n_2.Y(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    public static final i_2.f_2 fMessageExtension = i_2.m(
            m6.n_2.Y(),
            m6.b_2.z(),
            null,
            152,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    public static final i_2.f_2 gMessageExtension = i_2.m(
            m6.n_2.Y(),
            m6.b_2.z(),
            null,
            153,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    public static final i_2.f_2 mapExtension = i_2.n(
            m6.n_2.Y(), 
            m6.b_2.b_3.c_2.L(), 
            m6.b_2.b_3.c_2.L(),
            null, 
            151,
            y_2.b_2.MESSAGE, 
            m6.b_2.b_3.c_2.class);

    public static final i_2.f_2 iMessageExtension = i_2.m(
            g_2.D(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    public static final i_2.f_2 jMessageExtension = i_2.m(
            u_2.I(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    public static final i_2.f_2 kMessageExtension = i_2.m(
            q_2.X(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    public static final i_2.f_2 lMessageExtension = i_2.m(
            s_2.K(),
            m6.b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            m6.b_2.class);

    /**
     * The parameter type is spelled out in full because g_2 alone names the imported m6.g_2. Every
     * field is passed once, in declaration order, and calling this twice on one registry passes
     * each field again.
     */
    public static void registerAllExtensions(
            kotlin.reflect.jvm.internal.impl.protobuf.g_2 registry) {
        registry.a(int32Extension);
        registry.a(messageExtension);
        registry.a(dMessageExtension);
        registry.a(tMessageExtension);
        registry.a(eMessageExtension);
        registry.a(fMessageExtension);
        registry.a(gMessageExtension);
        registry.a(mapExtension);
        registry.a(iMessageExtension);
        registry.a(jMessageExtension);
        registry.a(kMessageExtension);
        registry.a(lMessageExtension);
    }
}
