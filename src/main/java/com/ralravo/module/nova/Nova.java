/*
 * Takes the hero to the map named by the Nova task's working_map and walks it to a headquarters
 * station there, then hands control back once both of the task's agent counters reach zero. The
 * plugin constructor resolves every API from PluginAPI, delegates to the injected constructor, and
 * then sets the map traveler and the task. onTickModule dereferences both of those, and the
 * injected constructor alone leaves them null. The status shown is the task's own status string.
 */
package com.ralravo.module.nova;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.game.entities.Station;
import eu.darkbot.api.game.other.GameMap;
import eu.darkbot.api.managers.BotAPI;
import eu.darkbot.api.managers.EntitiesAPI;
import eu.darkbot.api.managers.HeroAPI;
import eu.darkbot.api.managers.MovementAPI;
import eu.darkbot.api.managers.StarSystemAPI;
import eu.darkbot.api.utils.Inject;
import eu.darkbot.shared.modules.TemporalModule;
import eu.darkbot.shared.utils.MapTraveler;

import java.util.Collection;

public class Nova extends TemporalModule {

    protected HeroAPI heroAPI;
    protected MapTraveler mapTraveler;
    protected MovementAPI movement;
    protected StarSystemAPI starSystemAPI;
    protected com.ralravo.tasks.nova.Nova novaTask;
    /**
     * Taken once from getStations at construction and iterated again on every later tick.
     */
    protected Collection<? extends Station> stations;

    public Nova(PluginAPI api, MapTraveler mapTraveler, com.ralravo.tasks.nova.Nova novaTask) {
        this(api.getAPI(BotAPI.class), api.getAPI(HeroAPI.class), api.getAPI(MovementAPI.class), api.getAPI(StarSystemAPI.class), api.getAPI(EntitiesAPI.class));
        this.mapTraveler = mapTraveler;
        this.novaTask = novaTask;
    }

    @Inject
    public Nova(BotAPI api, HeroAPI heroAPI, MovementAPI movement, StarSystemAPI starSystemAPI, EntitiesAPI entities) {
        super(api);
        this.heroAPI = heroAPI;
        this.movement = movement;
        this.starSystemAPI = starSystemAPI;
        this.stations = entities.getStations();
    }

    @Override
    public void onTickModule() {
        // When both agent counters are zero the swap is finished and control goes back; the rest
        // of this tick does not run.
        if (novaTask.agentToUnequip == 0 && novaTask.agentToEquip == 0) {
            novaTask.setStatus("Agents Changed - Temporal Module");
            this.goBack();
            return;
        }
        GameMap equipMap;
        try {
             equipMap = starSystemAPI.getByName(novaTask.novaConfig.working_map);
            // Compared by reference, so movement is stopped and the traveler retargeted only when
            // its target is some other map object, not on every tick.
            if (mapTraveler.target != equipMap) {
                movement.stop(true);
                novaTask.setStatus("Going to travel to Equip map - Temporal Module");
                mapTraveler.setTarget(equipMap);
            } else if (starSystemAPI.getCurrentMap() == equipMap && !movement.isMoving()) {
                for (Station station : stations) {
                    if (station instanceof Station.Headquarter && station.distanceTo(heroAPI) > 1000) {
                        novaTask.setStatus("Moving to Base - Temporal Module");
                        movement.moveTo(station);
                    }
                }
            }
            // Also ticks on the same tick the target was just set, so travel starts at once.
            if (mapTraveler.target != null && !mapTraveler.isDone()) mapTraveler.tick();

        } catch (StarSystemAPI.MapNotFoundException e) {
            // An unknown working_map name ends the tick with an unchecked exception instead of
            // being skipped.
            throw new RuntimeException(e);
        }

    }

    @Override
    public String getStatus() {
        return novaTask.status;
    }
}
