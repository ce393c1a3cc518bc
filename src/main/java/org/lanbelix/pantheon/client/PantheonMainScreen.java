/*
 * Hub screen linking to the three Pantheon settings screens. Each link builds a new sub-screen
 * with this hub as its parent, so the Atmosphere screen's Close comes back here, while this
 * screen's own Close returns to the screen that opened it. Nothing is read from or written to the
 * config here; the hub only switches screens.
 */
package org.lanbelix.pantheon.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PantheonMainScreen extends Screen {

    private final Screen parent;

    public PantheonMainScreen(Screen parent) {
        super(Component.m_237113_("Pantheon Settings"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int buttonWidth = 200;
        int buttonHeight = 20;
        int spacing = 24;
        int startX = centerX - buttonWidth / 2;
        // Buttons stack 24 apart starting 40 above the centre, with Close a further 16 down: with
        // f_96544_ 240, startY is 120 - 40 = 80, links sit at 80, 104 and 128, and Close at 80 +
        // 72 + 16 = 168.
        int startY = centerY - buttonHeight * 2;

        // Worldgen & Islands
        this.m_142416_(Button.m_253074_(Component.m_237113_("Worldgen & Islands"), b -> {
            Minecraft.m_91087_().m_91152_(new PantheonOptionsScreen(this));
        }).m_252987_(startX, startY, buttonWidth, buttonHeight).m_253136_());

        // Visuals & Particles
        this.m_142416_(Button.m_253074_(Component.m_237113_("Visuals & Particles"), b -> {
            Minecraft.m_91087_().m_91152_(new VisualsOptionsScreen(this));
        }).m_252987_(startX, startY + spacing, buttonWidth, buttonHeight).m_253136_());

        // Audio & Atmosphere
        this.m_142416_(Button.m_253074_(Component.m_237113_("Audio & Atmosphere"), b -> {
            Minecraft.m_91087_().m_91152_(new AtmosphereOptionsScreen(this));
        }).m_252987_(startX, startY + spacing * 2, buttonWidth, buttonHeight).m_253136_());

        // Close Button
        this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> {
            // parent is whatever screen built this one; when opened through OptionsScreenHandler
            // it is the options screen.
            Minecraft.m_91087_().m_91152_(parent);
        }).m_252987_(startX, startY + spacing * 3 + 16, buttonWidth, buttonHeight).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);
        // Title centred on f_96543_ / 2 at y 20, drawn before the super call.
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(gg, mouseX, mouseY, partialTicks);
    }
}
