// Stand-in for Minecraft (not served here): chat text.
package net.minecraft.network.chat;

public interface Component {
    /** Literal text. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** The plain text with every appended part. */
    String getString();
}
