package tech.cylato.ui.dev;

/**
 * Empty marker type with no members; it declares nothing for implementers to provide.
 */
public interface DevMarker
{
}
