/*
 * Starts one whisper sound for each Abyss on the client that passes the m_6084_ check. On each
 * client tick it walks the level's entities and starts an AbyssWhisperSound for any such Abyss
 * whose id is not yet recorded. It then keeps only the ids seen on that tick. Each sound instance
 * follows and stops itself; the set only prevents duplicate starts.
 */
package com.lorsadex.abyssmod.client;

import com.lorsadex.abyssmod.entity.AbyssEntity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "abyssmod", value = Dist.CLIENT)
public class AbyssClientSoundHandler {

    // Guarda IDs de Abysses cuyo sonido ya se ha iniciado localmente
    private static final Set<Integer> soundStartedFor = new HashSet<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no level or player loaded, the set is emptied, so ids recorded in one world cannot
        // suppress sounds after another is joined.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            soundStartedFor.clear();
            return;
        }

        Set<Integer> stillPresent = new HashSet<>();

        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity instanceof AbyssEntity abyss && abyss.m_6084_()) {
                stillPresent.add(abyss.m_19879_());
                if (!soundStartedFor.contains(abyss.m_19879_())) {
                    mc.m_91106_().m_120367_(new AbyssWhisperSound(abyss));
                    soundStartedFor.add(abyss.m_19879_());
                }
            }
        }

        // Limpia los que ya no existen
        soundStartedFor.retainAll(stillPresent);
    }
}
