/*
 * Adds one yes-or-no query, hasAnnotations, to whatever the extended c_2 interface requires.
 */
package app.annotations;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2;

public interface AnnotationHolder extends c_2 {

    boolean hasAnnotations();
}
