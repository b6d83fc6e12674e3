// Stand-in for Minecraft (not served here): a mob type the Hunter job tells apart.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Chicken extends LivingEntity {
    public Chicken(Level level) {
        super("Chicken", UUID.randomUUID(), level);
    }
}
