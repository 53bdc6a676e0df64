// Stand-in for the game's RandomSupport: fresh seeds.
package net.minecraft.world.level.levelgen;

import java.util.Random;

public class RandomSupport {
    public static long m_224599_() {
        return new Random().nextLong();
    }
}
