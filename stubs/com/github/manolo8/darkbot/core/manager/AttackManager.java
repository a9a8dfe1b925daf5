// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.Main;

import eu.darkbot.api.config.types.NpcFlag;
import eu.darkbot.api.game.entities.Npc;
import eu.darkbot.api.game.other.Lockable;
import eu.darkbot.api.managers.AttackAPI;

/** The hero's target: chosen with setTarget, then locked and shot at. */
public class AttackManager implements AttackAPI {
    private final Main main;
    private Lockable target;

    public AttackManager(Main main) {
        this.main = main;
    }

    public boolean hasTarget() {
        return target != null && target.isValid();
    }

    public Lockable getTarget() {
        return target;
    }

    public <T extends Lockable> T getTargetAs(Class<T> type) {
        return type.isInstance(target) ? type.cast(target) : null;
    }

    public void setTarget(Lockable target) {
        if (target == this.target) return;
        this.target = target;
        main.act("target " + target);
    }

    public void tryLockAndAttack() {
        if (!hasTarget() || main.hero.isAttacking(target)) return;
        main.hero.localTarget = target;
        main.hero.target = target;
        main.act("attack " + target);
    }

    public double modifyRadius(double radius) {
        return radius;
    }

    public boolean hasExtraFlag(NpcFlag flag) {
        return target instanceof Npc npc && npc.getInfo().hasExtraFlag(flag);
    }
}
