// Stand-in for Minecraft's RegistryAccess: handed on with packets, never read here.
package net.minecraft.core;

public interface RegistryAccess {
}
