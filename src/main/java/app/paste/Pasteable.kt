/*
 * Pairs an outgoing paste payload with the resources provider used to create it.
 */
package app.paste

import tech.cylato.fromsnowdance.PastePayload

data class Pasteable(val payload: PastePayload, val resourcesProvider: ResourcesProvider)
