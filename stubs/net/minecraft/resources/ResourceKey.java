// Stand-in for the game's ResourceKey: an entry's name within a registry.
package net.minecraft.resources;

public record ResourceKey<T>(String registry, String location) {}
