// Stand-in for the game's RandomSource: a source of random numbers.
package net.minecraft.util;

public interface RandomSource {
    long nextLong();

    int nextInt(int bound);
}
