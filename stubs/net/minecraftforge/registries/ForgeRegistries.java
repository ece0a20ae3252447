// Stand-in for Forge's ForgeRegistries: the registries the mod fills, by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {

    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>();

    public static class Registry<T> {
        private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

        void register(ResourceLocation id, T value) {
            if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        }

        public T getValue(ResourceLocation id) { return entries.get(id); }

        public ResourceLocation getKey(T value) {
            return entries.entrySet().stream().filter(e -> e.getValue() == value)
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
