// Stand-in for the game's Monster, with the Mob members the mod uses.
package net.minecraft.world.entity.monster;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class Monster extends LivingEntity {

    protected final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final LookControl lookControl = new LookControl();
    private boolean persistenceRequired;

    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    /**
     * Holds max health and attack damage only; the game's builder also carries movement speed,
     * follow range, armor and more, so navigation here throws for a type that never sets movement
     * speed.
     */
    public static AttributeSupplier.Builder m_33035_() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    protected void m_8099_() {}

    public void m_21530_() { persistenceRequired = true; }

    public PathNavigation m_21573_() { return navigation; }

    public LookControl m_21563_() { return lookControl; }

    protected SoundEvent m_7515_() { return null; }

    @Override
    protected void serverAiStep() {
        f_21345_.tick();
        navigation.tick();
    }

    /** Goals by priority; each tick a goal that can use (or go on) gets its tick. */
    public static class GoalSelector {
        private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();
        private final Set<Goal> running = new HashSet<>();

        public void m_25352_(int priority, Goal goal) {
            goals.add(Map.entry(priority, goal));
            goals.sort(Map.Entry.comparingByKey());
        }

        /**
         * Flags are ignored, so goals sharing a flag all run together; the game lets one goal hold
         * each flag and calls start and stop.
         */
        void tick() {
            for (Map.Entry<Integer, Goal> entry : goals) {
                Goal goal = entry.getValue();
                if (running.contains(goal) ? goal.m_8045_() : goal.m_8036_()) {
                    running.add(goal);
                    goal.m_8037_();
                } else {
                    running.remove(goal);
                }
            }
        }
    }

    /** Walks straight toward its target, movement speed x speed blocks a tick. */
    public class PathNavigation {
        private Entity target;
        private double speed;

        public boolean m_5624_(Entity target, double speed) {
            this.target = target;
            this.speed = speed;
            return true;
        }

        public void m_26573_() { target = null; }

        void tick() {
            if (target == null) return;
            double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
            double distance = Math.sqrt(dx * dx + dz * dz);
            double step = Math.min(distance, m_21133_(Attributes.f_22279_) * speed);
            if (distance > 0) setPos(m_20185_() + dx / distance * step, m_20186_(), m_20189_() + dz / distance * step);
        }
    }

    public static class LookControl {
        private Entity lookAt;

        /**
         * Only remembers the entity; nothing here turns the mob.
         */
        public void m_24960_(Entity entity, float maxYRot, float maxXRot) { lookAt = entity; }
    }
}
