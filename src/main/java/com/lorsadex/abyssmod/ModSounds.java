/*
 * Registers the abyss_whisper sound event in the mod's namespace through a deferred register that
 * AbyssMod attaches to the mod bus; AbyssWhisperSound plays it.
 */
package com.lorsadex.abyssmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, AbyssMod.MOD_ID);

    public static final RegistryObject<SoundEvent> ABYSS_WHISPER =
            registerSound("abyss_whisper");

    /**
     * The same name serves as the registry key and as the path of the resource location, which
     * gives abyssmod:abyss_whisper for the one sound here.
     */
    private static RegistryObject<SoundEvent> registerSound(String name) {
        return SOUND_EVENTS.register(name, () ->
                SoundEvent.m_262824_(new ResourceLocation(AbyssMod.MOD_ID, name)));
    }
}
