/*
 * Drives Abyss encounters for each player from the server tick. When a player's f_19797_ counter
 * is a multiple of 20, a PlayerSchedule is fetched or created and a one-time first encounter fires
 * at a random target. After that, each day cycle gets four sorted day times and four sorted night
 * times, with one attack shuffled among three scares. Pending events fire earliest first, one per
 * check. No scheduled spawn happens while the player's active flag is set, and the flag is removed
 * only through clearActiveFlag.
 */
package com.lorsadex.abyssmod;

import com.lorsadex.abyssmod.entity.AbyssEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = AbyssMod.MOD_ID)
public class AbyssSpawnManager {

    /**
     * Day events always use DAY_OBSERVE, night events take their type from the shuffled list, and
     * the first encounter chooses between DAY_OBSERVE and NIGHT_SCARE from m_46461_.
     */
    public enum EncounterType { DAY_OBSERVE, NIGHT_SCARE, NIGHT_ATTACK }

    private static final int EVENTS_PER_PERIOD = 4;
    private static final long DAY_START   = 0;      // tick 0 al amanecer
    private static final long DAY_END     = 12000;   // tick 12000 al anochecer (12000 = 18:00)
    private static final long NIGHT_START = 13000;   // tick 13000 al anochecer
    private static final long NIGHT_END   = 23000;   // tick 23000 al amanecer (23000 = 5:00)

    /**
     * Mutable state for one player, held only in memory. A scheduledDayCycle of -1 forces
     * regeneration on first use, and a firstEncounterTargetTick of -1 means the target has not
     * been drawn yet.
     */
    private static class PlayerSchedule {
        long scheduledDayCycle = -1;
        long[] dayTicks = new long[EVENTS_PER_PERIOD];
        long[] nightTicks = new long[EVENTS_PER_PERIOD];
        EncounterType[] nightTypes = new EncounterType[EVENTS_PER_PERIOD];
        boolean[] dayFired = new boolean[EVENTS_PER_PERIOD];
        boolean[] nightFired = new boolean[EVENTS_PER_PERIOD];
        boolean firstEncounterDone = false;
        long firstEncounterTargetTick = -1; // horneado la primera vez
    }

    /**
     * Keyed by player UUID, and entries are never removed here, so a schedule persists while the
     * class stays loaded, across the player leaving and rejoining.
     */
    private static final Map<UUID, PlayerSchedule> schedules = new HashMap<>();
    /**
     * Holds true while an Abyss spawned for that player counts as active; an absent entry means
     * none is active.
     */
    private static final Map<UUID, Boolean> activeAbyssPerPlayer = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the body runs once per server tick instead of once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Each player is checked only when their own counter is a multiple of 20, so different
            // players can be handled on different server ticks.
            if (player.f_19797_ % 20 != 0) continue;
            if (!(player.m_9236_() instanceof ServerLevel level)) continue;
            handlePlayer(level, player);
        }
    }

    private static void handlePlayer(ServerLevel level, ServerPlayer player) {
        PlayerSchedule sched = schedules.computeIfAbsent(player.m_20148_(), k -> new PlayerSchedule());

        // Primer encuentro con momento aleatorio fijo para el jugador
        if (!sched.firstEncounterDone) {
            // Hornear el tick objetivo la primera vez que se llega aquí
            if (sched.firstEncounterTargetTick < 0) {
                // Drawn once as 300 plus 0..699, so the first encounter is due when the player's
                // f_19797_ reaches a value in 300..999; it is compared with that counter, not with
                // level time.
                sched.firstEncounterTargetTick = 300 + level.m_213780_().m_188503_(700);
            }
            if (player.f_19797_ >= sched.firstEncounterTargetTick) {
                // The first encounter ignores the active flag. If the spawn fails, the return
                // leaves it pending for the next check, and no scheduled event runs until it
                // succeeds.
                EncounterType type = level.m_46461_() ? EncounterType.DAY_OBSERVE : EncounterType.NIGHT_SCARE;
                if (spawnEncounter(level, player, type)) {
                    sched.firstEncounterDone = true;
                }
                return;
            }
        }

        // Regenerar horario para un nuevo ciclo de día
        long dayCycle = level.m_46468_() / 24000;
        if (sched.scheduledDayCycle != dayCycle) {
            regenerateSchedule(sched, level, dayCycle);
        }

        // No spawnear múltiples Abysses por jugador
        if (Boolean.TRUE.equals(activeAbyssPerPlayer.get(player.m_20148_()))) return;

        long timeOfDay = level.m_46468_() % 24000;

        // Chequear eventos de día (los pendientes se disparan hasta el anochecer)
        for (int i = 0; i < EVENTS_PER_PERIOD; i++) {
            // Day ticks are sorted, so the earliest pending one fires first. A missed one still
            // fires later in the same cycle while the time of day is below 13000. For example,
            // with ticks 800 and 4000 both passed at 5000, the tick at 800 fires now and the one
            // at 4000 fires at a later check, once the flag is cleared.
            if (!sched.dayFired[i] && timeOfDay >= sched.dayTicks[i] && timeOfDay < NIGHT_START) {
                if (spawnEncounter(level, player, EncounterType.DAY_OBSERVE)) {
                    sched.dayFired[i] = true;
                }
                return;
            }
        }

        // Chequear eventos de noche (tanto si es de noche como si hemos pasado el anochecer sin dispararlos)
        for (int i = 0; i < EVENTS_PER_PERIOD; i++) {
            // Night events need a time of day of at least 13000. Any not fired by the end of the
            // cycle are dropped when the next cycle regenerates the schedule and resets the fired
            // flags.
            if (!sched.nightFired[i] && timeOfDay >= sched.nightTicks[i] && timeOfDay >= NIGHT_START) {
                if (spawnEncounter(level, player, sched.nightTypes[i])) {
                    sched.nightFired[i] = true;
                }
                return;
            }
        }
    }

    private static void regenerateSchedule(PlayerSchedule sched, ServerLevel level, long dayCycle) {
        sched.scheduledDayCycle = dayCycle;
        RandomSource r = level.m_213780_();

        // Horas aleatorias de día entre los ticks 300 y 11700
        long[] dayT = new long[EVENTS_PER_PERIOD];
        for (int i = 0; i < EVENTS_PER_PERIOD; i++) {
            // 300 plus 0..11399 gives 300..11699, and sorting lets the day loop fire the events in
            // time order.
            dayT[i] = 300L + r.m_188503_(11400);
        }
        Arrays.sort(dayT);
        sched.dayTicks = dayT;

        // Horas aleatorias de noche entre los ticks 13200 y 22800
        long[] nightT = new long[EVENTS_PER_PERIOD];
        for (int i = 0; i < EVENTS_PER_PERIOD; i++) {
            // 13200 plus 0..9599 gives night ticks in 13200..22799, all inside one cycle, so the
            // cycle's reset never splits a night.
            nightT[i] = 13200L + r.m_188503_(9600);
        }
        Arrays.sort(nightT);
        sched.nightTicks = nightT;

        // 1 ataque, 3 sustos por noche (mezclados aleatoriamente)
        EncounterType[] types = {
            EncounterType.NIGHT_ATTACK,
            EncounterType.NIGHT_SCARE,
            EncounterType.NIGHT_SCARE,
            EncounterType.NIGHT_SCARE
        };
        // Fisher-Yates shuffle: each index i, counting down from the end, swaps with a random
        // index in 0..i, so the single attack is equally likely to land in any of the four night
        // slots.
        for (int i = types.length - 1; i > 0; i--) {
            int j = r.m_188503_(i + 1);
            EncounterType tmp = types[i]; types[i] = types[j]; types[j] = tmp;
        }
        sched.nightTypes = types;

        // New arrays clear every fired flag for the new cycle; a flag is set again only when
        // spawnEncounter returns true.
        sched.dayFired = new boolean[EVENTS_PER_PERIOD];
        sched.nightFired = new boolean[EVENTS_PER_PERIOD];
    }

    private static boolean spawnEncounter(ServerLevel level, ServerPlayer player, EncounterType type) {
        // Observers appear 14..23 blocks from the player, and scares and attacks appear 10..17
        // blocks away.
        double dist = (type == EncounterType.DAY_OBSERVE)
                ? (14 + level.m_213780_().m_188503_(10))
                : (10 + level.m_213780_().m_188503_(8));

        for (int attempt = 0; attempt < 6; attempt++) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            double x = player.m_20185_() + Math.cos(angle) * dist;
            double z = player.m_20189_() + Math.sin(angle) * dist;

            // The point on the circle is truncated to block coordinates with the player's y and
            // passed with the no-leaves heightmap type; the entity is then placed at the position
            // returned.
            BlockPos ground = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos((int) x, (int) player.m_20186_(), (int) z));

            AbyssEntity abyss = ModEntityTypes.ABYSS.get().m_20615_(level);
            if (abyss == null) return false;

            // Adding 0.5 centres the entity on the block in x and z, and the rotation is a random
            // value scaled by 360.
            abyss.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(),
                    ground.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360, 0);
            // The target player and encounter type are stored on the entity before it is added to
            // the level.
            abyss.setSpawnedForPlayer(player.m_20148_());
            abyss.setEncounter(type);
            level.m_7967_(abyss);
            // Set as soon as the entity is added, this blocks every scheduled spawn for this
            // player until clearActiveFlag removes it.
            activeAbyssPerPlayer.put(player.m_20148_(), true);
            return true;
        }
        return false;
    }

    /**
     * This is the only place the active flag is cleared. Until it is called for a player, that
     * player's scheduled day and night events stay pending.
     */
    public static void clearActiveFlag(UUID playerUUID) {
        activeAbyssPerPlayer.remove(playerUUID);
    }
}
