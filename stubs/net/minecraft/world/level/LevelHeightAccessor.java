// Stand-in for the game's LevelHeightAccessor: the overworld's build heights, -64 up to 320.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    default int m_141937_() {
        return -64;
    }

    default int m_151558_() {
        return 320;
    }
}
