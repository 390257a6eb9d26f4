// Stand-in for Cobblemon's CobblemonEvents: the shiny-chance event.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

/**
 * Only this event is present here; Cobblemon's CobblemonEvents holds many more.
 */
public final class CobblemonEvents {
    public static final EventObservable<ShinyChanceCalculationEvent> SHINY_CHANCE_CALCULATION = new EventObservable<>();
}
