// Stand-in for the game's Registries: keys of the codec registries the mod registers into.
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class Registries {
    public static final ResourceKey<Registry<Codec<? extends ChunkGenerator>>> f_256783_ =
            new ResourceKey<>("minecraft:root", "minecraft:worldgen/chunk_generator");
    public static final ResourceKey<Registry<Codec<? extends BiomeSource>>> f_256826_ =
            new ResourceKey<>("minecraft:root", "minecraft:worldgen/biome_source");
}
