// Stand-in for Minecraft (not served here): a player on the server.
package net.minecraft.server.level;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(String name, UUID uuid, ServerLevel level) {
        super(name, uuid, level);
    }

    /** Teleports to a point of a level. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = Objects.requireNonNull(level, "level");
        moveTo(x, y, z, yaw, pitch);
    }
}
