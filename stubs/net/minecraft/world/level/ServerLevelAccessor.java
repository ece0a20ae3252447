// Stand-in for the game's ServerLevelAccessor: a server-side level, as spawn rules see it.
package net.minecraft.world.level;

public interface ServerLevelAccessor {}
