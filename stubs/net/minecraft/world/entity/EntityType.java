// Stand-in for the game's EntityType: its factory, size and the attributes registered for it.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    private final Builder<T> builder;
    private final String id;
    /** Put by EntityAttributeCreationEvent; a living entity of a type without it cannot be created. */
    public AttributeSupplier attributes;

    private EntityType(Builder<T> builder, String id) {
        this.builder = builder;
        this.id = id;
    }

    public T m_20615_(Level level) { return builder.factory.create(this, level); }

    public float width() { return builder.width; }

    public float height() { return builder.height; }

    @Override
    public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /** The stand-in has no network: tracking range and update interval change nothing. */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored here; the game's type keeps it.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) { return this; }

        public Builder<T> m_20717_(int interval) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(this, id); }
    }
}
