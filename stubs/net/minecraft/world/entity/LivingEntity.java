// Stand-in for the game's LivingEntity: health, hurt, effects, attributes of its type.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {

    public float f_20883_;
    public float f_20885_;
    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffects.MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes registered for " + type);
        this.attributes = type.attributes;
        this.health = (float) m_21133_(Attributes.f_22276_);
    }

    public float getHealth() { return health; }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || !m_6084_()) return false;
        // Health just drops, clamped at zero, with no armor, hurt cooldown or death handling as in
        // the game.
        health = Math.max(0, health - amount);
        return true;
    }

    public double m_21133_(Attributes.Attribute attribute) { return attributes.getValue(attribute); }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any effect of the same kind, where the game keeps the stronger or longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(MobEffectInstance::tickDown);
        if (!m_9236_().f_46443_) serverAiStep();
        List<Entity> touching = m_9236_().m_45976_(Entity.class, m_20191_());
        for (Entity other : touching) {
            if (other != this && other.m_6094_()) m_7324_(other);
        }
    }

    protected void serverAiStep() {}
}
