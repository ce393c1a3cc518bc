// Stand-in for Minecraft 1.20.1's GuiEventListener: something on a screen that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6050_(double mouseX, double mouseY, double delta) { // mouseScrolled
        return false;
    }
}
