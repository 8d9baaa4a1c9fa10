/*
 * Target with a label and a suspending share call that reports completion through a Continuation
 * of Unit.
 */
package tech.cylato.ui.share;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ShareTarget {

    Object share(Continuation<? super Unit> p0);

    String getLabel();
}
