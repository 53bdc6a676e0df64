// Stand-in for the game's NaturalSpawner: places a chunk's first group of animals and reports it.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

public class NaturalSpawner {
    /**
     * Only prints a fixed-list pick by biome name; the game spawns from biome spawn settings.
     */
    public static void m_220450_(WorldGenRegion region, Holder<Biome> biome, ChunkPos pos, RandomSource random) {
        String name = biome.key().location();
        List<String> animals = name.contains("desert") || name.contains("snowy")
                ? List.of("rabbit") : List.of("sheep", "pig", "chicken", "cow");
        String animal = animals.get(random.nextInt(animals.size()));
        int count = 1 + random.nextInt(4);
        int x = pos.m_45604_() + random.nextInt(16), z = pos.m_45605_() + random.nextInt(16);
        System.out.println("Spawned " + count + " " + animal + " at " + x + ", " + z + " in " + name);
    }
}
