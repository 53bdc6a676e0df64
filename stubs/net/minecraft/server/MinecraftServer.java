// Stand-in for the game's MinecraftServer: the server and its world data.
package net.minecraft.server;

import net.minecraft.world.level.storage.WorldData;

public record MinecraftServer(WorldData m_129910_) {}
