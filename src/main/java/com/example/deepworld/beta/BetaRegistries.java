/*
 * Queues the beta chunk generator codec and the beta biome source codec, each under the name
 * "beta" in a deferred register for the "deepworld" namespace. The static initializer adds these
 * entries, and register then hands both registers to the mod event bus.
 */
package com.example.deepworld.beta;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Registers the {@code beta} chunk generator and biome source codecs under the
 * {@code deepworld} namespace.
 */
public final class BetaRegistries {

    private static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.f_256783_, "deepworld");

    private static final DeferredRegister<Codec<? extends BiomeSource>> BIOME_SOURCES =
            DeferredRegister.create(Registries.f_256826_, "deepworld");

    static {
        // These entries are added when the class loads, so they are already queued before register
        // attaches the registers to the bus.
        CHUNK_GENERATORS.register("beta", () -> BetaChunkGenerator.CODEC);
        BIOME_SOURCES.register("beta", () -> BetaBiomeSource.CODEC);
    }

    public static void register(IEventBus modBus) {
        CHUNK_GENERATORS.register(modBus);
        BIOME_SOURCES.register(modBus);
    }
}
