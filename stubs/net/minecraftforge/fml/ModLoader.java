// Stand-in for Forge (stubs/): loads the mods found on the classpath and applies their mixin handlers; not Forge's code.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** What each creative tab was given, by tab. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    private static final List<MixinHandler> MIXIN_HANDLERS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * Loads each mod whose META-INF/mods.toml is on the classpath, once per process: its language, its mixin
     * configs (the manifest's MixinConfigs), its @Mod class with a mod bus, and its @Mod.EventBusSubscriber
     * classes for this side; then fires the registry events, common setup, the creative tabs and, on a client,
     * the client registrations.
     */
    public static synchronized void load(Dist dist) throws Exception {
        if (loaded) return;
        loaded = true;
        Blocks.f_50016_.m_49966_();
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.setModEventBus(modBus);
        // Each mods.toml found is one mod root, and only its first mods entry is loaded, while
        // Forge loads every mod a file lists.
        for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Config> mods;
            try (InputStream in = modsToml.openStream()) {
                mods = new TomlParser().parse(in).get("mods");
            }
            String modId = mods.get(0).get("modId");
            Language.load(modId);
            loadMixinConfigs(root);
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                }
            }
            ModLoadingContext.setActiveModId(modId);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // The annotation's modid is not checked here, unlike Forge, which registers a
                // subscriber only for the mod it names.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new FMLCommonSetupEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TAB_CONTENTS.put(tab, event.getEntries());
        }
        if (dist == Dist.CLIENT) {
            Minecraft minecraft = Minecraft.getInstance();
            modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
            modBus.post(new EntityRenderersEvent.RegisterRenderers(minecraft));
            modBus.post(new RegisterClientReloadListenersEvent(minecraft));
        }
    }

    /** Reads each mixin config that the manifest names and keeps its @ModifyVariable handlers at HEAD on arguments. */
    private static void loadMixinConfigs(Path root) throws Exception {
        Path manifestFile = root.resolve("META-INF/MANIFEST.MF");
        if (!Files.exists(manifestFile)) return;
        Manifest manifest;
        try (InputStream in = Files.newInputStream(manifestFile)) {
            manifest = new Manifest(in);
        }
        String configs = manifest.getMainAttributes().getValue("MixinConfigs");
        if (configs == null) return;
        for (String configName : configs.split(",")) {
            JsonObject config = JsonParser.parseString(Files.readString(root.resolve(configName.trim()))).getAsJsonObject();
            for (JsonElement mixinName : config.getAsJsonArray("mixins")) {
                String className = config.get("package").getAsString() + "." + mixinName.getAsString();
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(root.resolve(className.replace('.', '/') + ".class"))).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.invisibleAnnotations) {
                    if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) continue;
                    @SuppressWarnings("unchecked")
                    List<Type> targets = (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1);
                    for (Type target : targets) addHandlers(Class.forName(target.getClassName()), Class.forName(className));
                }
            }
        }
    }

    private static void addHandlers(Class<?> target, Class<?> mixin) {
        for (Method handler : mixin.getDeclaredMethods()) {
            ModifyVariable modify = handler.getAnnotation(ModifyVariable.class);
            // Only @ModifyVariable handlers with argsOnly at HEAD are kept and every other
            // injector is skipped, while Mixin weaves all of a config's injectors into the
            // target's bytecode.
            if (modify == null || !modify.argsOnly() || !modify.at().value().equals("HEAD")) continue;
            List<String> methods = List.of(modify.method());
            if (modify.require() > 0 && Arrays.stream(target.getDeclaredMethods()).noneMatch(method -> methods.contains(method.getName()))) {
                throw new IllegalStateException("No target method " + methods + " in " + target.getName() + " for " + handler);
            }
            handler.setAccessible(true);
            MIXIN_HANDLERS.add(new MixinHandler(target, methods, modify.ordinal(), handler));
        }
    }

    /**
     * Called by a stand-in method at its start with its own arguments: each mixin handler for it replaces the
     * argument it names (the ordinal-th of the handler's type), given that argument followed by all of them.
     */
    public static Object[] modifyArguments(Class<?> owner, String method, Object... args) {
        // Arguments change only when a method calls this at its start, while Mixin applies
        // handlers inside the target method with no such call.
        for (MixinHandler mixin : MIXIN_HANDLERS) {
            if (mixin.target() != owner || !mixin.methods().contains(method)) continue;
            Class<?>[] parameters = Arrays.stream(owner.getDeclaredMethods())
                    .filter(candidate -> candidate.getName().equals(method)).findFirst().orElseThrow().getParameterTypes();
            Class<?> type = mixin.handler().getParameterTypes()[0];
            int seen = 0;
            for (int index = 0; index < parameters.length; index++) {
                if (parameters[index] == type && seen++ == mixin.ordinal()) {
                    Object[] call = new Object[args.length + 1];
                    call[0] = args[index];
                    System.arraycopy(args, 0, call, 1, args.length);
                    try {
                        args[index] = mixin.handler().invoke(null, call);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return args;
    }

    private record MixinHandler(Class<?> target, List<String> methods, int ordinal, Method handler) {
    }
}
