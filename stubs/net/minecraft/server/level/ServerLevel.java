// Stand-in for the game's ServerLevel: the flat overworld the server ticks.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level implements ServerLevelAccessor {

    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, long seed, long dayTime) {
        super(false, seed, dayTime);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** The flat world's surface: the first block above the ground, whatever the heightmap. */
    public BlockPos m_5452_(Heightmap.Types heightmap, BlockPos pos) {
        return new BlockPos(pos.x(), GROUND_Y, pos.z());
    }

    /** Day time +1, every entity ticks, removed entities leave. */
    public void tick() {
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
