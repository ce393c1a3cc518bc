// Stand-in for Minecraft 1.20.1's Component: chat text; getString() gives the plain text that the console prints.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(text);
    }
}
