// Stand-in for the game's StructureManager: only passed along.
package net.minecraft.world.level;

public class StructureManager {}
