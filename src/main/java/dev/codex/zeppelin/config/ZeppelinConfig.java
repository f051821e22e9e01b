/*
 * Builds the Forge config spec for every craft setting inside one "craft" section. Other code
 * reads the static fields through get() when it needs a limit, and defineInRange keeps each value
 * within its stated bounds.
 */
package dev.codex.zeppelin.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ZeppelinConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue MAX_CRAFT_SIZE;
    public static final ForgeConfigSpec.DoubleValue MAX_HORIZONTAL_SPEED;
    public static final ForgeConfigSpec.DoubleValue SPEED_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue MAX_REVERSE_SPEED;
    public static final ForgeConfigSpec.DoubleValue ROTATION_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue MAX_ROTATION_RATE;
    public static final ForgeConfigSpec.DoubleValue ASCENT_INCREMENT;
    public static final ForgeConfigSpec.DoubleValue MAX_VERTICAL_SPEED;
    public static final ForgeConfigSpec.BooleanValue DIAGONAL_CONNECTIONS;
    public static final ForgeConfigSpec.BooleanValue DYNAMIC_LIGHTING;
    public static final ForgeConfigSpec.BooleanValue SHOW_FLIGHT_HUD;
    public static final ForgeConfigSpec.IntValue RENDER_DISTANCE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("craft");
        // The assembler's scan fails as soon as the collected count goes above this, so with the
        // default exactly 1024 blocks can still launch.
        MAX_CRAFT_SIZE = builder
                .comment("Maximum number of blocks that a controller may collect.")
                .defineInRange("maxCraftSize", 1024, 1, 8192);
        MAX_HORIZONTAL_SPEED = builder
                .comment("Maximum horizontal speed in blocks per tick.")
                .defineInRange("maxHorizontalSpeed", 1.0D, 0.02D, 2.0D);
        SPEED_INCREMENT = builder
                .comment("Speed added by each repeated forward/back control event (classic default: 0.05).")
                .defineInRange("speedIncrement", 0.05D, 0.001D, 0.2D);
        MAX_REVERSE_SPEED = builder
                .comment("Maximum reverse speed in blocks per tick (classic default: 0.05).")
                .defineInRange("maxReverseSpeed", 0.05D, 0.0D, 1.0D);
        ROTATION_INCREMENT = builder
                .comment("Yaw rate added by each repeated turn event, in degrees per tick.")
                .defineInRange("rotationIncrement", 0.1D, 0.01D, 5.0D);
        MAX_ROTATION_RATE = builder
                .comment("Maximum persistent rotation rate in degrees per tick.")
                .defineInRange("maxRotationRate", 5.0D, 0.1D, 20.0D);
        ASCENT_INCREMENT = builder
                .comment("Ascent rate added by each repeated up/down control event.")
                .defineInRange("ascentIncrement", 0.01D, 0.001D, 0.2D);
        MAX_VERTICAL_SPEED = builder
                .comment("Maximum ascent/descent speed in blocks per tick.")
                .defineInRange("maxVerticalSpeed", 1.0D, 0.01D, 2.0D);
        // When true, the scan follows all 26 surrounding positions of a block instead of its 6
        // face neighbours.
        DIAGONAL_CONNECTIONS = builder
                .comment("Whether blocks touching only at an edge or corner are connected.")
                .define("diagonalConnections", false);
        // When false, the renderer lights every block of a craft with the single light value
        // passed in for the entity.
        DYNAMIC_LIGHTING = builder
                .comment("Sample light for every moving block instead of lighting the entire craft from its controller.")
                .define("dynamicLighting", false);
        SHOW_FLIGHT_HUD = builder
                .comment("Show craft status, preview details, control source, and assigned keys while on deck or holding a remote.")
                .define("showFlightHud", true);
        // The renderer squares this value before comparing it with the camera distance, so 128
        // allows a squared distance of up to 16384.
        RENDER_DISTANCE = builder
                .comment("Maximum craft render distance in blocks.")
                .defineInRange("renderDistance", 128, 32, 512);
        // pop closes the section opened by push; each push needs a matching pop before build.
        builder.pop();
        SPEC = builder.build();
    }

    private ZeppelinConfig() {}
}
