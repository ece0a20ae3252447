// Stand-in for the game's BlockEntity: extra data of a placed block.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {

    private boolean changed;

    public void m_6596_() { changed = true; }
}
