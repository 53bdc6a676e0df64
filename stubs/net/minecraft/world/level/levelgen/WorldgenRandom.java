// Stand-in for the game's WorldgenRandom: a random reseeded for each chunk's decoration.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends LegacyRandomSource {
    public WorldgenRandom(RandomSource source) {
        super(source.nextLong());
    }

    public long m_64690_(long levelSeed, int minX, int minZ) {
        setSeed(levelSeed);
        long a = nextLong() | 1L;
        long b = nextLong() | 1L;
        long seed = minX * a + minZ * b ^ levelSeed;
        setSeed(seed);
        return seed;
    }
}
