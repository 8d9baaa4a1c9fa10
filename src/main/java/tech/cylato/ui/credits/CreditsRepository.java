package tech.cylato.ui.credits;

/**
 * load returns a plain Object, so callers must cast the result.
 */
public interface CreditsRepository {
    Object load(z5.c_2 continuation);

    void clear();

    void refresh();
}
