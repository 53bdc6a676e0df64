// Stand-in for Forge's RegisterEvent: posted on the mod bus when the game runs registration.
package net.minecraftforge.registries;

public class RegisterEvent {}
