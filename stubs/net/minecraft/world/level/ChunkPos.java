// Stand-in for the game's ChunkPos: a chunk's coordinates.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * Lacks the game's equals and hashCode, so equal coordinates compare unequal.
 */
public class ChunkPos {
    public final int f_45578_, f_45579_;

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    public int m_45604_() {
        return f_45578_ << 4;
    }

    public int m_45605_() {
        return f_45579_ << 4;
    }

    public static long m_45589_(int x, int z) {
        return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32;
    }

    public BlockPos m_45615_() {
        return new BlockPos(m_45604_(), 0, m_45605_());
    }
}
