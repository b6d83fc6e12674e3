// Stand-in for Minecraft (not served here): base of players and mobs.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(String name, UUID uuid, Level level) {
        super(name, uuid, level);
    }
}
