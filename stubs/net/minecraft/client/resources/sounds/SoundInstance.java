// Stand-in for the game's SoundInstance: a sound event played at a place.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * A class here; in the game SoundInstance is an interface.
 */
public abstract class SoundInstance {

    public final SoundEvent sound;
    public final SoundSource source;
    public double f_119575_, f_119576_, f_119577_;
    public float f_119573_, f_119574_;
    public boolean f_119578_;
    public int f_119579_;
    public Attenuation f_119580_ = Attenuation.LINEAR;

    protected SoundInstance(SoundEvent sound, SoundSource source) {
        this.sound = sound;
        this.source = source;
    }

    public enum Attenuation { NONE, LINEAR }
}
