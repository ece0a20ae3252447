// Stand-in for the game's Level: its random, day time, entities and the blocks of a flat world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {

    /** The flat world's ground surface: stone below it, air from it up. */
    public static final int GROUND_Y = 64;

    public final boolean f_46443_;
    private final RandomSource random;
    protected long dayTime;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(boolean clientSide, long seed, long dayTime) {
        this.f_46443_ = clientSide;
        // Seeded from the world seed, so runs repeat; the game's level random is not tied to the
        // seed.
        this.random = new RandomSource(seed);
        this.dayTime = dayTime;
    }

    public RandomSource m_213780_() { return random; }

    /** Night runs from time of day 13000 to 23000. */
    public boolean m_46461_() {
        long timeOfDay = dayTime % 24000;
        return timeOfDay < 13000 || timeOfDay >= 23000;
    }

    public long m_46468_() { return dayTime; }

    public List<Entity> entities() { return entities; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, Entity.AABB box) {
        return entities.stream()
                .filter(e -> type.isInstance(e) && e.m_6084_() && e.m_20191_().intersects(box))
                .map(type::cast).toList();
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, (pos.y() < GROUND_Y ? Blocks.STONE : Blocks.AIR).m_49966_());
    }

    /**
     * Always reports success; the game's setBlock gives false when the state does not change.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        if (state.block().carriesSign()) blockEntities.put(pos, new SignBlockEntity());
        else blockEntities.remove(pos);
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
}
