// Stand-in for Minecraft (not served here): the keys of the registries, here the levels' only.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Registries {
    /** The levels (dimensions) of the server. */
    public static final ResourceKey<Registry<Level>> f_256858_ =
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("dimension"));
}
