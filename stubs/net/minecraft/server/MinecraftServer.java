// Stand-in for the game's server: one flat overworld, one player at x = 0, z = 0, the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {

    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer(long seed, long dayTime) {
        overworld = new ServerLevel(this, seed, dayTime);
        ServerPlayer player = new ServerPlayer(overworld);
        BlockPos ground = overworld.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, 0));
        player.m_7678_(0, ground.y(), 0, 0, 0);
        overworld.m_7967_(player);
        playerList.players.add(player);
        // Fired here after the overworld and its player exist; in the game the about-to-start hook
        // runs before any level is loaded.
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public ServerLevel overworld() { return overworld; }

    public PlayerList m_6846_() { return playerList; }

    public int m_129921_() { return tickCount; }

    /** One server tick, in the game's order. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public static class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> m_11314_() { return players; }
    }
}
