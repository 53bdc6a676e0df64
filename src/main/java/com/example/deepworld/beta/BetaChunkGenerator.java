/*
 * Builds chunks from Beta terrain byte arrays that BetaSeed.terrain().generate returns, laid out
 * as x<<11 | z<<7 | y across 16x16x128 cells. Full generation writes every nonzero byte into the
 * chunk as a block state. Height and column queries go through a per-thread cache that holds one
 * chunk's array. Carving and surface hooks do nothing. Mob spawning uses the natural spawner with
 * one biome per chunk. The codec stores only the biome source.
 */
package com.example.deepworld.beta;

import com.example.deepworld.Deepworld;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.RandomSupport;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Places Beta 1.7.3 terrain, block for block, into 128-high chunks. Carving and
 * surface building are skipped.
 */
public class BetaChunkGenerator extends ChunkGenerator {

    /**
     * Only the biome source is saved; the terrain comes from BetaSeed at generation time.
     */
    public static final Codec<BetaChunkGenerator> CODEC = RecordCodecBuilder.create(i -> i.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(ChunkGenerator::m_62218_)
    ).apply(i, i.stable(BetaChunkGenerator::new)));

    /** Beta block IDs -> states; anything else is air */
    private static final BlockState[] STATES = new BlockState[256];
    static {
        STATES[1] = Blocks.f_50069_.m_49966_();
        STATES[2] = Blocks.f_50440_.m_49966_();
        STATES[3] = Blocks.f_50493_.m_49966_();
        STATES[7] = Blocks.f_50752_.m_49966_();
        STATES[8] = Blocks.f_49990_.m_49966_();
        // IDs 8 and 9 map to the same state, so they become one block once placed.
        STATES[9] = Blocks.f_49990_.m_49966_();
        STATES[10] = Blocks.f_49991_.m_49966_();
        STATES[12] = Blocks.f_49992_.m_49966_();
        STATES[13] = Blocks.f_49994_.m_49966_();
        STATES[24] = Blocks.f_50062_.m_49966_();
        STATES[79] = Blocks.f_50126_.m_49966_();
    }

    private static BlockState state(byte id) {
        // Masking turns the signed byte into 0..255, so byte -1 indexes slot 255 and never leaves
        // the array.
        BlockState s = STATES[id & 0xFF];
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    // per-thread cache of the last chunk generated for column queries, keyed by chunk, seed and Far Lands switch
    private static final ThreadLocal<long[]> CACHE_KEY = ThreadLocal.withInitial(() -> new long[]{Long.MIN_VALUE, 0, 0});
    /**
     * A one-slot array gives each thread a holder it can overwrite in place. Together with the
     * Long.MIN_VALUE key, an empty slot forces a fill on first use.
     */
    private static final ThreadLocal<byte[][]> CACHE_VAL = ThreadLocal.withInitial(() -> new byte[1][]);

    public BetaChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                    StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.supplyAsync(() -> {
            ChunkPos pos = chunk.m_7697_();
            // The third argument here differs from the one used for column queries, so the two
            // paths do not share arrays.
            byte[] blocks = BetaSeed.terrain().generate(pos.f_45578_, pos.f_45579_, true);
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
            int minX = pos.m_45604_(), minZ = pos.m_45605_();
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    // In-chunk x takes bits 11-14 and z bits 7-10, leaving 7 bits for y. For
                    // example, x 2, z 3, y 64 gives index 4096 + 384 + 64 = 4544.
                    int base = x << 11 | z << 7;
                    for (int y = 0; y < BetaTerrain.HEIGHT; y++) {
                        byte id = blocks[base | y];
                        // Zero bytes are skipped and leave the chunk's existing state in place.
                        // Any other unmapped ID is still written, as air.
                        if (id != 0) {
                            // One mutable position is reused for every block instead of allocating
                            // one per write.
                            chunk.m_6978_(cursor.m_122178_(minX + x, y, minZ + z), state(id), false);
                        }
                    }
                }
            }
            return chunk;
        }, executor);
    }

    /**
     * Keeps the last generated chunk per thread, so repeated height or column queries inside one
     * chunk reuse one array. A query in another chunk replaces it. Arithmetic shifts send negative
     * blocks to the right chunk: block x -1 is in chunk -1.
     */
    private static byte[] columnChunk(int blockX, int blockZ) {
        BetaTerrain terrain = BetaSeed.terrain();
        long key = ChunkPos.m_45589_(blockX >> 4, blockZ >> 4);
        long[] keyCache = CACHE_KEY.get();
        byte[][] valCache = CACHE_VAL.get();
        // The seed and the Far Lands switch are part of the key, so changing either refills the cache
        // even for the same chunk.
        long farLands = Deepworld.farLands ? 1 : 0;
        if (keyCache[0] != key || keyCache[1] != terrain.seed || keyCache[2] != farLands || valCache[0] == null) {
            // The array comes straight from BetaTerrain and is handed to callers as is; they only
            // read it.
            valCache[0] = terrain.generate(blockX >> 4, blockZ >> 4, false);
            keyCache[0] = key;
            keyCache[1] = terrain.seed;
            keyCache[2] = farLands;
        }
        return valCache[0];
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        byte[] blocks = columnChunk(x, z);
        // Masking with 15 gives the in-chunk offset even for negatives, so x -1 becomes 15.
        int base = (x & 15) << 11 | (z & 15) << 7;
        // Scanning down from 127 returns one above the highest block that passes the heightmap
        // type's test. If that block is at y 70, the result is 71.
        for (int y = BetaTerrain.HEIGHT - 1; y >= 0; y--) {
            if (type.m_64299_().test(state(blocks[base | y]))) {
                return y + 1;
            }
        }
        // Reached only when no block in the column passes the test.
        return level.m_141937_();
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        byte[] blocks = columnChunk(x, z);
        int base = (x & 15) << 11 | (z & 15) << 7;
        // Each call builds a new array, so the cached chunk bytes are never exposed.
        BlockState[] column = new BlockState[BetaTerrain.HEIGHT];
        for (int y = 0; y < BetaTerrain.HEIGHT; y++) {
            column[y] = state(blocks[base | y]);
        }
        // states are indexed from minY
        return new NoiseColumn(0, column);
    }

    /**
     * No blocks are carved out of the generated terrain.
     */
    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
                          StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {}

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState,
                          ChunkAccess chunk) {}

    @Override
    public void m_6929_(WorldGenRegion region) {
        ChunkPos pos = region.m_143488_();
        // One biome, sampled at a single position for the region's center chunk, chooses spawns
        // for the whole chunk.
        Holder<Biome> biome = region.m_204166_(pos.m_45615_().m_175288_(region.m_151558_() - 1));
        // The initial seed is arbitrary, because the next call reseeds from the region and the
        // chunk's minimum x and z.
        WorldgenRandom spawnRandom = new WorldgenRandom(new LegacyRandomSource(RandomSupport.m_224599_()));
        spawnRandom.m_64690_(region.m_7328_(), pos.m_45604_(), pos.m_45605_());
        NaturalSpawner.m_220450_(region, biome, pos, spawnRandom);
    }

    @Override
    public int m_6331_() {
        return BetaTerrain.HEIGHT; // minY 0 + height 128
    }

    @Override
    public int m_6337_() {
        return 64; // sea level
    }

    @Override
    public int m_142062_() {
        // Zero matches the base y that the NoiseColumn and every y loop here start from.
        return 0;
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
        BetaTerrain terrain = BetaSeed.terrain();
        // Shows the Beta biome name itself, before modern() in BetaBiomeSource maps it to a modern
        // holder.
        info.add("Beta 1.7.3 biome: " + terrain.climate.biomeAt(pos.m_123341_(), pos.m_123343_()));
    }
}
