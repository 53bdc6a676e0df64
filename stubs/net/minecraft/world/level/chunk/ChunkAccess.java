// Stand-in for the game's ChunkAccess: a chunk's block states.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess implements LevelHeightAccessor {
    private final ChunkPos pos;
    private final BlockState[] states = new BlockState[16 * 16 * 384];

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    public void m_6978_(BlockPos pos, BlockState state, boolean moved) {
        states[index(pos)] = state;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = states[index(pos)];
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    private int index(BlockPos pos) {
        // Heights outside -64 to 319 fall outside this column's slots here; the game's chunk gives
        // void air for them.
        return ((pos.m_123341_() & 15) * 16 + (pos.m_123343_() & 15)) * 384 + pos.m_123342_() - m_141937_();
    }
}
