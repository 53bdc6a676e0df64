// Stand-in for the game's WorldOptions: the world seed.
package net.minecraft.world.level.levelgen;

public record WorldOptions(long m_245499_) {}
