// Stand-in for Forge (stubs/): registers a mod's config and reads its toml file; not Forge's code.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private record Registered(ForgeConfigSpec spec, String fileName) {}

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static final List<Registered> CONFIGS = new ArrayList<>();
    private static String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Stand-in only: the loader names the mod whose code runs now. */
    public static void setActiveModId(String modId) {
        activeModId = modId;
    }

    /** Reads config/<modid>-<type>.toml (relative to the working directory) when it exists. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Registered r = new Registered(spec, activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        CONFIGS.add(r);
        load(r);
    }

    /** Stand-in only: reads every registered config file again (a missing file leaves its values as they are). */
    public static void reloadConfigs() {
        CONFIGS.forEach(ModLoadingContext::load);
    }

    private static void load(Registered r) {
        Path file = Path.of("config", r.fileName());
        if (!Files.exists(file)) return;
        try (FileConfig config = FileConfig.of(file, TomlFormat.instance())) {
            config.load();
            r.spec().apply(config);
        }
    }
}
