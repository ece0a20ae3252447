// Stand-in for the game's Goal: its flags and the canUse / canContinueToUse / tick hooks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {

    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public void m_7021_(EnumSet<Flag> flags) { this.flags = EnumSet.copyOf(flags); }

    public abstract boolean m_8036_();

    public boolean m_8045_() { return m_8036_(); }

    public void m_8037_() {}

    public enum Flag { MOVE, LOOK, JUMP }
}
