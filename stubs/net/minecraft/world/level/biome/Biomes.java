// Stand-in for the game's Biomes: keys of the biomes the mod maps onto.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;

/**
 * Holds only these eight keys; the game's Biomes defines every vanilla biome.
 */
public class Biomes {
    public static final ResourceKey<Biome> f_48222_ = key("jungle");
    public static final ResourceKey<Biome> f_48207_ = key("swamp");
    public static final ResourceKey<Biome> f_48205_ = key("forest");
    public static final ResourceKey<Biome> f_48157_ = key("savanna");
    public static final ResourceKey<Biome> f_48202_ = key("plains");
    public static final ResourceKey<Biome> f_48152_ = key("snowy_taiga");
    public static final ResourceKey<Biome> f_48203_ = key("desert");
    public static final ResourceKey<Biome> f_186761_ = key("snowy_plains");

    private static ResourceKey<Biome> key(String name) {
        return new ResourceKey<>("minecraft:worldgen/biome", "minecraft:" + name);
    }
}
