// Stand-in for Minecraft (not served here): a mob type the Hunter job tells apart.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super("Zombie", UUID.randomUUID(), level);
    }
}
