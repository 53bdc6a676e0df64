// Stand-in for the game's Climate: its Sampler is only passed along.
package net.minecraft.world.level.biome;

public class Climate {
    public static class Sampler {}
}
