package app.chat.model;

import tech.cylato.api.aigc.EmptyMarker;

/**
 * Identifiable builder that exposes its model and parameters.
 */
public interface Builder extends Identifiable {
   
    EmptyMarker getModel();

    InstructionState getParams();

    /**
     * Returns a Builder, so filter calls can be chained on the result.
     */
    Builder withFilter(InstructionState filter);
}
