// Stand-in for the game's MobSpawnType: why an entity is being spawned.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, CHUNK_GENERATION, SPAWNER, MOB_SUMMONED, SPAWN_EGG, COMMAND }
