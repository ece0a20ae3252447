// Stand-in for the game's DamageSource: the kind of damage and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public record DamageSource(String type, Entity attacker) {

    /** An entity's damage sources. */
    public static class Sources {
        public DamageSource m_269333_(LivingEntity attacker) { return new DamageSource("mob", attacker); }
    }
}
