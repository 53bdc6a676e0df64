// Stand-in for the game's GenerationStep: the carving step is only passed along.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving {
        AIR, LIQUID
    }
}
