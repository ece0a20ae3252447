// Stand-in for the game's MobEffectInstance: an effect with its remaining ticks.
package net.minecraft.world.effect;

public class MobEffectInstance {

    private final MobEffects.MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffects.MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffects.MobEffect getEffect() { return effect; }

    public int getDuration() { return duration; }

    /** One tick less; true once it has run out. */
    public boolean tickDown() { return --duration <= 0; }
}
