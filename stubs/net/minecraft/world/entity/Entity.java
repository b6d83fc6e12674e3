// Stand-in for Minecraft (not served here): a thing in a level, with its place and facing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    private final String name;
    private final UUID uuid;
    protected Level level;
    private double x, y, z;
    private float yaw, pitch;

    public Entity(String name, UUID uuid, Level level) {
        this.name = name;
        this.uuid = uuid;
        this.level = level;
    }

    /** Stand-in host: puts the entity at a point of its level. */
    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    public MinecraftServer m_20194_() {
        return level.server;
    }
}
