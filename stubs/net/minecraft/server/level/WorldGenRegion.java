// Stand-in for the game's WorldGenRegion: the chunk being generated, its biomes and the world seed.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkAccess;

public class WorldGenRegion implements LevelHeightAccessor {
    private final long seed;
    private final ChunkAccess center;
    private final BiomeSource biomes;

    public WorldGenRegion(long seed, ChunkAccess center, BiomeSource biomes) {
        this.seed = seed;
        this.center = center;
        this.biomes = biomes;
    }

    public ChunkPos m_143488_() {
        return center.m_7697_();
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        // Biomes come straight from the source at the quarter-block cell with an empty sampler,
        // without the game's BiomeManager smoothing between cells.
        return biomes.m_203407_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2, new Climate.Sampler());
    }

    public long m_7328_() {
        return seed;
    }
}
