// Stand-in for the game's Entity: id, position, bounding box, ticking, pushing and removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class Entity {

    private static int nextId = 1;

    public int f_19797_;
    public boolean f_19811_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot;
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {}

    public EntityType<?> getType() { return type; }

    public void m_8119_() { f_19797_++; }

    public Level m_9236_() { return level; }

    public UUID m_20148_() { return uuid; }

    public int m_19879_() { return id; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
    }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_20270_(Entity other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public AABB m_20191_() {
        double half = type.width() / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public boolean m_6084_() { return removalReason == null; }

    public boolean m_213877_() { return removalReason != null; }

    public RemovalReason getRemovalReason() { return removalReason; }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_142687_(RemovalReason reason) { removalReason = reason; }

    /**
     * Always true here; the game's Entity is not pushable by default and LivingEntity decides by
     * its state.
     */
    public boolean m_6094_() { return true; }

    /** Pushes the other entity a little away from this one. */
    protected void m_7324_(Entity other) {
        double dx = other.x - x, dz = other.z - z;
        double length = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
        // Moves only the other entity's position; the game's push changes both entities' motion
        // instead.
        other.setPos(other.x + dx / length * 0.05, other.y, other.z + dz / length * 0.05);
    }

    /**
     * Never invulnerable here, even once removed, unlike the game.
     */
    public boolean m_6673_(DamageSource source) { return false; }

    public DamageSource.Sources m_269291_() { return new DamageSource.Sources(); }

    /**
     * The level's random, shared by all its entities; in the game each entity has its own.
     */
    public RandomSource m_217043_() { return level.m_213780_(); }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK }

    /** An axis-aligned box. */
    public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        public AABB m_82400_(double by) {
            return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
        }

        public boolean intersects(AABB other) {
            return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                    && minZ < other.maxZ && maxZ > other.minZ;
        }
    }
}
