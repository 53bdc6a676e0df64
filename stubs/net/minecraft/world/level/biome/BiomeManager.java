// Stand-in for the game's BiomeManager: only passed along.
package net.minecraft.world.level.biome;

public class BiomeManager {}
