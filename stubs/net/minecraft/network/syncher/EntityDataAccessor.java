// Stand-in for the game's EntityDataAccessor: the key of one synced entity value.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {}
