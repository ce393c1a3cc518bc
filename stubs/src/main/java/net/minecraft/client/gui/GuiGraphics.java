// Stand-in for Minecraft 1.20.1's GuiGraphics: drawing prints each text once; fills and backgrounds draw nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void m_280509_(int minX, int minY, int maxX, int maxY, int argb) { // fill
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { // drawCenteredString
        System.out.printf("  text \"%s\" centred at %d,%d%n", text.getString(), x, y);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) { // drawString
        System.out.printf("  text \"%s\" at %d,%d%n", text, x, y);
        return x + font.m_92895_(text);
    }
}
