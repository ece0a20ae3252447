// Stand-in for the game's client: level, player, sounds, client tick and renderers.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {

    private static Minecraft instance;

    public ClientLevel f_91073_;
    public Player f_91074_;
    private final SoundManager soundManager = new SoundManager();
    public final Map<ModelLayerLocation, LayerDefinition> layerDefinitions = new HashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new HashMap<>();
    private final Map<EntityType<?>, LivingEntityRenderer<?, ?>> renderers = new HashMap<>();

    /**
     * This stub builds the client on the first call. The game builds its client once at startup,
     * and this getter only returns it.
     */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public SoundManager m_91106_() { return soundManager; }

    /** The integrated client sees the server level's entities; the sounds of the last world stop. */
    public void joinWorld(Level level, Player player) {
        soundManager.playing.clear();
        f_91073_ = new ClientLevel(level);
        f_91074_ = player;
    }

    public void createRenderers() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layerDefinitions);
        rendererProviders.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /**
     * Only the start and end client tick events are posted and sounds ticked. The game's client
     * tick also ticks the level, screens, input and renderer state.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        soundManager.tick();
    }

    /** One frame: each entity the client sees, drawn by its type's renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Entity, VertexConsumer> render(float partialTick) {
        Map<Entity, VertexConsumer> frame = new LinkedHashMap<>();
        for (Entity entity : f_91073_.m_104735_()) {
            LivingEntityRenderer renderer = renderers.get(entity.getType());
            if (renderer != null) frame.put(entity, renderer.render((LivingEntity) entity, partialTick));
        }
        return frame;
    }

    public static class ClientLevel {
        private final Level level;

        ClientLevel(Level level) { this.level = level; }

        /**
         * Copies the server level's own list. The game's client keeps a separate level, filled
         * from network packets.
         */
        public List<Entity> m_104735_() { return List.copyOf(level.entities()); }
    }

    /** Plays sounds whose event is in assets/<namespace>/sounds.json; ticks them and drops the stopped ones. */
    public static class SoundManager {
        private final List<SoundInstance> playing = new ArrayList<>();

        public void m_120367_(SoundInstance sound) {
            if (!isKnown(sound.sound.location())) {
                System.out.println("Unable to play unknown soundEvent: " + sound.sound.location());
                return;
            }
            playing.add(sound);
        }

        public List<SoundInstance> playing() { return List.copyOf(playing); }

        void tick() {
            for (SoundInstance sound : List.copyOf(playing)) {
                if (sound instanceof AbstractTickableSoundInstance tickable) tickable.m_7788_();
            }
            playing.removeIf(sound -> sound instanceof AbstractTickableSoundInstance tickable && tickable.isStopped());
        }

        private static boolean isKnown(ResourceLocation event) {
            InputStream json = SoundManager.class.getResourceAsStream("/assets/" + event.namespace() + "/sounds.json");
            if (json == null) return false;
            try (Scanner scanner = new Scanner(json)) {
                return scanner.findWithinHorizon("\"" + Pattern.quote(event.path()) + "\"\\s*:\\s*\\{", 0) != null;
            }
        }
    }
}
