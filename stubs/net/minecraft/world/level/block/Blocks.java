// Stand-in for the game's Blocks: the blocks of a flat world and the two signs.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Blocks {

    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", false);
    public static final Block f_50095_ = new Block("oak_sign", true);
    public static final Block f_50158_ = new Block("oak_wall_sign", true);

    /** A block; a sign carries a sign block entity. */
    public record Block(String id, boolean carriesSign) {
        public BlockState m_49966_() { return new BlockState(this); }
    }
}
