package tech.cylato.ui.dev;

/**
 * The dev options other parts of the app read.
 */
public interface DevMarker
{
    boolean isInsertMockedWorkerTask();

    boolean isBypassSubscribedOnly();
}
