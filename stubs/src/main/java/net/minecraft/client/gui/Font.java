// Stand-in for Minecraft 1.20.1's Font: measures text at 6 pixels a character; no glyphs are drawn.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { // width
        return text.length() * 6;
    }
}
