// Stand-in for the game's MobEffects: the effect the mod gives.
package net.minecraft.world.effect;

public class MobEffects {

    public static final MobEffect f_216964_ = new MobEffect("darkness");

    public record MobEffect(String id) {}
}
