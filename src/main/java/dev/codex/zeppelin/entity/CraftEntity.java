/*
 * Turns a set of captured blocks into one movable entity. It is steered by a bit mask of control
 * inputs, moves only when every block's collision box stays clear, and can be placed back into the
 * world as blocks. On the server, each tick runs pending dock and align requests, then rotation,
 * then translation; it then carries entities standing on the deck and pushes nearby entities out
 * of the hull. On the client, the entity eases toward server updates and only moves players that
 * pass m_7578_. Most geometry shares one convention: a block's relative position marks the centre
 * of its cell in X and Z and its floor in Y, rotated by the entity yaw about the entity position.
 * Docking is a two-request handshake: the first request sends a preview, and a matching second
 * request places the blocks and removes the entity.
 */
package dev.codex.zeppelin.entity;

import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.craft.CraftMode;
import dev.codex.zeppelin.item.CraftRemoteItem;
import dev.codex.zeppelin.network.CraftCarryPacket;
import dev.codex.zeppelin.network.CraftPreviewPacket;
import dev.codex.zeppelin.network.ZeppelinNetwork;
import dev.codex.zeppelin.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the block list, the motion rates and the docking handshake state; collision geometry is
 * rebuilt from the block list on demand and cached per pose.
 */
public final class CraftEntity extends Entity implements IEntityAdditionalSpawnData {
    /**
     * Largest single-axis shift, in blocks, that pushEntityOutOfSides will apply; a needed push
     * longer than this is skipped entirely.
     */
    public static final double MAX_SIDE_CORRECTION = 1.0;
    /**
     * Both the number of poses kept and the largest age, in level ticks, a pose may have to count
     * in canPlayerPilot.
     */
    public static final int CONTROL_POSE_HISTORY_TICKS = 3;

    /**
     * Where the craft was and what it covered at one level tick; one is added per tick, newest
     * first.
     */
    private record ControlPose(Vec3 position, float yaw, AABB bounds, long tick) {
    }

    // Recent craft poses, so a player who was on deck a moment ago can still take control.
    private final ArrayDeque<ControlPose> controlPoses = new ArrayDeque<>();
    /**
     * The server copies its three double rates into these floats in syncMotionData, and the
     * getters read them when the level check is true instead of the doubles.
     */
    private static final EntityDataAccessor<Float> TRACKED_SPEED = SynchedEntityData.m_135353_(CraftEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TRACKED_ASCENT = SynchedEntityData.m_135353_(CraftEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TRACKED_YAW_RATE = SynchedEntityData.m_135353_(CraftEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Working list that collision, bounds and docking read; whoever replaces its contents must
     * also refresh blockSnapshot, null collisionCacheOrigin and refresh bounds, as initialize and
     * loadCraftData do.
     */
    private final List<CapturedBlock> blocks = new ArrayList<>();
    /**
     * Unmodifiable copy returned by getBlocks, so callers cannot change the list the entity
     * collides and docks with.
     */
    private List<CapturedBlock> blockSnapshot = List.of();
    /**
     * Pending dock confirmation per player; weak keys let an entry vanish once its player object
     * is no longer referenced elsewhere.
     */
    private final Map<Player, DockConfirmation> dockConfirmations = new WeakHashMap<>();

    /**
     * The plan and the craft pose at the first dock request, plus its level tick, all compared
     * against the second request.
     */
    private record DockConfirmation(DockPlan plan, Vec3 position, float yaw, long tick) {
    }

    /**
     * Result of getDockPlan. It holds the snapped origin and yaw and one target cell per captured
     * block, in block-list order. It also holds the subset of targets that failed a check, the
     * state found at each target, and the translation key of the first problem, or an empty
     * string.
     */
    public record DockPlan(Vec3 origin, float yaw, List<BlockPos> targets, List<BlockPos> blocked,
                           List<BlockState> previousStates, String problem) {
        /**
         * The alignment check can set a problem with no cell blocked, so both the problem key and
         * the blocked list must be empty.
         */
        public boolean clear() {
            return this.problem.isEmpty() && this.blocked.isEmpty();
        }
    }

    /**
     * Decides which axes applyInput may change; saved by name, and an unknown saved name falls
     * back to AIRSHIP.
     */
    private CraftMode mode = CraftMode.AIRSHIP;
    /**
     * Facing at yaw zero; its yaw is added to the entity yaw to give the travel heading. Facings
     * failing the m_122479_ axis check are replaced by NORTH.
     */
    private Direction baseFacing = Direction.NORTH;
    /**
     * Blocks moved per tick along the heading, negative for reverse. All three rates persist
     * between ticks until input, a collision or a stop changes them.
     */
    private double horizontalSpeed;
    private double verticalSpeed;
    /**
     * Degrees added to the yaw each tick.
     */
    private double rotationRate;
    /**
     * Set by input and consumed at the start of the next server tick, so aligning and docking run
     * inside the tick's order of steps.
     */
    private boolean alignRequested;
    private boolean rejoinRequested;
    /**
     * Ticks left before another collision message may be sent; counts down once per tick.
     */
    private int collisionMessageCooldown;
    /**
     * Client easing state written by m_6453_ and consumed in the tick.
     */
    private int interpolationSteps;
    private Vec3 interpolationTarget = Vec3.f_82478_;
    private float interpolationYaw;
    /**
     * Pose that collisionCache was built for; null forces a rebuild on the next getCollisionBoxes
     * call.
     */
    private Vec3 collisionCacheOrigin;
    private float collisionCacheYaw;
    private List<AABB> collisionCache = List.of();

    public CraftEntity(EntityType<? extends CraftEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Replaces the whole craft contents. The pose history and dock confirmations describe the old
     * blocks, so both are cleared. The cache origin is nulled so collision boxes are rebuilt, and
     * the bounds are recomputed for the new blocks.
     */
    public void initialize(List<CapturedBlock> capturedBlocks, CraftMode craftMode, Direction facing) {
        controlPoses.clear();
        blocks.clear();
        blocks.addAll(capturedBlocks);
        blockSnapshot = List.copyOf(blocks);
        dockConfirmations.clear();
        collisionCacheOrigin = null;
        mode = craftMode;
        baseFacing = facing.m_122434_().m_122479_() ? facing : Direction.NORTH;
        refreshCraftBounds();
    }

    public List<CapturedBlock> getBlocks() {
        return blockSnapshot;
    }

    public CraftMode getMode() {
        return mode;
    }

    /**
     * The level check decides the source: the synced float there, otherwise the double field, so
     * the two can differ by float rounding.
     */
    public double getHorizontalSpeed() {
        return m_9236_().f_46443_ ? f_19804_.m_135370_(TRACKED_SPEED) : horizontalSpeed;
    }

    public double getVerticalSpeed() {
        return m_9236_().f_46443_ ? f_19804_.m_135370_(TRACKED_ASCENT) : verticalSpeed;
    }

    public double getRotationRate() {
        return m_9236_().f_46443_ ? f_19804_.m_135370_(TRACKED_YAW_RATE) : rotationRate;
    }

    /**
     * Travel heading in degrees: the base facing's yaw plus the entity yaw, passed through
     * Mth.m_14177_.
     */
    public float getHeading() {
        return Mth.m_14177_(baseFacing.m_122435_() + m_146908_());
    }

    /**
     * Registers the three synced floats with zero defaults; only syncMotionData changes them.
     */
    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(TRACKED_SPEED, 0.0F);
        f_19804_.m_135372_(TRACKED_ASCENT, 0.0F);
        f_19804_.m_135372_(TRACKED_YAW_RATE, 0.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Recorded before any movement below, so each pose holds where the craft stood at the
        // start of that tick.
        controlPoses.addFirst(new ControlPose(m_20182_(), m_146908_(), m_20191_(), m_9236_().m_46467_()));
        // Keeps at most CONTROL_POSE_HISTORY_TICKS entries, dropping the oldest from the tail.
        while (controlPoses.size() > CONTROL_POSE_HISTORY_TICKS) {
            controlPoses.removeLast();
        }
        if (collisionMessageCooldown > 0) {
            collisionMessageCooldown--;
        }

        // In this branch only players passing m_7578_ are carried and pushed; the branch returns
        // before any input, docking or collision stop.
        if (m_9236_().f_46443_) {
            // Riders are collected before easing, so they are found on the pose they were standing
            // on.
            List<Entity> riders = getDeckEntities().stream()
                    .filter(entity -> entity instanceof Player player && player.m_7578_())
                    .toList();
            Vec3 previous = m_20182_();
            float previousYaw = m_146908_();

            // Moves 1/interpolationSteps of the remaining distance and turns by the same share of
            // the wrapped yaw difference; with steps set to 1 by m_6453_, the target is reached in
            // one tick.
            if (interpolationSteps > 0) {
                Vec3 next = m_20182_().m_165921_(interpolationTarget, 1.0 / interpolationSteps);
                m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
                m_146922_(m_146908_() + Mth.m_14177_(interpolationYaw - m_146908_()) / interpolationSteps);
                interpolationSteps--;
            }

            // Carries riders by exactly this tick's change; when nothing changed, positions stay,
            // but their ground state and falling motion are still touched.
            carryDeckEntities(riders, previous, previousYaw, m_20182_(), m_146908_());
            refreshCraftBounds();
            // Players within one block of the hull get deck support and side pushes, as
            // resolveNearbyEntityCollisions does on the server.
            for (Player player : m_9236_().m_6907_()) {
                if (player.m_7578_() && m_20191_().m_82400_(1.0).m_82381_(player.m_20191_())) {
                    resolveEntityCollision(player);
                }
            }
            return;
        }

        // Docking runs first; on success the entity has been removed, so the rest of the tick must
        // be skipped.
        if (rejoinRequested) {
            rejoinRequested = false;
            if (tryDock()) return;
        }

        // A failed align only sends a message; motion below continues from the unaligned pose.
        if (alignRequested) {
            alignRequested = false;
            if (!tryAlign()) notifyPassengers(Component.m_237115_("message.zeppelin.align_blocked"));
        }

        // Deck entities and the old pose are taken before moving so they can be carried by the
        // exact change.
        List<Entity> deckEntities = getDeckEntities();
        Vec3 oldPosition = m_20182_();
        float oldYaw = m_146908_();

        // Rotation is tried before translation. If the swept check fails, the yaw stays and the
        // rotation rate is zeroed, so the craft stops turning instead of retrying every tick.
        float candidateYaw = Mth.m_14177_((float) (m_146908_() + rotationRate));
        if (candidateYaw != m_146908_() && canRotateTo(candidateYaw)) {
            m_146922_(candidateYaw);
        } else if (candidateYaw != m_146908_()) {
            rotationRate = 0.0;
            syncMotionData();
        }

        // The forward unit vector is scaled by the horizontal speed and the vertical speed is
        // added as is; for a forward vector of (0, 0, 1), speed 0.5 and vertical 0.1 give delta
        // (0, 0.1, 0.5).
        float heading = baseFacing.m_122435_() + m_146908_();
        Vec3 forward = Vec3.m_82498_(0.0F, heading);
        Vec3 delta = new Vec3(forward.f_82479_ * horizontalSpeed, verticalSpeed, forward.f_82481_ * horizontalSpeed);
        Vec3 next = m_20182_().m_82549_(delta);
        if (delta.m_82556_() > 0.0) {
            // canTranslate checks the path of each box, and canOccupy checks the end pose alone;
            // both must pass or the move is cancelled whole.
            if (canTranslate(delta) && canOccupy(next, m_146908_())) {
                m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
                m_20256_(delta);
                f_19812_ = true;
            } else {
                horizontalSpeed = 0.0;
                verticalSpeed = 0.0;
                m_20256_(Vec3.f_82478_);
                syncMotionData();
                if (collisionMessageCooldown == 0) {
                    notifyPassengers(Component.m_237115_("message.zeppelin.collision"));
                    collisionMessageCooldown = 30;
                }
            }
        } else {
            m_20256_(Vec3.f_82478_);
        }

        // Entities are carried only when position or yaw actually changed.
        boolean craftMoved = oldPosition.m_82557_(m_20182_()) > 0.0 || oldYaw != m_146908_();
        if (!deckEntities.isEmpty() && craftMoved) {
            carryDeckEntities(deckEntities, oldPosition, oldYaw, m_20182_(), m_146908_());
        }

        // Bounds are refreshed before pushing, so nearby entities are tested against the new pose.
        refreshCraftBounds();
        resolveNearbyEntityCollisions();
    }

    /**
     * Bit layout: 0x01 and 0x02 raise and lower horizontal speed, 0x04 and 0x08 lower and raise
     * the rotation rate, and 0x10 and 0x20 raise and lower vertical speed. 0x40 stops, 0x80 asks
     * to align and 0x100 asks to dock. Each set bit moves its rate by one configured increment,
     * clamped to configured limits, and the rate then persists; speed 0.9 with increment 0.2 and
     * maximum 1.0 becomes 1.0.
     */
    public void applyInput(int newControlMask) {
        // Bits above the nine known ones are dropped.
        int sanitized = newControlMask & 0x01ff;
        // Any of the low eight bits, including stop and align but not dock, cancels every pending
        // dock confirmation.
        if ((sanitized & 0x00ff) != 0) this.dockConfirmations.clear();
        // Stop overrides every other bit in the same mask: it also clears pending align and dock
        // requests and returns before any rate changes.
        if ((sanitized & 0x0040) != 0) {
            stopCraft();
            return;
        }
        if ((sanitized & 0x0080) != 0) alignRequested = true;
        if ((sanitized & 0x0100) != 0) rejoinRequested = true;

        // Axes the mode does not allow keep their current rate rather than being zeroed.
        if (mode.allowsHorizontal()) {
            double increment = ZeppelinConfig.SPEED_INCREMENT.get();
            if ((sanitized & 0x01) != 0) horizontalSpeed = Mth.m_14008_(horizontalSpeed + increment, -ZeppelinConfig.MAX_REVERSE_SPEED.get(), ZeppelinConfig.MAX_HORIZONTAL_SPEED.get());
            if ((sanitized & 0x02) != 0) horizontalSpeed = Mth.m_14008_(horizontalSpeed - increment, -ZeppelinConfig.MAX_REVERSE_SPEED.get(), ZeppelinConfig.MAX_HORIZONTAL_SPEED.get());
        }

        if (mode.allowsTurning()) {
            double increment = ZeppelinConfig.ROTATION_INCREMENT.get();
            if ((sanitized & 0x04) != 0) rotationRate = Mth.m_14008_(rotationRate - increment, -ZeppelinConfig.MAX_ROTATION_RATE.get(), ZeppelinConfig.MAX_ROTATION_RATE.get());
            if ((sanitized & 0x08) != 0) rotationRate = Mth.m_14008_(rotationRate + increment, -ZeppelinConfig.MAX_ROTATION_RATE.get(), ZeppelinConfig.MAX_ROTATION_RATE.get());
        }

        if (mode.allowsVertical()) {
            double increment = ZeppelinConfig.ASCENT_INCREMENT.get();
            if ((sanitized & 0x10) != 0) verticalSpeed = Mth.m_14008_(verticalSpeed + increment, -ZeppelinConfig.MAX_VERTICAL_SPEED.get(), ZeppelinConfig.MAX_VERTICAL_SPEED.get());
            if ((sanitized & 0x20) != 0) verticalSpeed = Mth.m_14008_(verticalSpeed - increment, -ZeppelinConfig.MAX_VERTICAL_SPEED.get(), ZeppelinConfig.MAX_VERTICAL_SPEED.get());
        }
        syncMotionData();
    }

    /**
     * Zeroes all motion and both pending requests; used by the stop bit, by dock requests and by
     * docking itself.
     */
    private void stopCraft() {
        horizontalSpeed = 0.0;
        verticalSpeed = 0.0;
        rotationRate = 0.0;
        alignRequested = false;
        rejoinRequested = false;
        m_20256_(Vec3.f_82478_);
        syncMotionData();
    }

    /**
     * Only written when the level check is false; the float casts lose precision that the doubles
     * keep.
     */
    private void syncMotionData() {
        if (!m_9236_().f_46443_) {
            f_19804_.m_135381_(TRACKED_SPEED, (float) horizontalSpeed);
            f_19804_.m_135381_(TRACKED_ASCENT, (float) verticalSpeed);
            f_19804_.m_135381_(TRACKED_YAW_RATE, (float) rotationRate);
        }
    }

    /**
     * Tests one pose on its own. Every collision box, grown by 0.001, must lie within the level's
     * height range and pass the m_6857_ check. Its area must pass m_46832_, and it must yield
     * nothing from m_186434_. An empty craft never fits, so turning, aligning and docking an empty
     * craft all fail here.
     */
    private boolean canOccupy(Vec3 origin, float yaw) {
        if (blocks.isEmpty()) return false;
        for (AABB shape : worldCollisionBoxes(origin, yaw)) {
            AABB candidate = shape.m_82406_(0.001);
            if (candidate.f_82289_ < m_9236_().m_141937_() || candidate.f_82292_ > m_9236_().m_151558_()) return false;
            if (!m_9236_().m_6857_().m_61935_(candidate)) return false;
            if (m_9236_().m_46832_(
                    BlockPos.m_274561_(candidate.f_82288_, candidate.f_82289_, candidate.f_82290_),
                    BlockPos.m_274561_(candidate.f_82291_, candidate.f_82292_, candidate.f_82293_)
            )) {
                if (m_9236_().m_186434_(this, candidate).iterator().hasNext()) return false;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends each hull box separately through Entity.m_198894_ with no entity boxes. If any box
     * would be shortened by more than a squared distance of 1e-10, the whole move is refused
     * rather than cut short.
     */
    private boolean canTranslate(Vec3 motion) {
        for (AABB box : getCollisionBoxes()) {
            Vec3 allowed = Entity.m_198894_(this, motion, box.m_82406_(0.001), m_9236_(), List.of());
            if (allowed.m_82557_(motion) > 1.0E-10) {
                return false;
            }
        }
        return true;
    }

    /**
     * Radius is the horizontal reach of the farthest block plus one, and never below 1. Every step
     * up to and including the target is tested with canOccupy. Example: a farthest block at X 4, Z
     * 3 gives radius 6, so a 10 degree turn covers 0.1745 rad times 6 = 1.047 blocks, which is 9
     * steps.
     */
    private boolean canRotateTo(float targetYaw) {
        double radius = 1.0;
        for (CapturedBlock block : blocks) {
            radius = Math.max(radius, Math.hypot(block.relativePos().m_123341_(), block.relativePos().m_123343_()) + 1.0);
        }
        float difference = Mth.m_14177_(targetYaw - m_146908_());
        // Check intermediate angles so the outermost block moves at most 0.125 blocks per step.
        int steps = Math.max(1, (int) Math.ceil(Math.toRadians(Math.abs(difference)) * radius / 0.125));
        for (int step = 1; step <= steps; step++) {
            if (!canOccupy(m_20182_(), m_146908_() + difference * step / steps)) return false;
        }
        return true;
    }

    /**
     * Java's && binds tighter than ||, so this reads: the m_20365_ check passes, or the entity is
     * not rising and a deck surface lies within 0.08 of its feet at the current pose.
     */
    public boolean isEntityOnDeck(Entity entity) {
        return entity.m_20365_(this) || entity.m_20184_().f_82480_ <= 0.0
                && findDeckSurface(entity, m_20182_(), m_146908_()) != null;
    }

    /**
     * A player riding another entity is refused; one riding this craft is accepted. Otherwise, the
     * player's bounds, grown by 0.15, must overlap the craft and stand on its deck, either at the
     * current pose or at any kept pose.
     */
    public boolean canPlayerPilot(Player player) {
        if (m_213877_() || player.m_9236_() != m_9236_() || player.m_213877_() || !player.m_6084_()) return false;
        if (player.m_20202_() == this) return true;
        if (player.m_20159_()) return false;
        AABB playerBounds = player.m_20191_().m_82400_(0.15);
        if (m_20191_().m_82381_(playerBounds)
                && findDeckSurface(player, m_20182_(), m_146908_()) != null) {
            return true;
        }
        long now = m_9236_().m_46467_();
        for (ControlPose pose : controlPoses) {
            long age = now - pose.tick();
            // Ages below zero are rejected along with any pose older than the history length.
            if (age >= 0L && age <= CONTROL_POSE_HISTORY_TICKS
                    && pose.bounds().m_82381_(playerBounds)
                    && findDeckSurface(player, pose.position(), pose.yaw()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rotates the entity box's four corners by the negative yaw into craft-local X and Z and
     * encloses them. A block box counts if it overlaps strictly in X and Z and its top lies within
     * 0.08 of the feet. The highest such top is returned as a world Y, or null if none. Example:
     * origin Y 64, a full block at relative Y 2 has top 3, and feet at 67.05 give 3.05, so 67.0 is
     * returned.
     */
    @Nullable
    private Double findDeckSurface(Entity entity, Vec3 origin, float yaw) {
        double radians = Math.toRadians(-yaw);
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        AABB entityBox = entity.m_20191_().m_165897_(0.001, 0.0, 0.001);
        double localMinX = Double.POSITIVE_INFINITY;
        double localMinZ = Double.POSITIVE_INFINITY;
        double localMaxX = Double.NEGATIVE_INFINITY;
        double localMaxZ = Double.NEGATIVE_INFINITY;
        for (double x : new double[]{entityBox.f_82288_, entityBox.f_82291_}) {
            for (double z : new double[]{entityBox.f_82290_, entityBox.f_82293_}) {
                double relativeX = x - origin.f_82479_;
                double relativeZ = z - origin.f_82481_;
                double localX = relativeX * cosine - relativeZ * sine;
                double localZ = relativeX * sine + relativeZ * cosine;
                localMinX = Math.min(localMinX, localX);
                localMinZ = Math.min(localMinZ, localZ);
                localMaxX = Math.max(localMaxX, localX);
                localMaxZ = Math.max(localMaxZ, localZ);
            }
        }

        double feet = entity.m_20186_() - origin.f_82480_;
        Double bestSurface = null;
        for (CapturedBlock block : blocks) {
            BlockPos relative = block.relativePos();
            VoxelShape shape = block.state().m_60812_(m_9236_(), BlockPos.f_121853_);
            if (shape.m_83281_()) continue;
            for (AABB box : shape.m_83299_()) {
                // The shape is offset by -0.5 in X and Z so the block's relative position is its
                // cell centre, matching worldCollisionBoxes.
                double shapeMinX = relative.m_123341_() - 0.5 + box.f_82288_;
                double shapeMaxX = relative.m_123341_() - 0.5 + box.f_82291_;
                double shapeMinZ = relative.m_123343_() - 0.5 + box.f_82290_;
                double shapeMaxZ = relative.m_123343_() - 0.5 + box.f_82293_;
                if (localMaxX <= shapeMinX || localMinX >= shapeMaxX
                        || localMaxZ <= shapeMinZ || localMinZ >= shapeMaxZ) continue;

                double top = relative.m_123342_() + box.f_82292_;
                if (feet >= top - 0.08 && feet <= top + 0.08 && (bestSurface == null || top > bestSurface)) {
                    bestSurface = top;
                }
            }
        }

        return bestSurface == null ? null : origin.f_82480_ + bestSurface;
    }

    /**
     * Rising or riding entities are never snapped. Otherwise the entity is moved to the surface Y,
     * its vertical motion and f_19789_ are zeroed, and m_6853_(true) is called. Returns false,
     * changing nothing, when no surface is in reach.
     */
    public boolean supportEntityOnDeck(Entity entity) {
        if (entity.m_20159_() || entity.m_20184_().f_82480_ > 0.0) return false;
        Double surface = findDeckSurface(entity, m_20182_(), m_146908_());
        if (surface == null) return false;

        setCraftMovedPosition(entity, entity.m_20185_(), surface, entity.m_20189_());
        Vec3 movement = entity.m_20184_();
        entity.m_20334_(movement.f_82479_, 0.0, movement.f_82481_);
        entity.f_19789_ = 0.0F;
        entity.m_6853_(true);
        return true;
    }

    /**
     * Support runs first so the side push is tested at the snapped height; the return value
     * reports support only.
     */
    public boolean resolveEntityCollision(Entity entity) {
        boolean supported = supportEntityOnDeck(entity);
        resolveSideCollision(entity);
        return supported;
    }

    /**
     * Passengers and entities in another level are never pushed; this uses the cached boxes.
     */
    public boolean resolveSideCollision(Entity entity) {
        return !entity.m_20159_() && entity.m_9236_() == m_9236_()
                && pushEntityOutOfSides(entity, getCollisionBoxes());
    }

    /**
     * Builds one fresh set of boxes for all entities within one block of the bounds. Each pushed
     * server player is sent a carry packet with its craft-local and world positions and whether it
     * stands on the deck.
     */
    private void resolveNearbyEntityCollisions() {
        List<AABB> collisionBoxes = worldCollisionBoxes(m_20182_(), m_146908_());
        for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82400_(1.0), other -> !other.m_20159_())) {
            supportEntityOnDeck(entity);
            boolean pushed = pushEntityOutOfSides(entity, collisionBoxes);
            if (entity instanceof ServerPlayer player && pushed) {
                ZeppelinNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        createCarryPacket(entity, isEntityOnDeck(entity))
                );
            }
        }
    }

    private CraftCarryPacket createCarryPacket(Entity entity, boolean supported) {
        Vec3 local = worldToLocal(entity.m_20182_(), m_20182_(), m_146908_());
        return new CraftCarryPacket(m_19879_(), local.f_82479_, local.f_82480_, local.f_82481_,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), supported);
    }

    /**
     * Converts craft-local coordinates at the current pose; Y is only offset, never rotated.
     */
    public Vec3 localToWorld(Vec3 localPosition) {
        return localToWorld(localPosition, m_20182_(), m_146908_());
    }

    /**
     * Rotates X and Z by +yaw and adds the origin; at yaw 90, local (1, 0, 0) becomes origin plus
     * (0, 0, 1).
     */
    private static Vec3 localToWorld(Vec3 localPosition, Vec3 origin, float yaw) {
        double radians = Math.toRadians(yaw);
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        return new Vec3(
                origin.f_82479_ + localPosition.f_82479_ * cosine - localPosition.f_82481_ * sine,
                origin.f_82480_ + localPosition.f_82480_,
                origin.f_82481_ + localPosition.f_82479_ * sine + localPosition.f_82481_ * cosine
        );
    }

    /**
     * Inverse of localToWorld: subtracts the origin, then rotates by -yaw.
     */
    private static Vec3 worldToLocal(Vec3 worldPosition, Vec3 origin, float yaw) {
        double radians = Math.toRadians(-yaw);
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        double relativeX = worldPosition.f_82479_ - origin.f_82479_;
        double relativeZ = worldPosition.f_82481_ - origin.f_82481_;
        return new Vec3(
                relativeX * cosine - relativeZ * sine,
                worldPosition.f_82480_ - origin.f_82480_,
                relativeX * sine + relativeZ * cosine
        );
    }

    /**
     * Pushes an entity out sideways only, never up or down, and only against boxes overlapping its
     * height. For each touched box, the four single-axis exits just past each face, with a 0.002
     * gap, are tried. The shortest exit that clears every considered box wins. Example, ignoring
     * the 0.0001 growth: an entity spanning X 10.0 to 10.6 inside a box spanning 10.5 to 11.5 has
     * exits -0.102 and +1.502, so -0.102 is chosen if clear.
     */
    private boolean pushEntityOutOfSides(Entity entity, List<AABB> collisionBoxes) {
        double epsilon = 0.002;
        AABB entityBox = entity.m_20191_().m_82406_(0.0001);
        List<AABB> verticalSolids = collisionBoxes.stream()
                .filter(box -> box.f_82292_ > entityBox.f_82289_ && box.f_82289_ < entityBox.f_82292_)
                .toList();
        if (verticalSolids.stream().noneMatch(box -> box.m_82381_(entityBox))) return false;

        // Pick the shortest single-axis shift that leaves the entity clear of every solid.
        double bestX = 0.0;
        double bestZ = 0.0;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (AABB solid : verticalSolids) {
            if (!solid.m_82381_(entityBox)) continue;
            double[] xCandidates = {
                    solid.f_82288_ - entityBox.f_82291_ - epsilon,
                    solid.f_82291_ - entityBox.f_82288_ + epsilon
            };
            for (double candidate : xCandidates) {
                AABB moved = entityBox.m_82386_(candidate, 0.0, 0.0);
                if (Math.abs(candidate) < bestDistance
                        && verticalSolids.stream().noneMatch(box -> box.m_82381_(moved))) {
                    bestX = candidate;
                    bestZ = 0.0;
                    bestDistance = Math.abs(candidate);
                }
            }

            double[] zCandidates = {
                    solid.f_82290_ - entityBox.f_82293_ - epsilon,
                    solid.f_82293_ - entityBox.f_82290_ + epsilon
            };
            for (double candidate : zCandidates) {
                AABB moved = entityBox.m_82386_(0.0, 0.0, candidate);
                if (Math.abs(candidate) < bestDistance
                        && verticalSolids.stream().noneMatch(box -> box.m_82381_(moved))) {
                    bestX = 0.0;
                    bestZ = candidate;
                    bestDistance = Math.abs(candidate);
                }
            }
        }
        // bestDistance is still infinite when no exit cleared, so that case also ends here without
        // moving.
        if (bestDistance > MAX_SIDE_CORRECTION) return false;

        setCraftMovedPosition(entity, entity.m_20185_() + bestX, entity.m_20186_(), entity.m_20189_() + bestZ);
        Vec3 entityMotion = entity.m_20184_();
        // A velocity component that points against the chosen shift is zeroed; others are kept.
        entity.m_20334_(
                bestX * entityMotion.f_82479_ < 0.0 ? 0.0 : entityMotion.f_82479_,
                entityMotion.f_82480_,
                bestZ * entityMotion.f_82481_ < 0.0 ? 0.0 : entityMotion.f_82481_
        );
        entity.f_19789_ = 0.0F;
        return true;
    }

    /**
     * Rebuilt from scratch on every call; each shape box is shifted so its cell is centred on the
     * relative X and Z with its floor at relative Y, then rotated and enclosed.
     */
    private List<AABB> worldCollisionBoxes(Vec3 origin, float yaw) {
        List<AABB> result = new ArrayList<>();
        double radians = Math.toRadians(yaw);
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        for (CapturedBlock block : blocks) {
            VoxelShape shape = block.state().m_60812_(m_9236_(), BlockPos.f_121853_);
            if (shape.m_83281_()) continue;
            BlockPos relative = block.relativePos();
            for (AABB box : shape.m_83299_()) {
                AABB local = box.m_82386_(relative.m_123341_() - 0.5, relative.m_123342_(), relative.m_123343_() - 0.5);
                result.add(rotateCollisionBox(local, origin, cosine, sine));
            }
        }
        return result;
    }

    /**
     * The cache key is the exact position and yaw, so any change rebuilds it; a changed block list
     * needs collisionCacheOrigin set to null.
     */
    public List<AABB> getCollisionBoxes() {
        if (!m_20182_().equals(collisionCacheOrigin) || collisionCacheYaw != m_146908_()) {
            collisionCache = List.copyOf(worldCollisionBoxes(m_20182_(), m_146908_()));
            collisionCacheOrigin = m_20182_();
            collisionCacheYaw = m_146908_();
        }
        return collisionCache;
    }

    /**
     * Step count and pitch are ignored: each update becomes the target reached on the next tick,
     * where riders are carried by the same change.
     */
    @Override
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        interpolationTarget = new Vec3(x, y, z);
        interpolationYaw = yaw;
        interpolationSteps = 1;
    }

    @Override
    public void m_6034_(double x, double y, double z) {
        super.m_6034_(x, y, z);
        // Called from the Entity constructor before the fields are initialized.
        if (blocks != null) refreshCraftBounds();
    }

    /**
     * Rotates the four horizontal corners of a local box and encloses them, so a yaw that is not a
     * multiple of 90 gives a larger box than the shape; a unit box centred on the origin at 45
     * degrees spans about 1.414 on each axis.
     */
    private static AABB rotateCollisionBox(AABB local, Vec3 origin, double cosine, double sine) {
        double minX = Double.POSITIVE_INFINITY;
        double minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxZ = Double.NEGATIVE_INFINITY;
        for (double x : new double[]{local.f_82288_, local.f_82291_}) {
            for (double z : new double[]{local.f_82290_, local.f_82293_}) {
                double rotatedX = x * cosine - z * sine;
                double rotatedZ = x * sine + z * cosine;
                minX = Math.min(minX, rotatedX);
                minZ = Math.min(minZ, rotatedZ);
                maxX = Math.max(maxX, rotatedX);
                maxZ = Math.max(maxZ, rotatedZ);
            }
        }
        return new AABB(
                origin.f_82479_ + minX,
                origin.f_82480_ + local.f_82289_,
                origin.f_82481_ + minZ,
                origin.f_82479_ + maxX,
                origin.f_82480_ + local.f_82292_,
                origin.f_82481_ + maxZ
        );
    }

    /**
     * Searches 1.5 blocks around the bounds, leaving out passengers, and keeps what isEntityOnDeck
     * accepts.
     */
    private List<Entity> getDeckEntities() {
        return m_9236_().m_6249_(this, m_20191_().m_82400_(1.5), entity ->
                !entity.m_20159_() && isEntityOnDeck(entity)
        );
    }

    /**
     * Rotates each entity's horizontal offset from the old origin by the yaw change and re-adds it
     * at the new origin; Y moves by the origin's Y change. An entity 2 blocks along +X with a 90
     * degree change ends 2 blocks along +Z.
     */
    private static void carryDeckEntities(List<Entity> entities, Vec3 oldOrigin, float oldYaw, Vec3 newOrigin, float newYaw) {
        double radians = Math.toRadians(newYaw - oldYaw);
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        for (Entity entity : entities) {
            double relativeX = entity.m_20185_() - oldOrigin.f_82479_;
            double relativeZ = entity.m_20189_() - oldOrigin.f_82481_;
            double rotatedX = relativeX * cosine - relativeZ * sine;
            double rotatedZ = relativeX * sine + relativeZ * cosine;
            double deltaY = newOrigin.f_82480_ - oldOrigin.f_82480_;
            setCraftMovedPosition(entity, newOrigin.f_82479_ + rotatedX, entity.m_20186_() + deltaY, newOrigin.f_82481_ + rotatedZ);
            // Falling motion is cancelled when the deck rises or stays level; on a descending deck
            // the entity keeps its downward motion.
            if (deltaY >= 0.0 && entity.m_20184_().f_82480_ < 0.0) {
                entity.m_20334_(entity.m_20184_().f_82479_, 0.0, entity.m_20184_().f_82481_);
            }
            entity.m_6853_(true);
        }
    }

    /**
     * Exact no-op moves are skipped; after a real move, a server player with a non-null f_8906_
     * also gets m_9953_ called on it.
     */
    private static void setCraftMovedPosition(Entity entity, double x, double y, double z) {
        if (entity.m_20185_() == x && entity.m_20186_() == y && entity.m_20189_() == z) return;
        entity.m_6034_(x, y, z);
        if (entity instanceof ServerPlayer player && player.f_8906_ != null) {
            player.f_8906_.m_9953_();
        }
    }

    /**
     * Snaps the yaw to the nearest multiple of 90, X and Z to cell centres, and Y to the nearest
     * whole number. It checks both the swept turn and the final pose before changing anything; X
     * 10.3, Y 64.6 and yaw 50 become 10.5, 65 and 90.
     */
    private boolean tryAlign() {
        Vec3 oldPosition = m_20182_();
        float oldYaw = m_146908_();
        float snappedYaw = Math.round(oldYaw / 90.0F) * 90.0F;
        Vec3 snappedPosition = new Vec3(Mth.m_14107_(m_20185_()) + 0.5, Mth.m_14107_(m_20186_() + 0.5), Mth.m_14107_(m_20189_()) + 0.5);
        if (!canRotateTo(snappedYaw) || !canOccupy(snappedPosition, snappedYaw)) return false;

        // Gathered at the old pose, before the move, so they are found on the deck they stood on.
        List<Entity> deckEntities = getDeckEntities();
        m_146922_(Mth.m_14177_(snappedYaw));
        m_6034_(snappedPosition.f_82479_, snappedPosition.f_82480_, snappedPosition.f_82481_);
        carryDeckEntities(deckEntities, oldPosition, oldYaw, m_20182_(), m_146908_());
        refreshCraftBounds();
        notifyPassengers(Component.m_237115_("message.zeppelin.aligned"));
        return true;
    }

    /**
     * Builds the placement plan without changing anything, using the same snap as tryAlign. Each
     * cell is checked for, in order, duplicate, height, m_6857_, m_46805_ and current state, and
     * only the first failure per cell is kept. The plan's problem is the first failing cell's key,
     * and alignment is checked only when no other problem exists.
     */
    public DockPlan getDockPlan() {
        float snappedYaw = Math.round(m_146908_() / 90.0F) * 90.0F;
        Vec3 snapped = new Vec3(Mth.m_14107_(m_20185_()) + 0.5, Mth.m_14107_(m_20186_() + 0.5), Mth.m_14107_(m_20189_()) + 0.5);
        // floorMod keeps turns in 0 to 3 for negative yaw; yaw -100 snaps to -90, which is 3
        // turns.
        int turns = Math.floorMod(Math.round(snappedYaw / 90.0F), 4);
        BlockPos anchor = BlockPos.m_274446_(snapped);
        List<BlockPos> targets = new ArrayList<>();
        List<BlockPos> blocked = new ArrayList<>();
        List<BlockState> states = new ArrayList<>();
        Set<BlockPos> unique = new HashSet<>();
        String problem = blocks.isEmpty() ? "message.zeppelin.empty_craft" : "";
        for (CapturedBlock block : blocks) {
            BlockPos target = anchor.m_121955_(rotate(block.relativePos(), turns));
            targets.add(target);
            String targetProblem = "";
            // Cells failing before the state check keep this default in previousStates, so the
            // list stays index-aligned with targets.
            BlockState previous = Blocks.f_50016_.m_49966_();
            if (!unique.add(target)) targetProblem = "message.zeppelin.dock_duplicate";
            else if (target.m_123342_() < m_9236_().m_141937_() || target.m_123342_() >= m_9236_().m_151558_()) targetProblem = "message.zeppelin.dock_height";
            else if (!m_9236_().m_6857_().m_61937_(target)) targetProblem = "message.zeppelin.dock_border";
            else if (!m_9236_().m_46805_(target)) targetProblem = "message.zeppelin.dock_unloaded";
            else {
                previous = m_9236_().m_8055_(target);
                // && binds before ||, so a cell passing m_155947_ is always occupied, while other
                // cells count as occupied only when both of the first two checks fail.
                if (!previous.m_60795_() && !previous.m_247087_() || previous.m_155947_()) targetProblem = "message.zeppelin.dock_occupied";
            }
            states.add(previous);
            if (!targetProblem.isEmpty()) {
                blocked.add(target);
                if (problem.isEmpty()) problem = targetProblem;
            }
        }
        if (problem.isEmpty() && (!canRotateTo(snappedYaw) || !canOccupy(snapped, snappedYaw))) {
            problem = "message.zeppelin.dock_alignment";
        }
        return new DockPlan(snapped, snappedYaw, List.copyOf(targets), List.copyOf(blocked), List.copyOf(states), problem);
    }

    /**
     * Stops the craft, then compares the new plan with the stored confirmation. Plan equality
     * includes the previous states, so any change at a target cell restarts the handshake.
     * Example: first request at tick 1000; a repeat at 1003 is ignored without resetting it, one
     * at 1010 docks, and one at 1250 counts as a new first request.
     */
    public boolean requestDock(Player player) {
        if (m_9236_().f_46443_ || m_213877_() || player.m_9236_() != m_9236_()) return false;
        stopCraft();
        DockPlan plan = getDockPlan();
        long now = m_9236_().m_46467_();
        DockConfirmation previous = dockConfirmations.get(player);
        // A second request for the same unchanged plan within the window confirms the dock.
        if (plan.clear() && previous != null
                && now < previous.tick() + 200L
                && previous.plan().equals(plan)
                && previous.position().equals(m_20182_())
                && previous.yaw() == m_146908_()) {
            if (now < previous.tick() + 5L) return false;

            // The confirmation is removed and the preview cleared before docking, whatever the
            // outcome.
            dockConfirmations.remove(player);
            sendDockPreview(player, new CraftPreviewPacket(m_9236_().m_46472_().m_135782_(), List.of()));
            boolean docked = tryDock();
            if (docked) player.m_5661_(Component.m_237115_("message.zeppelin.docked"), true);
            return docked;
        }
        // A blocked plan drops any earlier confirmation, so a later clear plan starts over.
        if (plan.clear()) dockConfirmations.put(player, new DockConfirmation(plan, m_20182_(), m_146908_(), now));
        else dockConfirmations.remove(player);
        // Steps the base facing with m_122427_ once per quarter turn of the snapped yaw, for the
        // preview.
        Direction facing = baseFacing;
        for (int i = 0; i < Math.floorMod(Math.round(plan.yaw() / 90.0F), 4); i++) facing = facing.m_122427_();
        sendDockPreview(player, new CraftPreviewPacket(
                m_9236_().m_46472_().m_135782_(), plan.targets(), plan.blocked(), BlockPos.m_274446_(plan.origin()),
                facing, mode, true, plan.problem()
        ));
        player.m_5661_(plan.clear()
                ? Component.m_237110_("message.zeppelin.dock_preview", blocks.size())
                : Component.m_237115_(plan.problem()), true);
        return false;
    }

    private void sendDockPreview(Player player, CraftPreviewPacket packet) {
        if (player instanceof ServerPlayer serverPlayer) {
            ZeppelinNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), packet);
        }
    }

    /**
     * Drops the player's pending confirmation and sends an empty preview.
     */
    public void cancelDockPreview(Player player) {
        dockConfirmations.remove(player);
        sendDockPreview(player, new CraftPreviewPacket(m_9236_().m_46472_().m_135782_(), List.of()));
    }

    /**
     * Motion is stopped and the plan is checked at the current pose. tryAlign then moves the craft
     * onto the plan's origin and yaw. Target index i receives block i, because getDockPlan builds
     * targets in block order. After placement, m_20153_ and m_146870_ end the entity, which is why
     * tick returns straight after a successful dock.
     */
    private boolean tryDock() {
        if (!(m_9236_() instanceof ServerLevel serverLevel) || blocks.isEmpty()) return false;
        stopCraft();
        DockPlan plan = getDockPlan();
        if (!plan.clear()) {
            notifyPassengers(Component.m_237115_(plan.problem()));
            return false;
        }
        if (!tryAlign()) {
            notifyPassengers(Component.m_237115_("message.zeppelin.dock_blocked"));
            return false;
        }

        // Recomputed from the aligned yaw, matching the quarter turns the plan used for target
        // cells.
        int quarterTurns = Math.floorMod(Math.round(m_146908_() / 90.0F), 4);
        List<BlockPos> targets = plan.targets();
        Rotation rotation = rotationFor(quarterTurns);
        // Place every block first, then restore block entities and update neighbours. A compass
        // keeps its world direction, as it is drawn in flight.
        for (int index = 0; index < blocks.size(); index++) {
            CapturedBlock block = blocks.get(index);
            serverLevel.m_7731_(targets.get(index), block.state().m_60713_(ModBlocks.CRAFT_COMPASS.get())
                    ? block.state() : block.state().m_60717_(rotation), 34);
        }
        for (int index = 0; index < blocks.size(); index++) {
            CapturedBlock block = blocks.get(index);
            BlockPos target = targets.get(index);
            restoreBlockEntity(serverLevel, target, block.blockEntityTag());
            serverLevel.m_6289_(target, serverLevel.m_8055_(target).m_60734_());
        }

        notifyPassengers(Component.m_237115_("message.zeppelin.docked"));
        m_20153_();
        m_146870_();
        return true;
    }

    /**
     * Copies the saved tag and rewrites x, y and z to the new cell before loading it into the
     * block entity now there. A null tag or a missing block entity makes this a no-op.
     */
    public static void restoreBlockEntity(ServerLevel level, BlockPos target, @Nullable CompoundTag sourceTag) {
        if (sourceTag == null) return;
        BlockEntity blockEntity = level.m_7702_(target);
        if (blockEntity == null) return;
        CompoundTag tag = sourceTag.m_6426_();
        tag.m_128405_("x", target.m_123341_());
        tag.m_128405_("y", target.m_123342_());
        tag.m_128405_("z", target.m_123343_());
        blockEntity.m_142466_(tag);
        blockEntity.m_6596_();
    }

    /**
     * Turns a relative cell about the Y axis; one turn maps (x, y, z) to (-z, y, x), so (2, 0, 1)
     * becomes (-1, 0, 2). Counts outside 1 to 3 leave it unchanged.
     */
    private static BlockPos rotate(BlockPos position, int quarterTurns) {
        return switch (quarterTurns) {
            case 1 -> new BlockPos(-position.m_123343_(), position.m_123342_(), position.m_123341_());
            case 2 -> new BlockPos(-position.m_123341_(), position.m_123342_(), -position.m_123343_());
            case 3 -> new BlockPos(position.m_123343_(), position.m_123342_(), -position.m_123341_());
            default -> position;
        };
    }

    /**
     * Block-state rotation for the same quarter-turn count used for positions in rotate.
     */
    private static Rotation rotationFor(int quarterTurns) {
        return switch (quarterTurns) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    /**
     * Encloses every block cell at the current yaw; an empty craft gets a one-block box at its
     * position. Each rotated cell centre is widened by half the width of a rotated unit square, so
     * at 45 degrees the extent is 0.707 instead of 0.5.
     */
    private void refreshCraftBounds() {
        if (blocks.isEmpty()) {
            m_20011_(new AABB(
                    m_20185_() - 0.5,
                    m_20186_(),
                    m_20189_() - 0.5,
                    m_20185_() + 0.5,
                    m_20186_() + 1.0,
                    m_20189_() + 0.5
            ));
            return;
        }

        double radians = Math.toRadians(m_146908_());
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        double extent = 0.5 * (Math.abs(cosine) + Math.abs(sine));
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        double maxZ = Double.NEGATIVE_INFINITY;

        for (CapturedBlock block : blocks) {
            BlockPos relative = block.relativePos();
            double rotatedX = relative.m_123341_() * cosine - relative.m_123343_() * sine;
            double rotatedZ = relative.m_123341_() * sine + relative.m_123343_() * cosine;
            minX = Math.min(minX, m_20185_() + rotatedX - extent);
            minY = Math.min(minY, m_20186_() + relative.m_123342_());
            minZ = Math.min(minZ, m_20189_() + rotatedZ - extent);
            maxX = Math.max(maxX, m_20185_() + rotatedX + extent);
            maxY = Math.max(maxY, m_20186_() + relative.m_123342_() + 1.0);
            maxZ = Math.max(maxZ, m_20189_() + rotatedZ + extent);
        }

        m_20011_(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
    }

    /**
     * A set merges passengers with deck entities, so nobody who is both gets the message twice.
     */
    private void notifyPassengers(Component message) {
        Set<Entity> recipients = new HashSet<>(m_20197_());
        recipients.addAll(getDeckEntities());
        for (Entity passenger : recipients) {
            if (passenger instanceof Player player) player.m_5661_(message, true);
        }
    }

    /**
     * Seats a passenger 1.05 above the craft origin, regardless of the blocks.
     */
    @Override
    protected void m_19956_(Entity passenger, MoveFunction callback) {
        callback.m_20372_(passenger, m_20185_(), m_20186_() + 1.05, m_20189_());
    }

    /**
     * At most one passenger.
     */
    @Override
    protected boolean m_7310_(Entity passenger) {
        return m_20197_().isEmpty();
    }

    /**
     * The first passenger controls the craft, if it is living.
     */
    @Nullable
    @Override
    public LivingEntity m_6688_() {
        return m_146895_() instanceof LivingEntity living ? living : null;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /**
     * Off-hand use passes unless that hand holds a remote. A remote is linked to this craft when
     * the level check is false. Otherwise, with m_6144_ true, the server calls requestDock; with
     * it false, the server reports whether canPlayerPilot accepts the player.
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND
                && !(player.m_21120_(hand).m_41720_() instanceof CraftRemoteItem)) {
            return InteractionResult.PASS;
        }
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41720_() instanceof CraftRemoteItem) {
            if (!m_9236_().f_46443_) {
                CraftRemoteItem.link(stack, this);
                player.m_5661_(Component.m_237110_("message.zeppelin.remote_bound", m_20148_()), true);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        if (!m_9236_().f_46443_ && player.m_6144_()) {
            requestDock(player);
            return InteractionResult.CONSUME;
        }
        if (!m_9236_().f_46443_ && !player.m_6144_()) {
            player.m_5661_(Component.m_237115_(canPlayerPilot(player)
                    ? "message.zeppelin.pilot_ready"
                    : "message.zeppelin.walk_to_pilot"), true);
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        loadCraftData(tag);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        saveCraftData(tag);
    }

    /**
     * Rates are saved with the blocks, so a reloaded craft keeps its motion.
     */
    private void saveCraftData(CompoundTag tag) {
        tag.m_128359_("Mode", mode.name());
        tag.m_128359_("BaseFacing", baseFacing.m_122433_());
        tag.m_128347_("HorizontalSpeed", horizontalSpeed);
        tag.m_128347_("VerticalSpeed", verticalSpeed);
        tag.m_128347_("RotationRate", rotationRate);
        ListTag list = new ListTag();
        for (CapturedBlock block : blocks) list.add(block.save());
        tag.m_128365_("CapturedBlocks", list);
    }

    /**
     * Falls back to AIRSHIP for an unknown mode, and to NORTH for a missing or non-horizontal
     * facing. It then rebuilds the blocks, snapshot, cache key and bounds and clears per-pose
     * state, as initialize does.
     */
    private void loadCraftData(CompoundTag tag) {
        try {
            mode = CraftMode.valueOf(tag.m_128461_("Mode"));
        } catch (IllegalArgumentException ignored) {
            mode = CraftMode.AIRSHIP;
        }
        Direction loadedFacing = Direction.m_122402_(tag.m_128461_("BaseFacing"));
        baseFacing = loadedFacing != null && loadedFacing.m_122434_().m_122479_()
                ? loadedFacing
                : Direction.NORTH;
        horizontalSpeed = tag.m_128459_("HorizontalSpeed");
        verticalSpeed = tag.m_128459_("VerticalSpeed");
        rotationRate = tag.m_128459_("RotationRate");
        syncMotionData();
        blocks.clear();
        collisionCacheOrigin = null;
        ListTag list = tag.m_128437_("CapturedBlocks", 10);
        for (int index = 0; index < list.size(); index++) {
            blocks.add(CapturedBlock.load(list.m_128728_(index)));
        }
        blockSnapshot = List.copyOf(blocks);
        dockConfirmations.clear();
        controlPoses.clear();
        refreshCraftBounds();
    }

    /**
     * Reuses the save format, so a spawned copy receives the blocks, facing, mode and rates.
     */
    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        CompoundTag tag = new CompoundTag();
        saveCraftData(tag);
        buffer.m_130079_(tag);
    }

    /**
     * A null tag leaves the entity's defaults.
     */
    @Override
    public void readSpawnData(FriendlyByteBuf additionalData) {
        CompoundTag tag = additionalData.m_130260_();
        if (tag != null) loadCraftData(tag);
    }

    /**
     * Uses NetworkHooks so the spawn data written above travels with the spawn.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
