// Stand-in for Minecraft 1.20.1's client main class: a console launcher that plays the game with Forge for the mod.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<ResourceKey<Level>, ClientLevel> clientLevels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final Minecraft minecraft = new Minecraft();
    private ServerPlayer player;

    /** --gameDir DIR (config/ lives there), --level-type ID (a world preset), --seed N; then console lines until "quit". */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        String levelType = "pantheon:floating_islands";
        long seed = 0;
        // Options are read in pairs, a trailing lone argument is dropped and an unknown name
        // throws; the game's own parser lets unknown options through.
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--level-type" -> levelType = args[i + 1];
                case "--seed" -> seed = Long.parseLong(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Main game = boot(gameDir, levelType, seed);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line);
            game.handle(line);
        }
    }

    /** Loads the mod as Forge does, makes the world from the preset and logs the player in. */
    public static Main boot(Path gameDir, String levelType, long seed) throws Exception {
        Main game = new Main();
        game.start(gameDir, levelType, seed);
        return game;
    }

    private void start(Path gameDir, String levelType, long seed) throws Exception {
        FMLPaths.setGameDir(gameDir);
        Registry.clearAll();
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        // The game's own types, registered before any mod's.
        Registry.of(Registries.f_256783_).register(new ResourceLocation("noise"), NoiseBasedChunkGenerator.CODEC);
        Registry.of(Registries.f_256826_).register(new ResourceLocation("multi_noise"), MultiNoiseBiomeSource.CODEC);
        Registry.of(Registries.f_256826_).register(new ResourceLocation("the_end"), TheEndBiomeSource.CODEC);
        Registry.of(Registries.f_256826_).register(new ResourceLocation("fixed"), FixedBiomeSource.CODEC);

        IEventBus modBus = new EventBus();
        loadMod(modBus);
        // Only these two registries get a RegisterEvent, whereas Forge posts one for each
        // registry.
        fireRegistry(modBus, Registries.f_256826_);
        fireRegistry(modBus, Registries.f_256783_);
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Each config, whatever its type, is read from the config folder at boot; Forge loads
            // server configs per world when the server starts.
            Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
            CommentedFileConfig data = CommentedFileConfig.builder(file).sync().build();
            data.load();
            config.getSpec().setConfig(data);
            System.out.println("[config] " + config.getType() + " config bound to " + file);
        }
        makeLevels(new ResourceLocation(levelType), seed);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));

        ServerLevel overworld = levels.get(Level.f_46428_);
        // Unless a subscriber cancels the event, spawn is the generator's surface height at 0,0;
        // the game searches chunks around the origin for a spawnable block.
        if (!MinecraftForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(overworld))) {
            ChunkGenerator generator = overworld.m_7726_().m_8481_();
            int y = generator.m_214096_(0, 0, Heightmap.Types.WORLD_SURFACE_WG, overworld, overworld.m_7726_().m_214994_());
            overworld.m_8733_(new BlockPos(0, y, 0), 0f);
        }
        System.out.println("[world] spawn at " + overworld.getSpawnPos());
        player = new ServerPlayer(overworld, "Dev");
        BlockPos spawn = overworld.getSpawnPos();
        player.setPos(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        logIn();
    }

    private static <T> void fireRegistry(IEventBus modBus, ResourceKey<Registry<T>> key) {
        modBus.post(new RegisterEvent(key));
        System.out.println("[registry] " + key.location() + ": " + Registry.of(key).ids());
    }

    /** Reads the mod id from META-INF/mods.toml, constructs its @Mod class and registers the subscribers beside it. */
    private void loadMod(IEventBus modBus) throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        CommentedConfig toml;
        try (InputStream in = modsToml.openStream()) {
            toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        List<Config> mods = toml.get("mods");
        String modId = mods.get(0).get("modId");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)
            && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
            .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        ModLoadingContext.begin(modId);
        FMLJavaModLoadingContext.begin(modBus);
        modClass.getConstructor().newInstance();
        System.out.println("[loader] constructed " + modClass.getName() + " for mod " + modId);
        String pkg = modClass.getPackageName() + ".";
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers are picked by lying in the @Mod class's package; Forge matches the
            // annotation's modid and its Dist against the running side.
            if (sub == null || !c.getName().startsWith(pkg) || Modifier.isAbstract(c.getModifiers())) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            System.out.println("[loader] " + c.getSimpleName() + " subscribed to the " + sub.bus() + " bus");
        }
    }

    /** Decodes each dimension's generator from data/<ns>/worldgen/world_preset/<path>.json. */
    private void makeLevels(ResourceLocation preset, long seed) throws IOException {
        String path = "data/" + preset.getNamespace() + "/worldgen/world_preset/" + preset.getPath() + ".json";
        InputStream in = Main.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalArgumentException("Unknown level type " + preset + " (no " + path + ")");
        JsonObject json;
        try (in) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> dim : json.getAsJsonObject("dimensions").entrySet()) {
            JsonObject body = dim.getValue().getAsJsonObject();
            boolean overworld = body.get("type").getAsString().equals("minecraft:overworld");
            ChunkGenerator generator = ChunkGenerator.f_62136_.parse(body.get("generator"));
            ResourceKey<Level> key = Level.dimensionKey(dim.getKey());
            // Height range follows only whether the type is the overworld; the game reads min_y
            // and height from the dimension type.
            levels.put(key, new ServerLevel(key, overworld ? -64 : 0, overworld ? 384 : 256, generator, seed));
            System.out.println("[world] " + dim.getKey() + ": " + generator.getClass().getSimpleName()
                + " with " + generator.m_62218_().getClass().getSimpleName());
        }
    }

    public ServerPlayer player() {
        return player;
    }

    public ServerLevel level(String dimension) {
        return levels.get(Level.dimensionKey(dimension));
    }

    /** One console line, as a user types it. */
    public void handle(String line) {
        String[] w = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                runCommand(line.substring(1));
            } else {
                switch (w[0]) {
                    case "esc" -> minecraft.m_91152_(minecraft.screen() == null ? new PauseScreen(true) : null);
                    case "click" -> click(line.trim().substring("click".length()).trim());
                    case "scroll" -> scroll(Double.parseDouble(w[1]));
                    case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                    case "fog" -> fog();
                    case "where" -> where();
                    case "tp" -> moveTo(player.m_284548_(), Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                    case "dim" -> {
                        ServerLevel to = level(w[1]);
                        if (to == null) System.out.println("[error] No dimension " + w[1]);
                        else moveTo(to, player.m_20185_(), player.m_20186_(), player.m_20189_());
                    }
                    case "rejoin" -> {
                        // No PlayerLoggedOutEvent is posted and the same player objects carry
                        // over; Forge posts that event when a player leaves.
                        System.out.println("[server] Dev left the game");
                        logIn();
                    }
                    case "respawn" -> {
                        ServerLevel overworld = levels.get(Level.f_46428_);
                        BlockPos spawn = overworld.getSpawnPos();
                        // The same ServerPlayer is moved to spawn; the game replaces it with a new
                        // player entity on respawn.
                        player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0f, 0f);
                        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
                        sync();
                        printPosition();
                    }
                    case "" -> { }
                    default -> System.out.println("[error] Unknown input: " + line.trim());
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println("[error] Bad input: " + line.trim());
        }
        sync();
    }

    private void runCommand(String command) {
        commands.performCommand(new CommandSourceStack(player, 4), command);
        sync();
    }

    private void logIn() {
        sync();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        sync();
        System.out.println("[server] Dev joined the game");
        printPosition();
    }

    private void moveTo(ServerLevel to, double x, double y, double z) {
        player.m_8999_(to, x, y, z, player.m_146908_(), player.m_146909_());
        sync();
        printPosition();
    }

    /** What the network would carry: the client sees the server player's level and place. */
    private void sync() {
        ServerLevel serverLevel = player.m_284548_();
        // One ClientLevel per dimension and one LocalPlayer last the whole run; the game builds
        // new ones on login and when the dimension changes.
        ClientLevel clientLevel = clientLevels.computeIfAbsent(serverLevel.m_46472_(), k -> new ClientLevel(serverLevel));
        minecraft.f_91073_ = clientLevel;
        if (minecraft.f_91074_ == null) {
            minecraft.f_91074_ = new LocalPlayer(clientLevel, "Dev", new ClientPacketListener(this::runCommand));
        }
        minecraft.f_91074_.setLevel(clientLevel);
        minecraft.f_91074_.setPos(player.m_20185_(), player.m_20186_(), player.m_20189_());
        minecraft.f_91074_.setRot(player.m_146908_(), player.m_146909_());
    }

    private void printPosition() {
        System.out.printf("[player] at %.1f %.1f %.1f in %s%n", player.m_20185_(), player.m_20186_(), player.m_20189_(),
            player.m_284548_().m_46472_().location());
    }

    private void click(String label) {
        Screen screen = minecraft.screen();
        if (screen == null) {
            System.out.println("[error] No screen is open");
            return;
        }
        for (GuiEventListener child : screen.children()) {
            if (child instanceof Button button && button.f_93623_ && button.getMessage().getString().startsWith(label)) {
                System.out.println("[click] " + button.getMessage().getString());
                button.onPress();
                // A button that changed a value rebuilt its screen; one that opened another screen showed it already.
                if (minecraft.screen() == screen) minecraft.render();
                return;
            }
        }
        System.out.println("[error] No active button \"" + label + "\" on this screen");
    }

    private void scroll(double delta) {
        Screen screen = minecraft.screen();
        if (screen == null) {
            System.out.println("[error] No screen is open");
            return;
        }
        screen.m_6050_(Minecraft.WIDTH / 2.0, Minecraft.HEIGHT / 2.0, delta);
        minecraft.render();
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Only the two Forge events fire, back to back; the game runs its whole client tick
            // between START and END.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        System.out.println("[tick] " + count + " client tick(s)");
    }

    /** The game's own fog for a clear day at a render distance of 12 chunks, then what the subscribers made of it;
     *  as in Forge, a changed distance is used only when the event was canceled. */
    private void fog() {
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0.70f, 0.82f, 1.00f);
        float gameFar = 192f;
        ViewportEvent.RenderFog distance = new ViewportEvent.RenderFog(gameFar);
        System.out.printf("[fog] before: colour %.3f %.3f %.3f, far plane %.1f%n", color.getRed(), color.getGreen(), color.getBlue(),
            distance.getFarPlaneDistance());
        MinecraftForge.EVENT_BUS.post(color);
        float far = MinecraftForge.EVENT_BUS.post(distance) ? distance.getFarPlaneDistance() : gameFar;
        System.out.printf("[fog] after: colour %.3f %.3f %.3f, far plane %.1f%n", color.getRed(), color.getGreen(), color.getBlue(), far);
    }

    private void where() {
        ServerLevel level = player.m_284548_();
        BlockPos pos = player.m_20183_();
        String top = "none (void)";
        for (int y = level.m_151558_() - 1; y >= level.m_141937_(); y--) {
            BlockPos at = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (!level.m_46859_(at)) {
                top = y + " (" + level.m_8055_(at) + ")";
                break;
            }
        }
        printPosition();
        System.out.println("[where] biome " + level.getBiome(pos).m_203334_() + ", below the feet "
            + level.m_8055_(pos.m_7495_()) + ", column top " + top);
    }
}
