// Stand-in for Minecraft 1.20.1's MutableComponent: text with appended siblings; styles are accepted and not drawn.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /**
     * Copies text; the game keeps the sibling.
     */
    public MutableComponent m_7220_(Component sibling) { // append
        text.append(sibling.getString());
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) { // withStyle
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
