// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.config.types.NpcFlag;
import eu.darkbot.api.game.other.Lockable;

public interface AttackAPI {
    boolean hasTarget();

    Lockable getTarget();

    /** The target when it is of that type, else null. */
    <T extends Lockable> T getTargetAs(Class<T> type);

    void setTarget(Lockable target);

    void tryLockAndAttack();

    double modifyRadius(double radius);

    boolean hasExtraFlag(NpcFlag flag);
}
