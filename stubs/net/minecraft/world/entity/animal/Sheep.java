// Stand-in for Minecraft (not served here): a mob type the Hunter job tells apart.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Sheep extends LivingEntity {
    public Sheep(Level level) {
        super("Sheep", UUID.randomUUID(), level);
    }
}
