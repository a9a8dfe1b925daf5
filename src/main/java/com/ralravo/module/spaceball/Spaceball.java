/*
 * Collects boxes and fights NPCs on a configured working map, circling the target while it
 * attacks. Construction throws SecurityException unless this class has the same signers as
 * VerifierChecker, then reads the working-map, roaming and circle settings. Each tick, for donors
 * only, it collects the nearest wanted box in the preferred zone. With no such box, after the
 * safety and map checks pass, it picks an NPC through closestNpc and orbits it using
 * moveToAnSafePosition, getBestDir and score, attacking within 800 units unless follow_only is
 * set. Without a target it roams randomly. The config field stays null until
 * setConfig(ConfigSetting) is called, and the tick reads it once a target is found.
 */
package com.ralravo.module.spaceball;

import com.ralravo.VerifierChecker;
import com.ralravo.config.SpaceballConfig;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.types.NpcFlag;
import eu.darkbot.api.extensions.Configurable;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.game.entities.Box;
import eu.darkbot.api.game.entities.Npc;
import eu.darkbot.api.game.entities.Ship;
import eu.darkbot.api.game.enums.EntityEffect;
import eu.darkbot.api.game.other.Locatable;
import eu.darkbot.api.game.other.Location;
import eu.darkbot.api.game.other.Lockable;
import eu.darkbot.api.game.other.Movable;
import eu.darkbot.api.managers.AttackAPI;
import eu.darkbot.api.managers.AuthAPI;
import eu.darkbot.api.managers.BotAPI;
import eu.darkbot.api.managers.ConfigAPI;
import eu.darkbot.api.managers.EntitiesAPI;
import eu.darkbot.api.managers.StarSystemAPI;
import eu.darkbot.shared.modules.LootCollectorModule;
import eu.darkbot.shared.modules.MapModule;
import eu.darkbot.shared.utils.SafetyFinder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

@Feature(name = "Spaceball Module Pika", description = "Spaceball")
public class Spaceball extends LootCollectorModule implements Configurable<SpaceballConfig> {

    private final PluginAPI api;
    private final BotAPI bot;
    private final Collection<? extends Box> boxes;
    private List<Box> boxesCheckList;
    private final AttackAPI attack;
    private final EntitiesAPI entities;
    private final AuthAPI auth;
    protected final SafetyFinder safety;
    protected final StarSystemAPI starSystem;
    protected final ConfigSetting<Boolean> onlyKillPreferred;
    protected final ConfigSetting<Boolean> runConfigInCircle;
    protected final ConfigSetting<Integer> maxCircleIterations;
    protected final ConfigSetting<Integer> workingMap;
    /**
     * Remembered circling direction across ticks. getBestDir updates it, and the blocked-path loop
     * steps the angle the same way.
     */
    protected boolean backwards = false;
    protected long refreshing;
    protected SpaceballConfig config;

    public Spaceball(PluginAPI api, BotAPI bot, EntitiesAPI entities, StarSystemAPI starSystem, AuthAPI auth, AttackAPI attack, ConfigAPI config, SafetyFinder safety) {
        super(api);
        if (!Arrays.equals(VerifierChecker.class.getSigners(), this.getClass().getSigners())) {
            throw new SecurityException();
        } else {
            VerifierChecker.checkAuthenticity(auth);
            this.auth = auth;
            this.api = api;
            this.bot = bot;
            this.entities = entities;
            this.boxes = entities.getBoxes();
            this.safety = safety;
            this.attack = attack;
            this.starSystem = starSystem;
            this.workingMap = config.requireConfig("general.working_map");
            this.onlyKillPreferred = config.requireConfig("general.roaming.only_kill_preferred");
            this.runConfigInCircle = config.requireConfig("loot.run_config_in_circle");
            this.maxCircleIterations = config.requireConfig("loot.max_circle_iterations");
        }
    }

    @Override
    public void onTickModule() {
        if (auth.isDonor() && auth.requireDonor()) {
            // Rebuilt every tick before collect() reads it, so collect works only on this tick's
            // list.
            this.boxesCheckList = this.boxes.stream().filter((box) -> box.getInfo().shouldCollect() && box.isValid() && this.movement.isInPreferredZone(box)).collect(Collectors.toList());
            if (!this.boxesCheckList.isEmpty()) {
                this.collect();
            } else {
                // A false result means safety is handling the hero or the module was switched to
                // MapModule, so nothing else happens this tick.
                if (this.checkDangerousAndCurrentMap()) {
                    this.pet.setEnabled(true);
                    if (this.findTarget()) {
                        this.moveToAnSafePosition();
                        if (!this.config.follow_only) {
                            if (this.hero.distanceTo(this.attack.getTarget()) <= 800.0D) {
                                this.attack.tryLockAndAttack();
                            }
                        } else {
                            return;
                        }
                    } else {
                        this.hero.setRoamMode();
                        // Picks a new random destination once within 20 units of the current one,
                        // or when out of the map.
                        if (this.hero.distanceTo(this.movement.getDestination()) < 20.0D || this.movement.isOutOfMap()) {
                            this.movement.moveRandom();
                        }

                    }
                }
            }
        }
    }

    protected boolean findTarget() {
        // closestNpc may return null, which clears the target, so hasTarget then reports false.
        this.attack.setTarget(this.closestNpc(this.hero));
        return this.attack.hasTarget();
    }

    /**
     * Aims at where the target will be 250 ms ahead. NO_CIRCLE targets get a random point inside a
     * ring around them, and all others an orbit point whose radius is corrected toward the hero's
     * current distance.
     */
    protected void moveToAnSafePosition() {
        if (this.attack.hasTarget()) {
            Lockable target = this.attack.getTarget();
            Location direction = this.movement.getDestination();
            Location targetLoc = target.getLocationInfo().destinationInTime(250L);
            double distance = this.hero.distanceTo(this.attack.getTarget());
            double angle = targetLoc.angleTo(this.hero);
            double radius = this.getRadius(target);
            double speed = target instanceof Movable ? ((Movable)target).getSpeed() : 0.0D;
            boolean noCircle = this.attack.hasExtraFlag(NpcFlag.NO_CIRCLE);
            // Targets with a radius above 750 are always circled, even when NO_CIRCLE is set.
            if (radius > 750.0D) {
                noCircle = false;
            }

            double angleDiff;
            if (noCircle) {
                double dist = targetLoc.distanceTo(direction);
                // Inner edge of the ring. Radius 600 gives min(400, 300) = 300, radius 300 gives
                // 100, and radius 100 gives max(0, -100) = 0.
                double minRad = Math.max(0.0D, Math.min(radius - 200.0D, radius * 0.5D));
                // A current destination already inside the ring is kept, and only the ship mode is
                // adjusted.
                if (dist <= radius && dist >= minRad) {
                    this.setConfig(direction);
                    return;
                }

                // The new point lies at a random distance from minRad up to 10 units short of
                // radius, with an angle jitter of ±0.05 rad.
                distance = minRad + Math.random() * (radius - minRad - 10.0D);
                angleDiff = Math.random() * 0.1D - 0.05D;
            } else {
                double maxRadFix = radius / 2.0D;
                // The correction is clamped to ±radius/2 and truncated to int. Radius 500 at
                // distance 300 gives +200, so the orbit is 700; at distance 900 it is clamped to
                // -250, so the orbit is 250.
                double radiusFix = (int)Math.max(Math.min(radius - distance, maxRadFix), -maxRadFix);
                distance = radius += radiusFix;
                // The angular step in radians is the travel budget (0.625 of hero speed plus 0.625
                // of max(200, target speed)) minus the hero's distance to the orbit point, divided
                // by the radius. Hero 400, target 300, gap 100 and radius 500 give (250 + 187.5 -
                // 100) / 500 = 0.675.
                angleDiff = Math.max(this.hero.getSpeed() * 0.625D + Math.max(200.0D, speed) * 0.625D - this.hero.distanceTo(Location.of(targetLoc, angle, radius)), 0.0D) / radius;
            }

            direction = this.getBestDir(targetLoc, angle, angleDiff, distance);

            // While the point is unreachable, rotates 0.3 rad in the remembered direction and
            // pushes out 2 units, giving up at 10000.
            while(!this.movement.canMove(direction)) {
                if (!(distance < 10000.0D)) {
                    break;
                }

                direction.toAngle(targetLoc, angle += this.backwards ? -0.3D : 0.3D, distance += 2.0D);
            }

            // When no reachable point was found, falls back to 500 units from the target at the
            // last angle tried.
            if (distance >= 10000.0D) {
                direction.toAngle(targetLoc, angle, 500.0D);
            }

            this.setConfig(direction);
            this.movement.moveTo(direction);
        }
    }

    /**
     * Sums scores at growing angular offsets on both sides. It stops when the sums differ in sign,
     * differ by more than 300, or the limit is hit. iteration++ is evaluated only when the first
     * two tests pass, so with a limit of 3 a full run ends with iteration 4.
     */
    protected Location getBestDir(Locatable targetLoc, double angle, double angleDiff, double distance) {
        int maxCircleIterations = this.maxCircleIterations.getValue();
        int iteration = 1;
        double forwardScore = 0.0D;
        double backScore = 0.0D;

        // Score both circling directions until one is clearly better or the iteration limit is reached
        do {
            forwardScore += this.score(Locatable.of(targetLoc, angle + angleDiff * iteration, distance));
            backScore += this.score(Locatable.of(targetLoc, angle - angleDiff * iteration, distance));
        } while((forwardScore < 0.0D) == (backScore < 0.0D) && !(Math.abs(forwardScore - backScore) > 300.0D) && iteration++ < maxCircleIterations);

        // True only when the loop stopped on a clear result, so an undecided comparison keeps the
        // previous direction.
        if (iteration <= maxCircleIterations) {
            this.backwards = backScore > forwardScore;
        }

        return Location.of(targetLoc, angle + angleDiff * (this.backwards ? -1 : 1), distance);
    }

    protected double score(Locatable loc) {
        // A point scores 0 when reachable and -1000 when not. It then loses the overlap into the
        // radius of every NPC other than the target: an NPC of radius 500 at 300 units costs 200.
        return (this.movement.canMove(loc) ? 0 : -1000) - this.entities.getNpcs().stream().filter((n) -> this.attack.getTarget() != n).mapToDouble((n) -> Math.max(0.0D, n.getInfo().getRadius() - n.distanceTo(loc))).sum();
    }

    protected double getRadius(Lockable target) {
        if (target instanceof Npc) {
            // The radius is the NPC's configured radius as adjusted by AttackAPI.modifyRadius. Any
            // other Lockable throws.
            return this.attack.modifyRadius(((Npc)target).getInfo().getRadius());
        } else {
            throw new UnsupportedOperationException("LootModule doesn't support non-npc radius. Extend it and implement your own.");
        }
    }

    protected void setConfig(Locatable direction) {
        Npc target = this.attack.getTargetAs(Npc.class);
        if (target != null && target.isValid()) {
            // With radius 500, a destination over 1000 away gives run mode when run-in-circle is
            // on and the target is under 25% health. Over 1500 away gives roam, and anything
            // closer gives attack mode.
            if (this.runConfigInCircle.getValue() && target.getHealth().hpPercent() < 0.25D && this.hero.distanceTo(direction) > target.getInfo().getRadius() * 2.0D) {
                this.hero.setRunMode();
            } else if (this.hero.distanceTo(direction) > target.getInfo().getRadius() * 3.0D) {
                this.hero.setRoamMode();
            } else {
                this.hero.setAttackMode(target);
            }
        } else {
            this.hero.setRoamMode();
        }

    }

    private Npc closestNpc(Locatable location) {
        Lockable target = this.attack.getTarget();
        // Bonus that keeps the current target when it is locked or within 600 units: 20 - (int)(hp
        // × 10). Full health gives 10 and 25% health gives 18, which lowers its priority value.
        int extraPriority = this.attack.hasTarget() && (this.hero.getLocalTarget() == target || this.hero.distanceTo(target) < 600.0D) ? 20 - (int)(target.getHealth().hpPercent() * 10.0D) : 0;
        return this.entities.getNpcs().stream().filter((n) -> {
            // The current target stays eligible while the hero attacks it. Others must pass the
            // preferred-zone rule, shouldKill and a closest distance under 500. shouldKill may
            // blacklist NPCs as a side effect.
            return n == target && this.hero.isAttacking(target) || (!this.onlyKillPreferred.getValue() || this.movement.isInPreferredZone(n)) && this.shouldKill(n) && this.movement.getClosestDistance(n) < 500.0D;
        }).min(Comparator.<Npc>comparingInt((n) -> {
            return n.getInfo().getPriority() - (n == target ? extraPriority : 0);
        }).thenComparing((n) -> {
            return n.getHealth().hpPercent();
        }).thenComparing((n) -> {
            return n.distanceTo(location);
        })).orElse(null);
    }

    private boolean shouldKill(Npc n) {
        boolean attacked = this.isAttackedByOthers(n);
        // Leech-only NPCs need the hero's energy leech effect. Whether others are attacking it
        // decides IGNORE_ATTACKED and ATTACK_SECOND NPCs. Passive NPCs count only when they attack
        // the hero or their username contains "Invoke".
        return n.getInfo().getShouldKill() && !n.isBlacklisted() && (this.hero.hasEffect(EntityEffect.ENERGY_LEECH) || !n.getInfo().hasExtraFlag(NpcFlag.LEECH_ONLY)) && (n.getInfo().hasExtraFlag(NpcFlag.IGNORE_ATTACKED) || !attacked) && (!n.getInfo().hasExtraFlag(NpcFlag.ATTACK_SECOND) || attacked) && (n.getEntityInfo().getUsername().contains("Invoke") || !n.getInfo().hasExtraFlag(NpcFlag.PASSIVE) || n.isAttacking(this.hero));
    }

    protected boolean isAttackedByOthers(Npc npc) {
        // Returns at the first ship attacking the NPC and blacklists it for 20000 ms unless it has
        // IGNORE_ATTACKED, so this check changes state.
        for (Ship ship : this.entities.getShips()) {
            if (!ship.isAttacking(npc)) {
                continue;
            }

            if (!npc.getInfo().hasExtraFlag(NpcFlag.IGNORE_ATTACKED)) {
                npc.setBlacklisted(20000L);
            }

            return true;
        }

        return false;
    }

    protected boolean checkDangerousAndCurrentMap() {
        // Safety is told it is refreshing while the current time has not passed the stored
        // refreshing time.
        this.safety.setRefreshing(System.currentTimeMillis() <= this.refreshing);
        return this.safety.tick() && this.checkMap();
    }

    protected boolean checkMap() {
        // Off the working map with portals visible, it hands the bot to a new MapModule aimed at
        // that map and returns false. With no portals it returns true.
        if (!this.workingMap.getValue().equals(this.starSystem.getCurrentMap().getId()) && !this.entities.getPortals().isEmpty()) {
            this.bot.setModule(new MapModule(this.api, true)).setTarget(this.starSystem.getOrCreateMapById(this.workingMap.getValue()));
            return false;
        } else {
            return true;
        }
    }

    public void collect() {
        // Takes the nearest box by straight-line distance and leaves it to any player headed
        // exactly onto it who arrives sooner.
        this.boxesCheckList.stream().min(Comparator.comparingDouble(this.hero::distanceTo)).ifPresent((box) -> {
            try {
                double heroTimeTo = this.hero.timeTo(box);
                // Only players whose destination is exactly on the box count, compared by time to
                // reach it: the box is left to a player who gets there first.
                boolean contested = this.entities.getPlayers().stream().filter((player) -> player.getDestination().isPresent()).filter((player) -> player.getDestination().get().distanceTo(box) == 0.0D).anyMatch((player) -> heroTimeTo > player.timeTo(box));
                if (!contested) {
                    // Keeps moving toward the box unless it is valid, within 250 units and within
                    // collectRadius, not collected, and no collection is already in progress; only
                    // then is it handed to the collector.
                    if (!box.isValid() || !(this.hero.distanceTo(box) < 250.0D) || this.hero.hasEffect(EntityEffect.BOX_COLLECTING) || box.isCollected() || box.distanceTo(this.hero) > this.collectRadius.getValue()) {
                        this.movement.moveTo(box);
                    } else {
                        this.collector.currentBox = box;
                        this.collector.tryCollectNearestBox();
                    }
                }
            } catch (Exception e) {
                System.out.println("Error In Box Collection");
                e.printStackTrace();
            }

        });
    }

    public void setConfig(ConfigSetting<SpaceballConfig> configSetting) {
        // Stores the current value, which the tick reads for follow_only.
        this.config = configSetting.getValue();
    }

}
