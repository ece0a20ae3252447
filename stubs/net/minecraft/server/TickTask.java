// Stand-in for the game's TickTask: work run once the server reaches its tick.
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) {}
