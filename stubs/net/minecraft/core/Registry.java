// Stand-in for Minecraft (not served here): a registry of things by key; only its type is used.
package net.minecraft.core;

public interface Registry<T> {
}
