package com.lorsadex.abyssmod.entity.goal;

import com.lorsadex.abyssmod.AbyssSpawnManager;
import com.lorsadex.abyssmod.entity.AbyssEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class AbyssStalkerGoal extends Goal {

    private static final double CATCH_DISTANCE = 2.2;
    private static final double GIVE_UP_DISTANCE = 50.0;
    // Close enough to count as "reaching" the player in daylight.
    private static final double DAY_CLOSE_THRESHOLD = 5.0;
    private static final int OBSERVE_MIN_TICKS = 100;   // 5s frozen stare, daytime
    private static final int OBSERVE_MAX_TICKS = 160;

    private final AbyssEntity abyss;
    private Player targetPlayer;
    // Ticks left of the daytime stare; -1 until the stare starts.
    private int observeTimer = -1;
    private int stateTimer = 0;

    // A NIGHT_ATTACK chase only despawns after the player has stayed beyond
    // LOST_TRACK_RANGE for GIVE_UP_TICKS. A NIGHT_SCARE gives up as soon as the
    // player is beyond GIVE_UP_DISTANCE.
    private static final double LOST_TRACK_RANGE = 40.0;
    private static final int GIVE_UP_TICKS = 1800;        // 90s fully lost -> vanish
    private static final int HIT_COOLDOWN_TICKS = 20;     // 1s between attacks
    private int lostTrackTimer = 0;
    private int hitCooldown = 0;

    public AbyssStalkerGoal(AbyssEntity abyss) {
        this.abyss = abyss;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    // Runs always: at night it chases to catch; in daylight it freezes and stares.
    @Override
    public boolean m_8036_() { return true; }

    @Override
    public boolean m_8045_() { return true; }

    @Override
    public void m_8037_() {
        if (abyss.m_9236_().f_46443_) return;

        // Scripted by the encounter director? Delegate to the per-type tick.
        if (abyss.getEncounter() != null) {
            tickScriptedEncounter();
            return;
        }

        // ── Fallback (no encounter set) ──────────────────────────────────────────
        tickFallback();
    }

    // ── Scripted encounter: pick a target, or despawn if there is none, then run
    //    the behaviour for the encounter type. ───────────────────────────────────
    private void tickScriptedEncounter() {
        // A dead target is dropped and a new one searched for in a 60 block box.
        if (targetPlayer == null || !targetPlayer.m_6084_()) {
            targetPlayer = findNearestTarget(60.0);
        }
        // An encounter spawn with no player nearby removes itself at once.
        if (targetPlayer == null) { abyss.m_146870_(); return; }

        switch (abyss.getEncounter()) {
            case DAY_OBSERVE  -> tickDayObserve();
            case NIGHT_SCARE, NIGHT_ATTACK -> tickNightRun();
            default -> { }
        }
    }

    // A single daytime reveal: freeze and stare, and despawn once the player is
    // close, the stare runs out or the player is far away — it never lunges.
    private void tickDayObserve() {
        if (observeTimer < 0) {
            // Rolled once, uniformly over 100 to 159 ticks, since nextInt excludes the upper
            // bound.
            observeTimer = OBSERVE_MIN_TICKS + abyss.m_217043_().m_188503_(OBSERVE_MAX_TICKS - OBSERVE_MIN_TICKS);
        }
        abyss.setStaring(true);
        abyss.setBursting(false);
        abyss.m_21573_().m_26573_();          // stand frozen
        // Face snapped straight at the player.
        faceTarget(targetPlayer, true);
        abyss.playWhisperScaled(targetPlayer);

        double dist = abyss.m_20270_(targetPlayer);
        // A stare lasting T ticks removes the entity on the T-th tick.
        observeTimer--;

        // Vanish once the player is close — or the stare runs its course, or the
        // player outruns it. It is a sighting, never a lunge.
        if (dist < DAY_CLOSE_THRESHOLD || observeTimer <= 0 || dist > GIVE_UP_DISTANCE) {
            abyss.m_146870_();
        }
    }

    // A night chase, in two flavours. NIGHT_SCARE applies the scare effect and
    // vanishes on first contact. NIGHT_ATTACK keeps chasing and damaging the
    // player on a cooldown until it has lost them for long enough.
    private void tickNightRun() {
        abyss.setBursting(true);
        abyss.setStaring(false);
        abyss.m_21573_().m_5624_(targetPlayer, 1.6);
        faceTarget(targetPlayer, true);       // glitched snap-to, mirrors the day stare
        abyss.playWhisperScaled(targetPlayer);

        double dist = abyss.m_20270_(targetPlayer);
        // Counts down only while the night run is ticking, so it is kept per goal, not per entity.
        if (hitCooldown > 0) hitCooldown--;

        if (abyss.getEncounter() == AbyssSpawnManager.EncounterType.NIGHT_ATTACK) {
            // Never gives up on contact. Reset the lost-track timer while the
            // player is within range, advance it otherwise; give up only after
            // GIVE_UP_TICKS out of range. Contact deals damage on a short cooldown.
            if (dist <= LOST_TRACK_RANGE) lostTrackTimer = 0; else lostTrackTimer++;
            // CATCH_DISTANCE is well under LOST_TRACK_RANGE, so a hit also resets the lost timer.
            if (dist <= CATCH_DISTANCE && hitCooldown <= 0) {
                abyss.onCatchPlayer(targetPlayer);
                hitCooldown = HIT_COOLDOWN_TICKS;
            }
            if (lostTrackTimer >= GIVE_UP_TICKS) abyss.m_146870_();
        } else if (dist <= CATCH_DISTANCE) {
            // Normal scare: apply the scare effect, then gone.
            abyss.applyScareEffect(targetPlayer);
            abyss.m_146870_();
        } else if (dist > GIVE_UP_DISTANCE) {
            abyss.m_146870_();
        }
    }

    // ── Fallback: day-stare / night-chase without an encounter. ──────────────────
    private void tickFallback() {
        if (targetPlayer == null || !targetPlayer.m_6084_()) {
            targetPlayer = findNearestTarget(40.0);
        }
        // With no target the fallback just waits; only scripted encounters despawn when alone.
        if (targetPlayer == null) return;

        boolean isDay = abyss.m_9236_().m_46461_();
        double dist = abyss.m_20270_(targetPlayer);

        if (isDay) {
            abyss.setStaring(true);
            abyss.m_21573_().m_26573_();
            faceTarget(targetPlayer, true);
            abyss.playWhisperScaled(targetPlayer);
            // The fallback stare never times out; it ends only when the player comes within 5
            // blocks.
            if (dist < DAY_CLOSE_THRESHOLD) abyss.m_146870_();
        } else {
            abyss.setBursting(true);
            abyss.setStaring(false);
            abyss.m_21573_().m_5624_(targetPlayer, 1.6);
            faceTarget(targetPlayer, true);
            abyss.playWhisperScaled(targetPlayer);
            if (dist <= CATCH_DISTANCE) {
                // Without an encounter one catch deals damage and ends the entity.
                abyss.onCatchPlayer(targetPlayer);
                abyss.m_146870_();
            }
        }
    }

    private Player findNearestTarget(double range) {
        List<Player> players = abyss.m_9236_().m_45976_(Player.class,
            abyss.m_20191_().m_82400_(range));
        // A box search, so corner players can be up to range·√3 away; the nearest by true distance
        // wins.
        return players.stream()
            .filter(LivingEntity::m_6084_)
            .min((a, b) -> Double.compare(a.m_20270_(abyss), b.m_20270_(abyss)))
            .orElse(null);
    }

    /**
     * Points the look control at the player and, if {@code snapBody} is set,
     * instantly snaps the entity's yaw, body yaw and head yaw to face them.
     */
    private void faceTarget(Player player, boolean snapBody) {
        abyss.m_21563_().m_24960_(player, 90f, 90f);
        if (snapBody) {
            double dx = player.m_20185_() - abyss.m_20185_();
            double dz = player.m_20189_() - abyss.m_20189_();
            // atan2 measures from +X; subtracting 90 turns that into this engine's yaw, where 0
            // faces +Z. A player straight at +Z gives atan2 90, so yaw 0.
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
            abyss.m_146922_(yaw);
            abyss.f_20883_ = yaw;   // body yaw
            abyss.f_20885_ = yaw;   // head yaw
        }
    }
}
