// Stand-in for Minecraft (not served here): a player, whose messages the console prints.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public Player(String name, UUID uuid, Level level) {
        super(name, uuid, level);
    }

    /** Shows a message: "[NAME] text" in chat, "[NAME|bar] text" on the action bar. */
    public void m_5661_(Component message, boolean actionBar) {
        m_20194_().out.println("[" + m_7755_().getString() + (actionBar ? "|bar] " : "] ") + message.getString());
    }

    public Inventory m_150109_() {
        return inventory;
    }
}
