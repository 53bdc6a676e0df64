// Stand-in for the game's WorldData: the saved world and its options.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public record WorldData(WorldOptions m_246337_) {}
