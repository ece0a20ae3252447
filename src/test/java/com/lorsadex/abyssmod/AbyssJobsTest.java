/*
 * Runs the Abyss mod end to end. Each World loads the mod once, builds a server with one player at
 * a chosen time of day, and joins the client to its overworld. Tests then drive server and client
 * ticks together and check what appears, moves, hurts, plays or is drawn. Spawns are checked both
 * as the mod makes them over a full day and through abyss(), which places an entity by hand with a
 * chosen encounter. Renderer checks read the parts that Minecraft.render records, not pixels.
 * Every test shares the one client instance, and joinWorld is what clears its sounds between
 * worlds.
 */
package com.lorsadex.abyssmod;

import static com.lorsadex.abyssmod.AbyssSpawnManager.EncounterType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorsadex.abyssmod.AbyssSpawnManager.EncounterType;
import com.lorsadex.abyssmod.client.render.AbyssRenderer;
import com.lorsadex.abyssmod.entity.AbyssEntity;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The jobs, through the mod as the stand-in loader, server and client join it. */
class AbyssJobsTest {

    /** A fresh stand-in world and client; the mod is loaded once for all tests, as the loader does it. */
    static final class World {

        static {
            // Loading sits in the class initializer, so it runs once per JVM however many World
            // objects the tests build. A failure surfaces as ExceptionInInitializerError, and
            // every later use of World then fails with NoClassDefFoundError.
            try {
                ModLoader.load(Dist.CLIENT);
            } catch (Exception e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        final MinecraftServer server;
        final ServerLevel level;
        final ServerPlayer player;

        /**
         * dayTime picks the starting time of day: 1000 for the day tests, 14000 for the night
         * tests. The first argument, which Main fills from its seed argument, is always 1 here.
         */
        World(long dayTime) {
            server = new MinecraftServer(1, dayTime);
            level = server.overworld();
            // Takes the first player on the server's list. The tests treat x = 0, z = 0 as the
            // player's spot, so distances from the origin serve as distances from the player.
            player = server.m_6846_().m_11314_().get(0);
            // Because the client is shared, joining also drops the sounds still playing from the
            // previous test's world.
            Minecraft.m_91087_().joinWorld(level, player);
        }

        /** An Abyss on the ground at x = distance from the player; a null encounter leaves it untracked. */
        AbyssEntity abyss(EncounterType encounter, double distance) {
            AbyssEntity abyss = ModEntityTypes.ABYSS.get().m_20615_(level);
            abyss.m_7678_(distance, Level.GROUND_Y, 0, 0, 0);
            abyss.setEncounter(encounter);
            // Only a tracked Abyss is tied to the player. A null encounter gives the fallback
            // behaviour that anUntrackedAbyssStaresByDayAndHitsOnceByNight checks.
            if (encounter != null) abyss.setSpawnedForPlayer(player.m_20148_());
            level.m_7967_(abyss);
            return abyss;
        }

        /**
         * The server ticks before the client each time, so client tick handlers and sounds see the
         * state the server has just produced.
         */
        void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                server.tick();
                Minecraft.m_91087_().tick();
            }
        }

        /**
         * Counts ticks until m_213877_ turns true for the entity. It never returns if the entity
         * stays, so only call it on one that must leave.
         */
        int ticksUntilGone(AbyssEntity abyss) {
            int ticks = 0;
            while (!abyss.m_213877_()) {
                tick(1);
                ticks++;
            }
            return ticks;
        }

        /**
         * Lists the AbyssEntity objects that the level finds in a region built from the player's
         * box and 1000. The tests treat this list as every Abyss in the world.
         */
        List<AbyssEntity> abysses() {
            return level.m_45976_(AbyssEntity.class, player.m_20191_().m_82400_(1000));
        }
    }

    @Test
    void loadingRegistersTheAbyssAndItsWhisper() {
        new World(0);
        assertSame(ModEntityTypes.ABYSS.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("abyssmod", "abyss")));
        // This height has to agree with the five-block card checked in the renderer test.
        assertEquals(5.0f, ModEntityTypes.ABYSS.get().height());
        ResourceLocation whisper = new ResourceLocation("abyssmod", "abyss_whisper");
        assertSame(ModSounds.ABYSS_WHISPER.get(), ForgeRegistries.SOUND_EVENTS.getValue(whisper));
        assertEquals(whisper, ModSounds.ABYSS_WHISPER.get().location());
    }

    @Test
    void anAbyssHasTheAttributesPutForItsType() {
        // The Abyss is untracked and never ticked, so the values read are those it had when it was
        // created.
        AbyssEntity abyss = new World(0).abyss(null, 100);
        assertEquals(40.0, abyss.m_21133_(Attributes.f_22276_));
        assertEquals(0.32, abyss.m_21133_(Attributes.f_22279_));
        assertEquals(48.0, abyss.m_21133_(Attributes.f_22277_));
        assertEquals(12.0, abyss.m_21133_(Attributes.f_22281_));
        assertEquals(4.0, abyss.m_21133_(Attributes.f_22284_));
    }

    @Test
    void onlySpawnerCommandAndMobSummonedSpawnsPass() {
        World world = new World(0);
        for (MobSpawnType type : MobSpawnType.values()) {
            // Every MobSpawnType is tried at the same ground spot. The set on the next line is the
            // whole list that must pass, so every other type must fail.
            boolean passes = SpawnPlacements.checkSpawnRules(ModEntityTypes.ABYSS.get(), world.level, type,
                    new BlockPos(5, Level.GROUND_Y, 5), world.level.m_213780_());
            assertEquals(EnumSet.of(MobSpawnType.SPAWNER, MobSpawnType.COMMAND, MobSpawnType.MOB_SUMMONED).contains(type),
                    passes, type.name());
        }
    }

    @Test
    void aDayBringsTheFirstEncounterThenFourSightingsAndFourNightEncounters() {
        World world = new World(0);
        List<AbyssEntity> spawned = new ArrayList<>();
        // Runs one full day of 24000 ticks from time 0. After each tick it checks that at most one
        // Abyss exists, and it records each new one once, in spawn order.
        for (int tick = 1; tick <= 24000; tick++) {
            world.tick(1);
            List<AbyssEntity> present = world.abysses();
            assertTrue(present.size() <= 1);
            for (AbyssEntity abyss : present) {
                if (spawned.contains(abyss)) continue;
                // Only the first spawn has a timing window, ticks 300 to 1000. Later spawns are
                // checked only against the time of day.
                if (spawned.isEmpty()) assertTrue(tick >= 300 && tick <= 1000);
                spawned.add(abyss);
                long timeOfDay = world.level.m_46468_();
                boolean day = abyss.getEncounter() == DAY_OBSERVE;
                // Sightings must start before 13000 and night encounters at or after 13200, so no
                // encounter may begin from 13000 up to 13200.
                assertTrue(day ? timeOfDay < 13000 : timeOfDay >= 13200);
                double distance = Math.hypot(abyss.m_20185_(), abyss.m_20189_());
                // Distance is taken from the origin. For example, a sighting at x = 20 gives 20,
                // which lies inside (13, 24); a night encounter at 20 would fail its (9, 18)
                // range.
                assertTrue(day ? distance > 13 && distance < 24 : distance > 9 && distance < 18);
                assertEquals(Level.GROUND_Y, abyss.m_20186_());
            }
        }
        List<EncounterType> types = spawned.stream().map(AbyssEntity::getEncounter).toList();
        // Nine spawns in all. The first five are sightings: the first encounter plus four more. Of
        // the last four, exactly one attacks and three scare.
        assertEquals(Collections.nCopies(5, DAY_OBSERVE), types.subList(0, 5));
        assertEquals(9, types.size());
        assertEquals(1, Collections.frequency(types.subList(5, 9), NIGHT_ATTACK));
        assertEquals(3, Collections.frequency(types.subList(5, 9), NIGHT_SCARE));
    }

    @Test
    void oneAbyssAtATimeUntilAnyRemovalClearsThePlayersFlag() {
        // Starts at 11700, before the 13000 day cutoff, and waits for the first spawn.
        World world = new World(11700);
        while (world.abysses().isEmpty()) world.tick(1);
        AbyssEntity first = world.abysses().get(0);
        // Sixty more ticks must bring no second Abyss while the first is present.
        world.tick(60);
        assertEquals(List.of(first), world.abysses());
        // Removal by unloading, not by a kill, must still clear the flag, so that a new Abyss
        // shows up within 20 ticks.
        first.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        world.tick(20);
        assertEquals(1, world.abysses().size());
        assertNotSame(first, world.abysses().get(0));
    }

    @Test
    void aDaySightingStandsFacingThePlayerUntilItsStareRunsOut() {
        World world = new World(1000);
        AbyssEntity abyss = world.abyss(DAY_OBSERVE, 20);
        world.tick(1);
        assertTrue(abyss.isStaring());
        // The Abyss is at x = 20 and the player at the origin, in the -x direction. Facing the
        // player must give f_20883_ equal to 90, within 0.001.
        assertEquals(90f, abyss.f_20883_, 1e-3);
        // The tick already run counts toward the stare, so the whole stare lasts from 100 to 159
        // ticks.
        int stare = 1 + world.ticksUntilGone(abyss);
        assertTrue(stare >= 100 && stare < 160);
        // The x must be unchanged, so the sighting never moves while it stares.
        assertEquals(20.0, abyss.m_20185_());
    }

    @Test
    void scriptedEncountersLeaveByTheirDistanceRulesAndTheFallbackWaits() {
        World world = new World(14000);
        // At time 14000, seven abysses are placed at once, and one tick decides which leave.
        AbyssEntity close = world.abyss(DAY_OBSERVE, 4.9);
        AbyssEntity staring = world.abyss(DAY_OBSERVE, 20);
        AbyssEntity farSighting = world.abyss(DAY_OBSERVE, 55);
        AbyssEntity farScare = world.abyss(NIGHT_SCARE, -55);
        AbyssEntity farAttack = world.abyss(NIGHT_ATTACK, 56);
        AbyssEntity alone = world.abyss(DAY_OBSERVE, 70);
        AbyssEntity untrackedAlone = world.abyss(null, -70);
        world.tick(1);
        // Sightings leave when closer than 5 (here 4.9) or far off (55 and 70), and a scare leaves
        // at 55. An attack at 56, a sighting at 20 and an untracked one at -70 all stay.
        assertTrue(close.m_213877_() && farSighting.m_213877_() && farScare.m_213877_() && alone.m_213877_());
        assertFalse(staring.m_213877_() || farAttack.m_213877_() || untrackedAlone.m_213877_());
        assertEquals(-70.0, untrackedAlone.m_20185_());
    }

    @Test
    void aNightScareRunsAtThePlayerAndLeavesThirtySecondsOfDarkness() {
        World world = new World(14000);
        AbyssEntity abyss = world.abyss(NIGHT_SCARE, 15);
        world.tick(1);
        // After one tick the scare must already have closed in on the player at the origin.
        assertTrue(abyss.m_20185_() < 15);
        world.ticksUntilGone(abyss);
        // Reads the first active effect and expects darkness at 600 ticks, which is 30 seconds at
        // 20 ticks per second.
        MobEffectInstance darkness = world.player.getActiveEffects().iterator().next();
        assertSame(MobEffects.f_216964_, darkness.getEffect());
        assertEquals(600, darkness.getDuration());
        // Full health means the scare never struck.
        assertEquals(20f, world.player.getHealth());
    }

    @Test
    void aNightAttackHitsForTwelveAtMostOncePerTwentyTicks() {
        World world = new World(14000);
        world.abyss(NIGHT_ATTACK, 10);
        List<Integer> hits = new ArrayList<>();
        for (int tick = 0; tick < 100; tick++) {
            float health = world.player.getHealth();
            world.tick(1);
            // Keeps the loop index of every tick in which health dropped.
            if (world.player.getHealth() < health) hits.add(tick);
            // On the tick of the first hit, health must fall from 20 to 8, a hit of 12.
            if (hits.size() == 1 && hits.get(0) == tick) assertEquals(8f, world.player.getHealth());
        }
        // Two hits must land exactly 20 ticks apart. Two hits of 12 come to 24, more than the
        // starting 20.
        assertEquals(2, hits.size());
        assertEquals(20, hits.get(1) - hits.get(0));
    }

    @Test
    void aNightAttackGivesUpOnlyAfterThePlayerIsBeyondFortyFor1800Ticks() {
        World world = new World(1000);
        AbyssEntity abyss = world.abyss(NIGHT_ATTACK, 45);
        for (int tick = 1; tick <= 1800; tick++) {
            assertFalse(abyss.m_213877_());
            // Each tick the player is put back 45 blocks behind the Abyss on x, so it stays beyond
            // 40 however the Abyss chases.
            world.player.setPos(abyss.m_20185_() - 45, Level.GROUND_Y, 0);
            world.tick(1);
        }
        // The Abyss must still be present at each of the first 1800 checks and gone only once all
        // 1800 ticks have run.
        assertTrue(abyss.m_213877_());
    }

    @Test
    void anUntrackedAbyssStaresByDayAndHitsOnceByNight() {
        World day = new World(1000);
        AbyssEntity staring = day.abyss(null, 10);
        // The 200 ticks run longer than the longest tracked stare of 159, yet the untracked Abyss
        // must still be staring.
        day.tick(200);
        assertTrue(staring.isStaring() && !staring.m_213877_());
        // At x = 6 the player is 4 blocks from the Abyss at 10, near enough that it must leave on
        // the next tick.
        day.player.setPos(6, Level.GROUND_Y, 0);
        day.tick(1);
        assertTrue(staring.m_213877_());

        World night = new World(14000);
        night.ticksUntilGone(night.abyss(null, 10));
        // At night the untracked Abyss strikes once for 12 and leaves, taking health from 20 to 8.
        assertEquals(8f, night.player.getHealth());
    }

    @Test
    void anAbyssCannotBeHurtOrPushed() {
        World world = new World(1000);
        // Placed 0.3 blocks from the player, so the later player tick runs with the two nearly on
        // one spot. Its x must stay at 0.3.
        AbyssEntity abyss = world.abyss(null, 0.3);
        // 100 damage from a player source must be refused, and health must stay at the full 40
        // from the attribute test.
        assertFalse(abyss.m_6469_(abyss.m_269291_().m_269333_(world.player), 100));
        assertEquals(40f, abyss.getHealth());
        world.player.m_8119_();
        assertEquals(0.3, abyss.m_20185_());
    }

    @Test
    void theSeeYouSignGoesBackAfterAHundredTicksUnlessReplaced() {
        World world = new World(1000);
        BlockPos pos = new BlockPos(3, Level.GROUND_Y, 3);
        BlockPos replaced = new BlockPos(4, Level.GROUND_Y, 3);
        List<BlockPos> called = new ArrayList<>();
        // The callback records what it is given. The second sign gets a null callback, which must
        // be accepted.
        AbyssEntity.spawnSeeYouSign(world.level, pos, called::add);
        AbyssEntity.spawnSeeYouSign(world.level, replaced, null);
        SignBlockEntity sign = (SignBlockEntity) world.level.m_7702_(pos);
        assertEquals(List.of("I", "see", "you"),
                sign.m_277142_().lines().subList(0, 3).stream().map(Component::text).toList());
        assertEquals(List.of(pos), called);
        // Replacing the second sign with stone checks that the timed removal leaves other blocks
        // alone.
        world.level.m_46597_(replaced, Blocks.STONE.m_49966_());
        // The sign must still stand after 99 ticks and turn to air on the 100th.
        world.tick(99);
        assertTrue(world.level.m_8055_(pos).m_60713_(Blocks.f_50095_));
        world.tick(1);
        assertTrue(world.level.m_8055_(pos).m_60713_(Blocks.AIR));
        assertTrue(world.level.m_8055_(replaced).m_60713_(Blocks.STONE));
    }

    @Test
    void atMostTwoDaySignEventsPerGameDay() {
        // Starts at 23990, ten ticks before the day rolls over at 24000.
        World world = new World(23990);
        AbyssEntity abyss = world.abyss(null, 100);
        world.tick(1);
        // After one tick the time is 23991; one use still leaves a second allowed.
        abyss.consumeDaySignEvent();
        assertTrue(abyss.canTriggerDaySignEvent());
        abyss.consumeDaySignEvent();
        // After two uses and 5 more ticks (23996), none are left. Ten more ticks cross 24000 into
        // a new day, which allows them again.
        world.tick(5);
        assertFalse(abyss.canTriggerDaySignEvent());
        world.tick(10);
        assertTrue(abyss.canTriggerDaySignEvent());
    }

    private static VertexConsumer.DrawnPart cardAt(AbyssEntity abyss, int age) {
        // Sets the age that the renderer passes to the model as ageInTicks, then draws one frame
        // and expects a single part, the card.
        abyss.f_19797_ = age;
        List<VertexConsumer.DrawnPart> parts = Minecraft.m_91087_().render(0).get(abyss).parts;
        assertEquals(1, parts.size());
        return parts.get(0);
    }

    @Test
    void theRendererDrawsTheFiveBlockCardWithItsTextureAndNoNameTag() {
        AbyssEntity abyss = new World(1000).abyss(null, 100);
        VertexConsumer drawn = Minecraft.m_91087_().render(0).get(abyss);
        assertEquals(new ResourceLocation("abyssmod", "textures/entity/abyss.png"), drawn.texture);
        // The texture must also exist on the classpath, not merely be named.
        assertNotNull(getClass().getClassLoader().getResource("assets/abyssmod/textures/entity/abyss.png"));
        VertexConsumer.DrawnPart card = cardAt(abyss, 0);
        assertEquals("card", card.name());
        assertEquals(0.3125f, card.scale());
        // At scale 0.3125 and 16 pixels per block, a five-block card must be 256 model pixels
        // tall: 256 × 0.3125 / 16 = 5.
        assertEquals(5.0f, card.heightPixels() * card.scale() / 16);
        assertFalse(drawn.nameTagShown);
    }

    @Test
    void anUnregisteredLayerFailsToBake() {
        // An empty layer map has no entry for the renderer's layer, so baking it must throw.
        assertThrows(IllegalArgumentException.class, () -> new AbyssRenderer(new EntityRendererProvider.Context(Map.of())));
    }

    @Test
    void theGlitchHoldsWithinItsPeriodAndJumpsAcrossIt() {
        AbyssEntity abyss = new World(1000).abyss(null, 100);
        abyss.setStaring(true);
        // While staring, ages 14 to 27 share one pose and 28 starts the next, a 14-tick period.
        // The new pose returns x to 0.
        assertEquals(cardAt(abyss, 14), cardAt(abyss, 27));
        assertNotEquals(cardAt(abyss, 27), cardAt(abyss, 28));
        assertEquals(0f, cardAt(abyss, 28).x());

        abyss.setStaring(false);
        abyss.setBursting(true);
        // While bursting, ages 5 to 9 share one pose and 10 starts the next, a 5-tick period. A
        // burst pose moves x off 0 and puts y between 21 and 24.
        assertEquals(cardAt(abyss, 5), cardAt(abyss, 9));
        assertNotEquals(cardAt(abyss, 9), cardAt(abyss, 10));
        VertexConsumer.DrawnPart burst = cardAt(abyss, 10);
        assertTrue(burst.x() != 0 && burst.y() > 21 && burst.y() < 24);
    }

    @Test
    void oneWhisperPerLiveAbyssFollowingItUntilItIsGone() {
        World world = new World(1000);
        AbyssEntity first = world.abyss(null, 100);
        AbyssEntity second = world.abyss(null, -100);
        world.tick(2);
        // Two ticks let each live Abyss start its whisper, one sound per Abyss.
        assertEquals(2, Minecraft.m_91087_().m_91106_().playing().size());
        // Discarding the first Abyss must stop its whisper. Moving the second to x = -90 must
        // bring its sound's f_119575_ along with it.
        first.m_146870_();
        second.setPos(-90, Level.GROUND_Y, 0);
        world.tick(1);
        List<SoundInstance> playing = Minecraft.m_91087_().m_91106_().playing();
        assertEquals(1, playing.size());
        assertEquals(ModSounds.ABYSS_WHISPER.get(), playing.get(0).sound);
        assertEquals(-90.0, playing.get(0).f_119575_);
    }
}
