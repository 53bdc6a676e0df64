// Stand-in for the game's Blender: only passed along.
package net.minecraft.world.level.levelgen.blending;

public class Blender {}
