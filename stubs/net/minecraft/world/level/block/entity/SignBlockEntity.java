// Stand-in for the game's SignBlockEntity: the front text of a sign.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;

public class SignBlockEntity extends BlockEntity {

    private SignText frontText = new SignText(Arrays.asList(new Component[4]));

    public SignText m_277142_() { return frontText; }

    /**
     * Back text is dropped here; the game keeps it.
     */
    public boolean m_276956_(SignText text, boolean front) {
        if (front) frontText = text;
        return front;
    }

    /** Four lines of sign text; setting a line gives a new text. */
    public record SignText(List<Component> lines) {
        public SignText m_276913_(int line, Component message) {
            Component[] copy = lines.toArray(new Component[0]);
            copy[line] = message;
            return new SignText(Arrays.asList(copy));
        }
    }
}
