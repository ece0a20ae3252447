/*
 * A sound instance bound to one Abyss. It plays the abyss_whisper event in the hostile category at
 * full volume and pitch. It starts at the entity's position and copies that position again on
 * every tick. It stops itself once the entity fails the m_6084_ check or m_213877_ returns true.
 */
package com.lorsadex.abyssmod.client;

import com.lorsadex.abyssmod.ModSounds;
import com.lorsadex.abyssmod.entity.AbyssEntity;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class AbyssWhisperSound extends AbstractTickableSoundInstance {

    private final AbyssEntity abyss;

    public AbyssWhisperSound(AbyssEntity abyss) {
        super(ModSounds.ABYSS_WHISPER.get(), SoundSource.HOSTILE, abyss.m_9236_().m_213780_());
        this.abyss = abyss;
        this.f_119575_ = abyss.m_20185_();
        this.f_119576_ = abyss.m_20186_();
        this.f_119577_ = abyss.m_20189_();
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
        this.f_119578_ = false;
        this.f_119579_ = 0;
        // Attenuation NONE turns off distance falloff, so the whisper is heard at the same volume
        // however far away the Abyss is.
        this.f_119580_ = SoundInstance.Attenuation.NONE;
    }

    @Override
    public void m_7788_() {
        // Stopping here ends this instance; AbyssClientSoundHandler drops the entity's id on a
        // tick where it is absent or fails the same m_6084_ check.
        if (abyss == null || !abyss.m_6084_() || abyss.m_213877_()) {
            this.m_119609_();
            return;
        }
        this.f_119575_ = abyss.m_20185_();
        this.f_119576_ = abyss.m_20186_();
        this.f_119577_ = abyss.m_20189_();
    }
}
