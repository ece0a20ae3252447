// Stand-in for the game's BlockState: a block as placed.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Blocks;

public record BlockState(Blocks.Block block) {

    public boolean m_60713_(Blocks.Block other) { return block == other; }
}
