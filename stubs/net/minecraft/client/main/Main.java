// Stand-in for the game: loads the mod as Forge does, creates a world from its preset and runs console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Camera;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    public static Object mod;
    public static JsonArray worldTypes;
    public static JsonElement presetGenerator;
    public static ChunkGenerator generator;
    private static long seed;
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        // The seed is the first bare argument here, unlike the game's Main, which parses named
        // options.
        start(Long.parseLong(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    public static void start(long worldSeed) throws Exception {
        seed = worldSeed;
        // 1. Construct the @Mod class whose value is the modId in META-INF/mods.toml, on the client.
        ClassLoader loader = Main.class.getClassLoader();
        Path toml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
        if (!modId.find()) throw new IllegalStateException("mods.toml names no modId");
        Path root = toml.getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            // Every class under the mods.toml root is loaded to check for @Mod and each match is
            // constructed here; Forge instead finds mods by scanning annotations and builds them
            // through its own loading stages.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Mod annotation = Class.forName(name, false, loader).getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId.group(1))) {
                    mod = Class.forName(name).getConstructor().newInstance();
                }
            }
        }
        if (mod == null) throw new IllegalStateException("No @Mod class for " + modId.group(1));
        // 2. Registration on the mod bus.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        // 3. The world types that the tag offers; the world is created from the first.
        worldTypes = read("data/minecraft/tags/worldgen/world_preset/normal.json").getAsJsonObject().getAsJsonArray("values");
        System.out.println("World types: " + worldTypes);
        String[] preset = worldTypes.get(0).getAsString().split(":");
        presetGenerator = read("data/" + preset[0] + "/worldgen/world_preset/" + preset[1] + ".json").getAsJsonObject()
                .getAsJsonObject("dimensions").getAsJsonObject("minecraft:overworld").get("generator");
        Map<ResourceKey<?>, Holder<?>> biomes = new HashMap<>();
        for (Field field : Biomes.class.getFields()) {
            @SuppressWarnings("unchecked")
            ResourceKey<Biome> key = (ResourceKey<Biome>) field.get(null);
            biomes.put(key, new Holder<>(key, new Biome()));
        }
        generator = ChunkGenerator.CODEC.decode(new RegistryOps(biomes), presetGenerator);
        System.out.println("Possible biomes: " + generator.m_62218_().possibleBiomes().stream()
                .map(h -> h.key().location()).toList());
        System.out.println("Saved generator: " + ChunkGenerator.CODEC.encode(generator));
        // 4. The server starts with the seed.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(new WorldData(new WorldOptions(seed)))));
        // 5. Commands.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    private static JsonElement read(String resource) throws Exception {
        return JsonParser.parseString(Files.readString(Path.of(Main.class.getClassLoader().getResource(resource).toURI())));
    }

    public static void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), new CommandSourceStack(4));
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        } else if (words[0].equals("chunk") && words.length == 3) {
            chunk(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
        } else if (words[0].equals("camera") && words.length == 4) {
            Camera camera = new Camera(new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3])));
            MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera));
            Vec3 pos = camera.m_90583_();
            System.out.println("Drawn from " + plain(pos.f_82479_) + " " + plain(pos.f_82480_) + " " + plain(pos.f_82481_));
        } else if (!line.isBlank()) {
            System.out.println("Unknown line: " + line);
        }
    }

    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    public static ChunkAccess chunk(int cx, int cz) {
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(cx, cz));
        // Generation runs on a single chunk with no neighbours, passing null for the blender,
        // random state and structure manager, which the game supplies.
        generator.m_213974_(ForkJoinPool.commonPool(), null, null, null, chunk).join();
        WorldGenRegion region = new WorldGenRegion(seed, chunk, generator.m_62218_());
        generator.m_214194_(region, null, null, chunk);
        generator.m_213679_(region, seed, null, null, null, chunk, GenerationStep.Carving.AIR);
        int minX = cx << 4, minZ = cz << 4;
        System.out.println("Chunk " + cx + " " + cz + ", each column's top block and its height, rows by Z:");
        for (int z = minZ; z < minZ + 16; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = minX; x < minX + 16; x++) {
                int height = generator.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, chunk, null);
                String top = chunk.getBlockState(new BlockPos(x, height - 1, z)).name();
                row.append(x == minX ? "" : " | ").append(top.substring(top.indexOf(':') + 1)).append(' ').append(height);
            }
            System.out.println(row);
        }
        BlockPos corner = new BlockPos(minX, 64, minZ);
        // The biome is read at height 64 above the chunk's corner block only.
        System.out.println("Biome: " + region.m_204166_(corner).key().location());
        List<String> debug = new ArrayList<>();
        generator.m_213600_(debug, null, corner);
        debug.forEach(System.out::println);
        // The region here covers just this chunk, while the game's WorldGenRegion for mob spawning
        // also spans neighbouring chunks.
        generator.m_6929_(region);
        return chunk;
    }
}
