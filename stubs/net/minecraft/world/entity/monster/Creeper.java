// Stand-in for Minecraft (not served here): a mob type the Hunter job tells apart.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity {
    public Creeper(Level level) {
        super("Creeper", UUID.randomUUID(), level);
    }
}
