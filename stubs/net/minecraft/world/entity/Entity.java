// Stand-in for Minecraft (stubs/): an entity with a pose, motion, riders and synced data; not the game's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fml.ModLoader;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final EntityType<?> type;
    private final Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    public boolean f_19794_;
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19812_;
    public float f_19789_;
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB boundingBox;
    private boolean removed;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        m_6034_(0.0D, 0.0D, 0.0D);
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return f_19804_;
    }

    public int m_19879_() {
        return id;
    }

    public int getId() {
        return m_19879_();
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public UUID getUUID() {
        return m_20148_();
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean isRemoved() {
        return m_213877_();
    }

    public boolean m_6084_() {
        return !removed;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    /** Moves the entity and its box, which is the entity type's size standing on the position. */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double halfWidth = type.getWidth() / 2.0D;
        boundingBox = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.getHeight(), z + halfWidth);
    }

    public AABB m_20191_() {
        return boundingBox;
    }

    public void m_20011_(AABB box) {
        boundingBox = box;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yaw) {
        yRot = yaw;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** The stand-in has no gravity, so nothing reads whether an entity stands on the ground. */
    public void m_6853_(boolean onGround) {
    }

    public double m_20275_(double x, double y, double z) {
        return position.m_82557_(new Vec3(x, y, z));
    }

    public void m_8119_() {
        f_19797_++;
    }

    /** The stand-in's client copies take the server's pose at once. */
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        // Pitch, steps and teleport are ignored, so the copy has no pitch. The game's base lerpTo
        // sets pitch as well.
        m_6034_(x, y, z);
        m_146922_(yaw);
    }

    /** Moves by the movement, clipped against what the entity collides with unless it has no physics. */
    public void move(MoverType moverType, Vec3 movement) {
        Vec3 allowed = f_19794_ ? movement : m_198894_(this, movement, m_20191_(), level, List.of());
        m_6034_(m_20185_() + allowed.f_82479_, m_20186_() + allowed.f_82480_, m_20189_() + allowed.f_82481_);
    }

    /**
     * Clips the movement axis by axis (y, x, z) against the level's block shapes and the given ones. The mod's
     * mixin handlers for this method run first, on its arguments.
     */
    @SuppressWarnings("unchecked")
    public static Vec3 m_198894_(Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> shapes) {
        Object[] args = ModLoader.modifyArguments(Entity.class, "m_198894_", entity, movement, box, level, shapes);
        List<AABB> solids = new ArrayList<>();
        ((List<VoxelShape>) args[4]).forEach(shape -> solids.addAll(shape.m_83299_()));
        // Unlike the game, the world border's shape is never added to the solids.
        level.m_186434_(entity, box.m_82369_(movement)).forEach(shape -> solids.addAll(shape.m_83299_()));
        double[] move = {movement.f_82479_, movement.f_82480_, movement.f_82481_};
        // The game clips y first and then whichever of x and z moves farther. Here x always goes
        // before z.
        for (int axis : new int[] {1, 0, 2}) {
            for (AABB solid : solids) move[axis] = clip(axis, solid, box, move[axis]);
            box = box.m_82386_(axis == 0 ? move[0] : 0.0D, axis == 1 ? move[1] : 0.0D, axis == 2 ? move[2] : 0.0D);
        }
        return new Vec3(move[0], move[1], move[2]);
    }

    private static double clip(int axis, AABB solid, AABB box, double distance) {
        double[] s = {solid.f_82288_, solid.f_82289_, solid.f_82290_, solid.f_82291_, solid.f_82292_, solid.f_82293_};
        double[] b = {box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (s[other + 3] <= b[other] + 1.0E-7D || s[other] >= b[other + 3] - 1.0E-7D)) return distance;
        }
        if (distance > 0.0D && s[axis] >= b[axis + 3] - 1.0E-7D) return Math.min(distance, s[axis] - b[axis + 3]);
        if (distance < 0.0D && s[axis + 3] <= b[axis] + 1.0E-7D) return Math.max(distance, s[axis + 3] - b[axis]);
        return distance;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public Entity getVehicle() {
        return m_20202_();
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }

    public boolean m_20365_(Entity other) {
        return getRootVehicle() == other.getRootVehicle();
    }

    public boolean startRiding(Entity newVehicle) {
        // Riding fails while already riding. The game dismounts and mounts the new vehicle, and it
        // refuses a vehicle that rides this entity, which is not checked here.
        if (vehicle != null || !newVehicle.m_7310_(this)) return false;
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void m_20153_() {
        m_20197_().forEach(Entity::stopRiding);
    }

    public void positionRider(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction callback) {
        // Riders are put on the top of the vehicle's box. The game adds the vehicle's and rider's
        // riding offsets to the vehicle's y instead.
        callback.m_20372_(passenger, m_20185_(), m_20191_().f_82292_, m_20189_());
    }

    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    public LivingEntity m_6688_() {
        return null;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_7578_() {
        return false;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    /** Removes the entity from its level, which posts its leave event. */
    public void m_146870_() {
        removed = true;
        stopRiding();
        m_20153_();
        level.removeEntity(this);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // These keys differ from the game's Pos and Rotation lists, so tags are not
        // interchangeable.
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128347_("Yaw", yRot);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_146922_((float) tag.m_128459_("Yaw"));
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        m_7378_(tag);
    }

    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
}
