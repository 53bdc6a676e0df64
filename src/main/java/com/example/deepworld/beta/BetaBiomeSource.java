/*
 * Serves modern biomes for a Beta-style world by asking the current BetaTerrain's climate which
 * Beta biome covers a block position and mapping it to one of eight holders. The codec fills those
 * holders from the registry, so the source carries no biome data of its own. Every biome query
 * reads BetaSeed.terrain() anew, so answers follow whatever terrain that call returns at the time.
 */
package com.example.deepworld.beta;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

/**
 * Maps the Beta 1.7.3 biome at each position onto a modern biome:
 * rainforest->jungle, seasonal forest->forest, shrubland->plains,
 * ice desert and tundra->snowy plains.
 */
public class BetaBiomeSource extends BiomeSource {

    /**
     * The eight fields go to the constructor by position, so their order here must match its
     * parameter order exactly.
     */
    public static final Codec<BetaBiomeSource> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryOps.m_254866_(Biomes.f_48222_),
            RegistryOps.m_254866_(Biomes.f_48207_),
            RegistryOps.m_254866_(Biomes.f_48205_),
            RegistryOps.m_254866_(Biomes.f_48157_),
            RegistryOps.m_254866_(Biomes.f_48202_),
            RegistryOps.m_254866_(Biomes.f_48152_),
            RegistryOps.m_254866_(Biomes.f_48203_),
            RegistryOps.m_254866_(Biomes.f_186761_)
    ).apply(i, i.stable(BetaBiomeSource::new)));

    private final Holder<Biome> jungle, swamp, forest, savanna, plains, snowyTaiga, desert, snowyPlains;

    private BetaBiomeSource(Holder<Biome> jungle, Holder<Biome> swamp, Holder<Biome> forest,
                            Holder<Biome> savanna, Holder<Biome> plains, Holder<Biome> snowyTaiga,
                            Holder<Biome> desert, Holder<Biome> snowyPlains) {
        this.jungle = jungle;
        this.swamp = swamp;
        this.forest = forest;
        this.savanna = savanna;
        this.plains = plains;
        this.snowyTaiga = snowyTaiga;
        this.desert = desert;
        this.snowyPlains = snowyPlains;
    }

    /**
     * The switch expression has to cover all eleven BetaBiome constants, so a new constant fails
     * to compile until it gets a case here. Several Beta biomes share one holder, so the mapping
     * is not reversible.
     */
    public Holder<Biome> modern(BetaBiome biome) {
        return switch (biome) {
            case RAINFOREST -> jungle;
            case SWAMPLAND -> swamp;
            case SEASONAL_FOREST, FOREST -> forest;
            case SAVANNA -> savanna;
            case SHRUBLAND, PLAINS -> plains;
            case TAIGA -> snowyTaiga;
            case DESERT -> desert;
            case ICE_DESERT, TUNDRA -> snowyPlains;
        };
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> m_274359_() {
        // This lists the same eight holders that modern can return, so every biome the source
        // hands out is in its declared set.
        return Stream.of(jungle, swamp, forest, savanna, plains, snowyTaiga, desert, snowyPlains);
    }

    /**
     * The Y quart and the climate sampler are ignored, so a column has one biome at every height.
     */
    @Override
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        BetaTerrain terrain = BetaSeed.terrain();
        // Quart coordinates count 4-block cells, so a shift by 2 gives the cell's corner block:
        // quartX 3 gives block x 12.
        return modern(terrain.climate.biomeAt(quartX << 2, quartZ << 2));
    }
}
