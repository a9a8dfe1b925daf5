/*
 * Hunts Hitac NPCs across a fixed ring of maps, using game log announcements and sightings to
 * queue maps to visit, then fights the NPC and collects its boxes. Log lines matching both
 * patterns append a spawn map and its successor to a deque; seeing a Hitac in the current map
 * pushes the successor to the front. Each tick either attacks a visible Hitac and picks between
 * chasing it and collecting a HITAC box, or roams, collects boxes and, when the safety finder
 * allows, travels through MapTraveler to the deque's head or to a faction home map. Circling
 * movement scores candidate points on an orbit to choose a direction and avoid other NPCs.
 */
package com.ralravo.module.hitac;

import com.github.manolo8.darkbot.Main;
import com.ralravo.VerifierChecker;
import com.ralravo.config.HitacConfig;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.types.NpcFlag;
import eu.darkbot.api.events.EventHandler;
import eu.darkbot.api.events.Listener;
import eu.darkbot.api.extensions.Configurable;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.game.entities.Box;
import eu.darkbot.api.game.entities.Npc;
import eu.darkbot.api.game.entities.Portal;
import eu.darkbot.api.game.enums.EntityEffect;
import eu.darkbot.api.game.other.EntityInfo;
import eu.darkbot.api.game.other.GameMap;
import eu.darkbot.api.game.other.Locatable;
import eu.darkbot.api.game.other.Location;
import eu.darkbot.api.game.other.Lockable;
import eu.darkbot.api.game.other.Movable;
import eu.darkbot.api.managers.AttackAPI;
import eu.darkbot.api.managers.AuthAPI;
import eu.darkbot.api.managers.BotAPI;
import eu.darkbot.api.managers.ConfigAPI;
import eu.darkbot.api.managers.EntitiesAPI;
import eu.darkbot.api.managers.GameLogAPI;
import eu.darkbot.api.managers.HeroAPI;
import eu.darkbot.api.managers.MovementAPI;
import eu.darkbot.api.managers.StarSystemAPI;
import eu.darkbot.shared.modules.LootCollectorModule;
import eu.darkbot.shared.utils.MapTraveler;
import eu.darkbot.shared.utils.SafetyFinder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends LootCollectorModule, so pet, hero, collector, loot and collectRadius used below are
 * inherited, not declared here.
 */
@Feature(name = "Hitac Module Pika", description = "Hitac Map Pathing test")
public class Hitac extends LootCollectorModule implements Configurable<HitacConfig>, Listener {

    /**
     * Needs the whole line to match and captures the digit-dot-digit after "-=[ Hitac " as the
     * name; for example a line containing "-=[ Hitac 2.0 ..." yields "2.0".
     */
    private static final Pattern HITAC_TYPE_PATTERN = Pattern.compile(".*-=\\[ Hitac (\\d\\.\\d).*");
    /**
     * The leading greedy .* makes the last "d-d" followed by whitespace and three non-space
     * characters win; for "... 2-4 PvP ..." group 1 is "2-4" and group 2 is "PvP".
     */
    private static final Pattern HITAC_MAP_PATTERN = Pattern.compile(".*(\\d-\\d)\\s(\\S\\S\\S).*");
    protected Main main;
    protected PluginAPI api;
    protected BotAPI botApi;
    protected HeroAPI heroapi;
    protected EntitiesAPI entities;
    protected AttackAPI attackApi;
    protected MovementAPI movement;
    protected StarSystemAPI starSystem;
    protected GameLogAPI logApi;
    protected SafetyFinder safetyFinder;
    protected MapTraveler mapTraveler;

    /**
     * Kept across ticks so getTarget can keep preferring the NPC it chose last time.
     */
    private Npc targetNpc;
    /**
     * Compared with the current time in isNotWaiting and reset to 0 there when there is no valid
     * current box.
     */
    private long waitingUntil;
    /**
     * Circling direction chosen by getBestDir; it persists between ticks and also sets which way
     * npcMove rotates when a point is blocked.
     */
    protected boolean backwards = false;
    /**
     * Read in getBestDir as the cap on scoring iterations per side.
     */
    protected ConfigSetting<Integer> maxCircleIterations;
    /**
     * When true, setConfig may switch to run mode while circling a low-health target.
     */
    protected ConfigSetting<Boolean> runConfigInCircle;

    /**
     * Stores the value held by the setting when it is passed in; onLogReceived reads
     * CHASE_HITAC_PVP from it.
     */
    public void setConfig(ConfigSetting<HitacConfig> config) {
        this.config = config.getValue();
    }

    private HitacConfig config;

    /**
     * Entity collections are fetched once in the constructor and then streamed on every tick.
     */
    private final Collection<? extends Box> boxes;

    private final Collection<? extends Npc> npcs;
    private final Collection<? extends Portal> portals;

    /**
     * Queue of maps to visit: the head is the current destination; addSpawnHitac appends to the
     * tail, addNextMapHitac pushes to the head and checkHitac removes the head.
     */
    private final Deque<HitacAlien> hitacAliens = new LinkedList<>();

    /**
     * One queued map entry; map is compared case-insensitively throughout and pvp comes from the
     * star system's map data at creation.
     */
    public static class HitacAlien {
        long spawnTime;
        String map;
        String name;
        Boolean pvp;

        public HitacAlien(String name, String map, Boolean pvp) {
            this.map = map;
            this.name = name;
            this.spawnTime = System.currentTimeMillis();
            this.pvp = pvp;
        }

        @Override
        public String toString() {
            return "Hitac " + name + " | Map: " + map + " | PvP: " + pvp;
        }
    }

    /**
     * Updated at each decision point of a tick and exposed through getStatus.
     */
    String status = "";

    private final AuthAPI auth;
    public Hitac(Main main, PluginAPI api, BotAPI bot, HeroAPI hero, MovementAPI movement,
          AttackAPI attack, EntitiesAPI entities, StarSystemAPI starSystem, AuthAPI auth,
          GameLogAPI log, SafetyFinder safety, ConfigAPI config, MapTraveler mapTraveler) {
        super(api);
        // Refuses to construct unless this class carries the same signers as VerifierChecker;
        // Arrays.equals also treats two null signer arrays as equal.
        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners()))
            throw new SecurityException();
        VerifierChecker.checkAuthenticity(auth);
        this.auth = auth;
        this.main = main;
        this.api = api;
        this.botApi = bot;
        this.heroapi = hero;
        this.entities = entities;
        // All three entity collections come from the same EntitiesAPI instance and are read by
        // findBox, getTarget, score and the map checks.
        this.boxes = entities.getBoxes();
        this.npcs = entities.getNpcs();
        this.attackApi = attack;
        this.movement = movement;
        this.starSystem = starSystem;
        this.logApi = log;
        this.safetyFinder = safety;
        this.portals = entities.getPortals();

        this.mapTraveler = mapTraveler;
        // Both keys must exist in the bot's loot config or requireConfig is asked for a setting
        // that is absent.
        this.maxCircleIterations = config.requireConfig("loot.max_circle_iterations");
        this.runConfigInCircle = config.requireConfig("loot.run_config_in_circle");
    }

    @EventHandler
    public void onLogReceived(GameLogAPI.LogMessageEvent ev) {
        String log = ev.getMessage();

        Matcher matcher = HITAC_TYPE_PATTERN.matcher(log);

        if (matcher.matches()) {
            String name = matcher.group(1);
                Matcher matcher2 = HITAC_MAP_PATTERN.matcher(log);
                if (matcher2.matches()) {
                    String map = matcher2.group(1);
                    String mode = matcher2.group(2);
                    // PvP-mode spawns are queued only when CHASE_HITAC_PVP is set; the mode text
                    // is compared case-insensitively with "pvp".
                    if(this.config.CHASE_HITAC_PVP || !mode.equalsIgnoreCase("pvp")) {
                        addSpawnHitac(name, map);
                    }
                }
        }
    }

    public String getStatus() {
        return "Hitac | " + this.status;
    }

    @Override
    public boolean canRefresh() {
        // Refresh is allowed only while no attack target is set, so a fight is never interrupted
        // by it.
        return !attackApi.hasTarget();
    }

    @Override
    public void onTickModule() {
        // Nothing runs unless auth is present and both donor checks pass.
        if (auth == null || !auth.requireDonor() || !auth.isDonor())
            return;

        // Map logic and travel depend on portals, so the tick stops until they appear.
        if(this.portals.isEmpty()) {
            this.status = "Portal empty waiting for it to load";
            return;
        }
        // getTarget runs only when a Hitac is visible, and isNpcInMap has already pushed the next
        // map to the queue head by then.
        if (this.isNpcInMap() && this.getTarget()) {
            this.pet.setEnabled(true);
            this.status = "Found and attacking : " + attackApi.getTarget().getEntityInfo().getUsername();
            if(this.isNotWaiting()) {
                this.findBox();
                Box box = this.collector.currentBox;
                Npc npc = loot.getAttacker().getTargetAs(Npc.class);

                // Chases the NPC instead of a box when there is no usable box within
                // collectRadius, when an IGNORE_BOXES NPC is farther from the box than min(800, 2
                // × its radius), e.g. 600 for radius 300, or when the NPC is below 25% health.
                if (box == null || !box.isValid() || box.distanceTo(hero) > collectRadius.getValue()
                    || (npc.getInfo().hasExtraFlag(NpcFlag.IGNORE_BOXES)
                    && npc.distanceTo(box) > Math.min(800, npc.getInfo().getRadius() * 2))
                    || npc.getHealth().hpPercent() < 0.25) {
                    this.npcMove();
                    this.status = "Moving Towards & Attacking " + attackApi.getTarget().getEntityInfo().getUsername();
                } else {
                    // Sets the hero mode from the box's position, then refreshes the box choice
                    // before trying to collect.
                    this.setConfig(box);
                    this.findBox();
                    if(this.collector.tryCollectNearestBox()) this.status = "Trying to collect box";
                }
            }
            // Runs every tick while a target exists, whether or not a box is being collected.
            this.attackApi.tryLockAndAttack();
        } else {
            if (this.isNotWaiting()) {
                // With no Hitac visible the pet is disabled and the hero roams while looking for
                // HITAC boxes.
                this.pet.setEnabled(false);
                this.hero.setRoamMode();
                this.findBox();
                this.status = "finding box";
                if (this.collector.tryCollectNearestBox()) {
                    this.status = "Trying to collect box";
                } else if (this.safetyFinder.tick()) {
                    this.status = "ticking safety finder";
                    try {
                        this.checkMap();
                        this.checkHitac();
                    } catch (StarSystemAPI.MapNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    this.status = "finding safety";
                }
            } else {
                this.status = "waiting";
            }
        }
    }

    /**
     * Picks the HITAC box with the lowest priority value, breaking ties by distance to the hero.
     */
    private void findBox() {
        Box best = this.boxes
                .stream()
                .filter(box -> box.getTypeName().contains("HITAC"))
                .min(Comparator
                        .comparingInt((Box b) -> b.getInfo().getPriority())
                        .thenComparingDouble(heroapi::distanceTo))
                .orElse(null);

        // Keeps the current box until it is collected or missing; if no HITAC box is visible at
        // all the current box is cleared.
        this.collector.currentBox = this.collector.currentBox == null || best == null || this.collector.currentBox.isCollected() ? best : this.collector.currentBox;
    }

    /**
     * Without a valid current box the deadline is cleared and the module counts as not waiting.
     */
    protected boolean isNotWaiting() {
        if (this.collector.currentBox == null || !this.collector.currentBox.isValid()) {
            this.waitingUntil = 0L;
            return true;
        }
        return System.currentTimeMillis() > this.waitingUntil;
    }

    private boolean isNpcInMap() {
        // Any NPC whose username contains "Hitac" counts, minions included.
        Predicate<Npc> isHitac = npc -> npc.getEntityInfo().getUsername().contains("Hitac");
        boolean inMap = this.npcs.stream().anyMatch(isHitac);

        if(inMap) {
            // Seeing a Hitac here queues the next map in the ring ahead of everything else.
            addNextMapHitac("Hitac", this.starSystem.getCurrentMap().getName());
            this.status = "Found Hitac on Map -- adding next hitac map to visit first";
        }

        return inMap;
    }

    /**
     * Drops the head entry only when the hero is on its map, portals are loaded and no Hitac is
     * visible, so the queue advances once the map is cleared.
     */
    private void checkHitac() {
        Predicate<Npc> isHitac = npc -> npc.getEntityInfo().getUsername().contains("Hitac");
        //if on not empty map with portal and removed hitac from map and on next map to visit
        if(!this.hitacAliens.isEmpty() && !this.portals.isEmpty() && this.starSystem.getCurrentMap().getName().equalsIgnoreCase(this.hitacAliens.getFirst().map) && this.npcs.stream().noneMatch(isHitac)) {
            this.status = "HITAC NO LONGER IN MAP - removing hitac map to visit to";
            this.hitacAliens.removeFirst();
        }
    }

    /**
     * Pushes the successor of map to the queue head while keeping an entry for map itself first;
     * on 2-4 with queue [2-4, 1-3] the head is polled, 2-3 is pushed and 2-4 restored, giving
     * [2-4, 2-3, 1-3].
     */
    private void addNextMapHitac(String name, String map) {
        try {
            HitacAlien temp = null;
            if(!this.hitacAliens.isEmpty() && this.hitacAliens.getFirst().map.equalsIgnoreCase(map)) {
                temp = this.hitacAliens.pollFirst();
            }

            // Case-sensitive string switch on the exact map name; maps outside both rings add
            // nothing and only the polled entry is restored.
            switch (map) {
                case "1-3":
                    // The successor is not pushed again if it is already at the head.
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("1-4"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "1-4", this.starSystem.getByName("1-4").isPvp()));
                    break;
                case "1-4":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("3-4"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "3-4", this.starSystem.getByName("3-4").isPvp()));
                    break;
                case "3-4":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("3-3"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "3-3", this.starSystem.getByName("3-3").isPvp()));
                    break;
                case "3-3":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("2-4"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "2-4", this.starSystem.getByName("2-4").isPvp()));
                    break;
                case "2-4":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("2-3"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "2-3", this.starSystem.getByName("2-3").isPvp()));
                    break;
                case "2-3":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("1-3"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "1-3", this.starSystem.getByName("1-3").isPvp()));
                    break;
                case "4-1":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("4-3"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "4-3", this.starSystem.getByName("4-3").isPvp()));
                    break;
                case "4-2":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("4-1"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "4-1", this.starSystem.getByName("4-1").isPvp()));
                    break;
                case "4-3":
                    if(this.hitacAliens.isEmpty() || !this.hitacAliens.getFirst().map.equalsIgnoreCase("4-2"))
                        this.hitacAliens.addFirst(new HitacAlien(name, "4-2", this.starSystem.getByName("4-2").isPvp()));
                    break;
            }
            // Restoring the polled entry last keeps the current map ahead of its successor.
            if(temp != null) this.hitacAliens.addFirst(temp);
        } catch (StarSystemAPI.MapNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the announced map and then its successor, each only if no entry already has that
     * map; "1-3" on an empty queue gives [1-3, 1-4].
     */
    private void addSpawnHitac(String name, String map) {
        try {
            if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase(map))) this.hitacAliens.add(new HitacAlien(name, map, this.starSystem.getByName(map).isPvp()));
            // Same ring as addNextMapHitac: 1-3, 1-4, 3-4, 3-3, 2-4, 2-3 back to 1-3, and 4-1,
            // 4-3, 4-2 back to 4-1.
            switch (map) {
                case "1-3":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("1-4")))
                        this.hitacAliens.add(new HitacAlien(name, "1-4", this.starSystem.getByName("1-4").isPvp()));
                    break;
                case "1-4":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("3-4")))
                        this.hitacAliens.add(new HitacAlien(name, "3-4", this.starSystem.getByName("3-4").isPvp()));
                    break;
                case "3-4":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("3-3")))
                        this.hitacAliens.add(new HitacAlien(name, "3-3", this.starSystem.getByName("3-3").isPvp()));
                    break;
                case "3-3":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("2-4")))
                        this.hitacAliens.add(new HitacAlien(name, "2-4", this.starSystem.getByName("2-4").isPvp()));
                    break;
                case "2-4":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("2-3")))
                        this.hitacAliens.add(new HitacAlien(name, "2-3", this.starSystem.getByName("2-3").isPvp()));
                    break;
                case "2-3":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("1-3")))
                        this.hitacAliens.add(new HitacAlien(name, "1-3", this.starSystem.getByName("1-3").isPvp()));
                    break;
                case "4-1":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("4-3")))
                        this.hitacAliens.add(new HitacAlien(name, "4-3", this.starSystem.getByName("4-3").isPvp()));
                    break;
                case "4-2":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("4-1")))
                        this.hitacAliens.add(new HitacAlien(name, "4-1", this.starSystem.getByName("4-1").isPvp()));
                    break;
                case "4-3":
                    if(this.hitacAliens.stream().noneMatch(alien -> alien.map.equalsIgnoreCase("4-2")))
                        this.hitacAliens.add(new HitacAlien(name, "4-2", this.starSystem.getByName("4-2").isPvp()));
                    break;
            }
        } catch (StarSystemAPI.MapNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the traveler's current target and replaces it only when the queue or faction
     * rules name a different map.
     */
    private void checkMap() throws StarSystemAPI.MapNotFoundException {
        this.status = "Checking if there is hitac map to visit";
        GameMap tempMap = this.mapTraveler.target;
        if(!this.hitacAliens.isEmpty() && !this.portals.isEmpty()) {
            HitacAlien npc = this.hitacAliens.getFirst();
            GameMap map = this.starSystem.getByName(npc.map);
            // Compares GameMap references with != rather than equals.
            if (this.heroapi.getMap() != map) {
                tempMap = map;
                this.status = "Visiting Hitac Map Travelling to: " + tempMap;
            } else {
                this.status = "on Hitac Map";
            }
        }
        if(this.hitacAliens.isEmpty() && !this.portals.isEmpty()) {
            // With an empty queue, MMO heads to 1-4, EIC to 2-4 and VRU to 3-4; otherwise the hero
            // stays and the status reports being on the safe map.
            if (this.heroapi.getEntityInfo().getFaction() == EntityInfo.Faction.MMO && this.starSystem.getCurrentMap() != this.starSystem.getByName("1-4")) {
                tempMap = this.starSystem.getByName("1-4");
                this.status = "Travelling to safe map: " + tempMap;
            } else if (this.heroapi.getEntityInfo().getFaction() == EntityInfo.Faction.EIC && this.starSystem.getCurrentMap() != this.starSystem.getByName("2-4")) {
                tempMap = this.starSystem.getByName("2-4");
                this.status = "Travelling to safe map: " + tempMap;
            } else if (this.heroapi.getEntityInfo().getFaction() == EntityInfo.Faction.VRU && this.starSystem.getCurrentMap() != this.starSystem.getByName("3-4")) {
                tempMap = this.starSystem.getByName("3-4");
                this.status = "Travelling to safe map: " + tempMap;
            } else {
                this.status = "Hitac empty and in safe map - goto portal safety";
            }
        }
        // The target is reset only when it changes, so an ongoing trip is not restarted every
        // tick.
        if(tempMap != null && tempMap != this.mapTraveler.target) this.mapTraveler.setTarget(tempMap);
        // A finished trip hands control to the safety finder's state call.
        if(this.mapTraveler.isDone()) {
            this.status = "Waiting " + this.mapTraveler.target;
            this.safetyFinder.state();
        }
        // Traveling continues only while a target exists and is not reached.
        if(this.mapTraveler.target != null && !this.mapTraveler.isDone()) {
            this.mapTraveler.tick();
        }
    }

    /**
     * Ranks Hitac NPCs: the previous target without the NPC_ISH effect scores -2, any "Minion" -1,
     * others 0, then nearest first; it returns hasTarget even when no NPCs are listed.
     */
    private boolean getTarget() {
        if (!this.npcs.isEmpty()) {
            targetNpc = npcs.stream()
                    .filter(npc -> npc.getEntityInfo().getUsername().contains("Hitac"))
                    .min(Comparator
                            .comparingInt((Npc npc) -> npc == targetNpc && !npc.hasEffect(EntityEffect.NPC_ISH) ? -2
                                    : (npc.getEntityInfo().getUsername().contains("Minion")) ? -1 : 0)
                            .thenComparing(npc -> npc.distanceTo(hero)))
                    .orElse(null);

            // setTarget is called only when the choice differs from the current attack target.
            if (targetNpc != attackApi.getTarget()) attackApi.setTarget(targetNpc);
        }
        return attackApi.hasTarget();
    }

    /**
     * The target must be an Npc or the cast throws ClassCastException.
     */
    protected double getRadius(Lockable target) {
        return this.attackApi.modifyRadius(((Npc) target).getInfo().getRadius());
    }

    protected void npcMove() {
        if (!attackApi.hasTarget()) return;

        Lockable target = attackApi.getTarget();
        Location direction = movement.getDestination();
        // Aims at where the target is predicted to be after 400, and angle is measured from that
        // point to the hero.
        Location targetLoc = target.getLocationInfo().destinationInTime(400);
        double distance = heroapi.distanceTo(attackApi.getTarget());
        double angle = targetLoc.angleTo(heroapi);
        double radius = getRadius(target);
        double speed = target instanceof Movable ? ((Movable) target).getSpeed() : 0;

        boolean noCircle = attackApi.hasExtraFlag(NpcFlag.NO_CIRCLE);
        // NO_CIRCLE is ignored for radii above 750, so large-radius targets are always circled.
        if (radius > 750) noCircle = false;

        double angleDiff;
        if (noCircle) {
            // The minimum distance is max(0, min(radius − 200, radius / 2)); radius 600 gives
            // min(400, 300) = 300.
            double dist = targetLoc.distanceTo(direction),
                    min = Math.max(0, Math.min(radius - 200, radius * .5));

            // An existing destination already between min and radius from the predicted location
            // is kept, only the hero mode is updated.
            if (dist <= radius && dist >= min) {
                this.setConfig(direction);
                return;
            }
            // Otherwise picks a random distance between min and radius − 10 and a small angle
            // jitter within ±0.05 radians.
            distance = min + Math.random() * (radius - min - 10);
            angleDiff = 0.1 * Math.random() - 0.05;
        } else {
            // Shifts the orbit by radius − distance, clamped to ±radius/2 and truncated; radius
            // 500 with the hero at 800 gives −250, an orbit of 250, while the hero at 200 gives
            // +250, an orbit of 750.
            double add = (int) Math.max(Math.min(radius - distance, radius / 2), -radius / 2);
            distance = radius += add;
            // Angle step in radians: 0.625 × (hero speed + max(200, target speed)) minus the
            // hero's distance to the orbit point, floored at 0 and divided by the orbit radius.
            angleDiff = Math.max(hero.getSpeed() * .625 + Math.max(200, speed) * .625 - hero.distanceTo(Location.of(targetLoc, angle, radius)), 0) / radius;
        }
        direction = getBestDir(targetLoc, angle, angleDiff, distance);

        // Rotates 0.3 radians in the chosen direction and widens by 2 per try until a movable
        // point is found or distance reaches 10000.
        while (!movement.canMove(direction) && distance < 10000) {
            direction.toAngle(targetLoc, angle += (backwards ? -0.3 : 0.3), distance += 2);
        }
        // If no movable point was found, falls back to a point 500 from the target at the last
        // angle tried.
        if (distance >= 10000) direction.toAngle(targetLoc, angle, 500);

        this.setConfig(direction);
        movement.moveTo(direction);
    }

    protected Location getBestDir(Locatable targetLoc, double angle, double angleDiff, double distance) {
        // Iteration starts at 1, so the first scored points are one angle step away on each side.
        int maxCircleIterations = this.maxCircleIterations.getValue(), iteration = 1;
        double forwardScore = 0, backScore = 0;

        // Sums scores on both sides until their signs differ, they differ by more than 300, or the
        // cap is reached; iteration is incremented only when the 300 test fails.
        do {
            forwardScore += score(Locatable.of(targetLoc, angle + iteration * angleDiff, distance));
            backScore += score(Locatable.of(targetLoc, angle - iteration * angleDiff, distance));
        } while ((forwardScore < 0) == (backScore < 0)
                && !(Math.abs(forwardScore - backScore) > 300
                || iteration++ >= maxCircleIterations));

        // When the cap ends the loop, iteration has become cap + 1, so the previous direction is
        // kept; any other exit chooses the side with the higher total.
        if (iteration <= maxCircleIterations) backwards = backScore > forwardScore;

        return Location.of(targetLoc, angle + (angleDiff * (backwards ? -1 : 1)), distance);
    }

    /**
     * Scores 0 for a free point, −1000 if it cannot be reached, minus how far it lies inside each
     * non-target NPC's radius; radius 500 at distance 300 costs 200.
     */
    protected double score(Locatable loc) {
        return ((movement.canMove(loc) ? 0 : -1000)
                - npcs.stream()
                .filter(n -> attackApi.getTarget() != n)
                .mapToDouble(n -> Math.max(0, n.getInfo().getRadius() - n.distanceTo(loc)))
                .sum());
    }

    /**
     * Roams without a valid target, runs when enabled, the target is below 25% health and the
     * point is farther than 2 × its radius, roams beyond 3 × its radius, and otherwise uses attack
     * mode.
     */
    protected void setConfig(Locatable direction) {
        Npc target = this.attackApi.getTargetAs(Npc.class);

        if (target == null || !target.isValid())
            hero.setRoamMode();
        else if (runConfigInCircle.getValue() && target.getHealth().hpPercent() < 0.25
                && hero.distanceTo(direction) > target.getInfo().getRadius() * 2)
            hero.setRunMode();
        else if (hero.distanceTo(direction) > target.getInfo().getRadius() * 3)
            hero.setRoamMode();
        else hero.setAttackMode(target);
    }
}
