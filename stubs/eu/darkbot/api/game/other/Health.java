// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.other;

public class Health {
    private int hp, maxHp, shield, maxShield;
    private long lastHpIncrease;

    /** Sets all four values; a rise in hp is remembered for hpIncreasedIn. */
    public void set(int hp, int maxHp, int shield, int maxShield) {
        if (hp > this.hp) lastHpIncrease = System.currentTimeMillis();
        this.hp = hp;
        this.maxHp = maxHp;
        this.shield = shield;
        this.maxShield = maxShield;
    }

    public int getHp() {
        return hp;
    }

    public int getShield() {
        return shield;
    }

    /** From 0 to 1; 1 while the maximum is unknown. */
    public double hpPercent() {
        return maxHp == 0 ? 1 : (double) hp / maxHp;
    }

    public double shieldPercent() {
        return maxShield == 0 ? 1 : (double) shield / maxShield;
    }

    public boolean hpIncreasedIn(int seconds) {
        return System.currentTimeMillis() - lastHpIncrease <= seconds * 1000L;
    }
}
