// Stand-in for Minecraft (not served here): a mob type the Hunter job tells apart.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Cow extends LivingEntity {
    public Cow(Level level) {
        super("Cow", UUID.randomUUID(), level);
    }
}
