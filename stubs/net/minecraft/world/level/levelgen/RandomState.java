// Stand-in for the game's RandomState: only passed along.
package net.minecraft.world.level.levelgen;

public class RandomState {}
