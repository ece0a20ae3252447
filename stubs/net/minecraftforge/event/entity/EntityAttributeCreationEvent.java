// Stand-in for Forge's EntityAttributeCreationEvent: attributes per entity type.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class EntityAttributeCreationEvent {

    /**
     * Repeat puts overwrite here; Forge throws instead.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        type.attributes = supplier;
    }
}
