// Stand-in for the game's Biome: only its registry key (in its Holder) is used.
package net.minecraft.world.level.biome;

public class Biome {}
