// Stand-in for the game's start: loads the mod as the loader does, then plays the stand-in world and client,
// printing what the player at x = 0, z = 0 would notice. Arguments: <day time> <ticks> <seed>.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {

    /**
     * Takes three positional arguments: day time, tick count and seed. The game's main instead
     * parses named launch options and opens a window.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Long.parseLong(args[2]), Long.parseLong(args[0]));
        List<Entity> entities = server.overworld().entities();
        ServerPlayer player = server.m_6846_().m_11314_().get(0);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.joinWorld(server.overworld(), player);

        List<Entity> seen = new ArrayList<>(entities);
        Map<SoundInstance, Integer> sounds = new HashMap<>();
        Set<MobEffectInstance> effects = new HashSet<>();
        float health = player.getHealth();
        for (int tick = 0; tick < Integer.parseInt(args[1]) && player.m_6084_(); tick++) {
            server.tick();
            minecraft.tick();
            String at = String.format("[tick %5d, time of day %5d] ", server.m_129921_(),
                    server.overworld().m_46468_() % 24000);
            for (Entity entity : seen) {
                if (!entities.contains(entity)) {
                    System.out.printf("%s#%d goes (%s), %.1f blocks from the player%n", at, entity.m_19879_(),
                            entity.getRemovalReason(), player.m_20270_(entity));
                }
            }
            for (Entity entity : entities) {
                if (seen.contains(entity)) continue;
                System.out.printf("%s%s #%d appears %.1f blocks from the player%n", at,
                        ForgeRegistries.ENTITY_TYPES.getKey(entity.getType()), entity.m_19879_(), player.m_20270_(entity));
                VertexConsumer drawn = minecraft.render(0).get(entity);
                for (VertexConsumer.DrawnPart part : drawn.parts) {
                    System.out.printf("%s  drawn: %s with %s, %.2f blocks tall, rotation (%.3f, %.3f, %.3f),"
                            + " offset (%.2f, %.2f), name tag %s%n", at, part.name(), drawn.texture,
                            part.heightPixels() * part.scale() / 16, part.xRot(), part.yRot(), part.zRot(),
                            part.x(), part.y(), drawn.nameTagShown ? "shown" : "not shown");
                }
            }
            seen = new ArrayList<>(entities);

            List<SoundInstance> playing = minecraft.m_91106_().playing();
            for (SoundInstance sound : playing) {
                // Its source: the entity standing where it plays.
                int source = seen.stream().min(Comparator.comparingDouble(e -> Math.hypot(
                        e.m_20185_() - sound.f_119575_, e.m_20189_() - sound.f_119577_))).orElseThrow().m_19879_();
                if (sounds.putIfAbsent(sound, source) == null) {
                    System.out.printf("%ssound %s starts at #%d%n", at, sound.sound.location(), source);
                }
            }
            for (SoundInstance sound : Set.copyOf(sounds.keySet())) {
                if (!playing.contains(sound)) {
                    System.out.printf("%ssound %s at #%d stops%n", at, sound.sound.location(), sounds.remove(sound));
                }
            }
            if (player.getHealth() < health) {
                System.out.printf("%sthe player is hurt, losing %.1f health (%.1f left)%n", at,
                        health - player.getHealth(), player.getHealth());
            }
            health = player.getHealth();
            for (MobEffectInstance effect : player.getActiveEffects()) {
                if (effects.add(effect)) {
                    System.out.printf("%sthe player is given %s for %d ticks%n", at, effect.getEffect().id(),
                            effect.getDuration());
                }
            }
        }
        if (!player.m_6084_()) System.out.println("The player died.");
    }
}
