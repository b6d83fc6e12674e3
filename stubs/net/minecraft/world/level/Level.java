// Stand-in for Minecraft (not served here): a world of the server. There is no client here.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;

public class Level {
    /** True on a client. */
    public final boolean f_46443_ = false;
    /** Stand-in host: the server the level belongs to. */
    public final MinecraftServer server;
    private final ResourceKey<Level> dimension;

    public Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }
}
