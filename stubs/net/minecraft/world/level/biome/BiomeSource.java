// Stand-in for the game's BiomeSource: the biome at each position, and the codec that dispatches on "type".
package net.minecraft.world.level.biome;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;

public abstract class BiomeSource {
    public static final Codec<BiomeSource> f_47888_ = Registry.dispatch(Registries.f_256826_, BiomeSource::m_5820_);

    protected abstract Codec<? extends BiomeSource> m_5820_();

    protected abstract Stream<Holder<Biome>> m_274359_();

    public abstract Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler);

    public Set<Holder<Biome>> possibleBiomes() {
        // Recomputed on every call, where the game computes this set once and keeps it.
        return m_274359_().collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
