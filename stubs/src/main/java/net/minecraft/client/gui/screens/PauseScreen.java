// Stand-in for Minecraft 1.20.1's PauseScreen: the game menu, reduced to "Back to Game" and "Options...".
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * showPauseMenu is ignored and the buttons always appear; the game's PauseScreen adds none
     * when it is false.
     */
    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237113_("Game Menu"));
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> Minecraft.m_91087_().m_91152_(null))
            .m_252987_(f_96543_ / 2 - 102, f_96544_ / 4 + 24, 204, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Options..."), b -> Minecraft.m_91087_().m_91152_(new OptionsScreen(this)))
            .m_252987_(f_96543_ / 2 - 102, f_96544_ / 4 + 96, 98, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 40, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
