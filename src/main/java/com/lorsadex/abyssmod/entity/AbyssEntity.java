package com.lorsadex.abyssmod.entity;

import com.lorsadex.abyssmod.AbyssSpawnManager;
import com.lorsadex.abyssmod.entity.goal.AbyssStalkerGoal;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class AbyssEntity extends Monster {

    public enum State {
        IDLE, DAY_PEEK, HIDDEN_STALK, REVEALED_CHASE
    }

    private State state = State.IDLE;

    private int dayEventsTriggeredToday = 0;
    private long lastDayCount = -1;

    private static final EntityDataAccessor<Boolean> DATA_STARING = SynchedEntityData.m_135353_(AbyssEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_BURSTING = SynchedEntityData.m_135353_(AbyssEntity.class, EntityDataSerializers.f_135035_);

    /** UUID of the player this entity was spawned for (for cleanup). */
    private UUID spawnedForPlayer = null;

    /** The encounter driving this instance — null only if spawned untracked. */
    private AbyssSpawnManager.EncounterType encounter = null;

    private int whisperCooldown = 0;
    private static final double WHISPER_RANGE = 24.0;

    public AbyssEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Called at construction, so every instance is set up this way regardless of how it
        // spawned.
        this.m_21530_();
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Synced, so the client model sees what the server-side goal sets.
        this.f_19804_.m_135372_(DATA_STARING, false);
        this.f_19804_.m_135372_(DATA_BURSTING, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 40.0)
            .m_22268_(Attributes.f_22279_, 0.32)
            .m_22268_(Attributes.f_22277_, 48.0)
            .m_22268_(Attributes.f_22281_, 12.0)
            .m_22268_(Attributes.f_22284_, 4.0);
    }

    public static boolean checkAbyssSpawnRules(EntityType<AbyssEntity> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Natural spawning is always refused; only spawners, commands and mob summons pass.
        return spawnType == MobSpawnType.SPAWNER
            || spawnType == MobSpawnType.COMMAND
            || spawnType == MobSpawnType.MOB_SUMMONED;
    }

    @Override
    protected void m_8099_() {
        // AbyssStalkerGoal drives ALL movement: it freezes the entity to observe
        // by day and runs it down on the target at night.
        this.f_21345_.m_25352_(0, new AbyssStalkerGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Day counter and whisper cooldown are server-side state only.
        if (!this.m_9236_().f_46443_) {
            handleDayEventCounter();
            if (whisperCooldown > 0) whisperCooldown--;
        }
    }

    private void handleDayEventCounter() {
        long dayCount = getGameDay();
        // Any change of day, including time set backwards, resets the count.
        if (dayCount != lastDayCount) {
            lastDayCount = dayCount;
            dayEventsTriggeredToday = 0;
        }
    }

    /**
     * 24000 ticks per day, e.g. time 50000 is day 2.
     */
    public long getGameDay() { return this.m_9236_().m_46468_() / 24000L; }

    public State getBehaviorState() { return state; }
    public void setBehaviorState(State newState) { this.state = newState; }

    /**
     * At most two day sign events per game day, counted by consumeDaySignEvent.
     */
    public boolean canTriggerDaySignEvent() { return dayEventsTriggeredToday < 2; }
    public void consumeDaySignEvent() { dayEventsTriggeredToday++; }

    public boolean isStaring() { return this.f_19804_.m_135370_(DATA_STARING); }
    public void setStaring(boolean staring) { this.f_19804_.m_135381_(DATA_STARING, staring); }
    public boolean isBursting() { return this.f_19804_.m_135370_(DATA_BURSTING); }
    public void setBursting(boolean bursting) { this.f_19804_.m_135381_(DATA_BURSTING, bursting); }

    /** Mark which player spawned this entity, so cleanup can find it. */
    public void setSpawnedForPlayer(UUID playerUUID) { this.spawnedForPlayer = playerUUID; }

    /** Set the encounter type driving this spawn. */
    public void setEncounter(AbyssSpawnManager.EncounterType encounter) { this.encounter = encounter; }

    /** The encounter currently driving this instance (null = untracked fallback). */
    public AbyssSpawnManager.EncounterType getEncounter() { return encounter; }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // Clears the player's active flag on every removal reason, including chunk unload.
        if (!this.m_9236_().f_46443_ && spawnedForPlayer != null) {
            AbyssSpawnManager.clearActiveFlag(spawnedForPlayer);
        }
    }

    @Override
    public boolean m_6094_() { return false; }

    // Does not push other entities.
    @Override
    protected void m_7324_(Entity entity) {}

    /** Per-player whisper; currently does nothing. */
    public void playWhisperScaled(Player player) {
    }

    /** Places a temporary "I see you" sign and later restores the block it replaced. */
    public static void spawnSeeYouSign(ServerLevel level, BlockPos pos, Consumer<BlockPos> onSpawned) {
        // Snapshot whatever is there now so it can be put back when the sign goes.
        BlockState previous = level.m_8055_(pos);
        // The block is replaced without any check of what was there, and the old state is saved
        // first so it can be restored.
        level.m_46597_(pos, Blocks.f_50095_.m_49966_());
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof SignBlockEntity sign) {
            // Each line is set on the front text, index 0 to 2.
            sign.m_276956_(sign.m_277142_().m_276913_(0, Component.m_237113_("I")), true);
            sign.m_276956_(sign.m_277142_().m_276913_(1, Component.m_237113_("see")), true);
            sign.m_276956_(sign.m_277142_().m_276913_(2, Component.m_237113_("you")), true);
            sign.m_6596_();
        }
        // onSpawned may be null.
        if (onSpawned != null) {
            onSpawned.accept(pos);
        }
        // Restores after 100 server ticks, about 5 seconds, counted on the server tick event.
        int restoreTick = level.m_7654_().m_129921_() + 100;
        MinecraftForge.EVENT_BUS.addListener(new Consumer<TickEvent.ServerTickEvent>() {
            @Override
            public void accept(TickEvent.ServerTickEvent event) {
                if (level.m_7654_().m_129921_() < restoreTick) return;
                MinecraftForge.EVENT_BUS.unregister(this);
                // Restores only if a sign is still there, so a block the player placed in the meantime
                // is left as it is.
                if (level.m_8055_(pos).m_60713_(Blocks.f_50095_) || level.m_8055_(pos).m_60713_(Blocks.f_50158_)) {
                    level.m_46597_(pos, previous);
                }
            }
        });
    }

    /** Called by AbyssStalkerGoal when the Abyss reaches the player. */
    public void onCatchPlayer(Player player) {
        if (this.m_9236_().f_46443_) return;
        // Deals the entity's attack damage attribute as a mob attack.
        player.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
    }

    /** Applies darkness on a no-damage scare. */
    public void applyScareEffect(Player player) {
        if (this.m_9236_().f_46443_) return;
        // 30 seconds of darkness at amplifier 0.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 30 * 20, 0));
    }

    @Override
    public boolean m_6673_(DamageSource source) { return true; }

    @Override
    protected SoundEvent m_7515_() { return null; }
}
