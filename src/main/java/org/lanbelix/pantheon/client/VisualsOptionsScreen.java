/*
 * Builds a settings screen for the client's ambient particle options, which are stored in
 * PantheonClientConfig. m_7856_ lays out a single 310-pixel column of buttons, starting at y 40.
 * Every label is formatted from the current config value when the button is built. Each handler
 * therefore changes the config and then calls m_232761_ to build the buttons again with fresh
 * labels. Close saves the settings and returns to the parent screen.
 */
package org.lanbelix.pantheon.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lanbelix.pantheon.config.PantheonClientConfig;

public class VisualsOptionsScreen extends Screen {
    private final Screen parent;

    public VisualsOptionsScreen(Screen parent) {
        super(Component.m_237113_("Pantheon Visuals"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Centers the 310-pixel column: a width of 854 gives x 272, so the column spans 272 to
        // 582.
        int x = this.f_96543_ / 2 - 155;
        int y = 40;

        m_142416_(Button.m_253074_(Component.m_237113_("Ambient Particles: ").m_7220_(boolLabel(PantheonClientConfig.AMBIENT_PARTICLES_ENABLED.get())), b -> {
            PantheonClientConfig.AMBIENT_PARTICLES_ENABLED.set(!PantheonClientConfig.AMBIENT_PARTICLES_ENABLED.get());
            m_232761_();
        }).m_252987_(x, y, 310, 20).m_253136_());

        y += 26;
        // Density moves in steps of 0.05, is clamped to 0.0..1.0, and is shown with two decimals.
        addRow(x, y, "Density", String.format("%.2f", PantheonClientConfig.AMBIENT_PARTICLE_DENSITY.get()),
                () -> PantheonClientConfig.AMBIENT_PARTICLE_DENSITY.set(Math.max(0.0, PantheonClientConfig.AMBIENT_PARTICLE_DENSITY.get() - 0.05)),
                () -> PantheonClientConfig.AMBIENT_PARTICLE_DENSITY.set(Math.min(1.0, PantheonClientConfig.AMBIENT_PARTICLE_DENSITY.get() + 0.05)));

        y += 26;
        // Radius moves in steps of 2 and is clamped to 8..96, so from 95 a plus press gives
        // min(96, 97) = 96.
        addRow(x, y, "Radius", String.valueOf(PantheonClientConfig.AMBIENT_PARTICLE_RADIUS.get()) + " blocks",
                () -> PantheonClientConfig.AMBIENT_PARTICLE_RADIUS.set(Math.max(8, PantheonClientConfig.AMBIENT_PARTICLE_RADIUS.get() - 2)),
                () -> PantheonClientConfig.AMBIENT_PARTICLE_RADIUS.set(Math.min(96, PantheonClientConfig.AMBIENT_PARTICLE_RADIUS.get() + 2)));

        y += 26;
        y = addToggle(x, y, "Glow Motes", PantheonClientConfig.PARTICLE_TYPE_GLOW.get(),
                () -> PantheonClientConfig.PARTICLE_TYPE_GLOW.set(!PantheonClientConfig.PARTICLE_TYPE_GLOW.get()));
        y = addToggle(x, y, "End Rod Trails", PantheonClientConfig.PARTICLE_TYPE_ENDROD.get(),
                () -> PantheonClientConfig.PARTICLE_TYPE_ENDROD.set(!PantheonClientConfig.PARTICLE_TYPE_ENDROD.get()));
        y = addToggle(x, y, "Falling Leaves", PantheonClientConfig.PARTICLE_TYPE_LEAF.get(),
                () -> PantheonClientConfig.PARTICLE_TYPE_LEAF.set(!PantheonClientConfig.PARTICLE_TYPE_LEAF.get()));

        // The last addToggle has already moved y past its row, so this only adds an 8-pixel gap
        // before the action buttons.
        y += 8;
        int bx = this.f_96543_ / 2 - 155;
        m_142416_(Button.m_253074_(Component.m_237113_("Reload From Disk"), b -> {
            PantheonClientConfig.loadFromDisk();
            m_232761_();
        }).m_252987_(bx, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> PantheonClientConfig.saveToDisk())
                .m_252987_(bx + 160, y, 70, 20).m_253136_());
        // Close saves even if Save was never pressed, so edits persist either way.
        m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> {
            PantheonClientConfig.saveToDisk();
            Minecraft.m_91087_().m_91152_(parent);
        }).m_252987_(this.f_96543_ / 2 - 50, y + 26, 100, 20).m_253136_());
    }

    private int addToggle(int x, int y, String label, boolean value, Runnable toggle) {
        m_142416_(Button.m_253074_(Component.m_237113_(label + ": ").m_7220_(boolLabel(value)), b -> {
            toggle.run();
            m_232761_();
        }).m_252987_(x, y, 310, 20).m_253136_());
        return y + 26;
    }

    private void addRow(int x, int y, String label, String value, Runnable minus, Runnable plus) {
        // The value button has an empty handler and acts only as a label. Widths 200 + 5 + 50 + 5
        // + 50 make the row 310 wide, matching the toggles.
        m_142416_(Button.m_253074_(Component.m_237113_(label + ": ").m_7220_(Component.m_237113_(value)), b -> {}).m_252987_(x, y, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
            minus.run();
            m_232761_();
        }).m_252987_(x + 205, y, 50, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
            plus.run();
            m_232761_();
        }).m_252987_(x + 260, y, 50, 20).m_253136_());
    }

    private Component boolLabel(boolean on) {
        return on ? Component.m_237113_("ON").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD) : Component.m_237113_("OFF").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD);
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);
        // The panel reaches 10 pixels past the column on each side and runs from y 30 to 24 pixels
        // above the bottom. An alpha of 0xDD leaves it mostly opaque.
        gg.m_280509_(f_96543_ / 2 - 165, 30, f_96543_ / 2 + 165, f_96544_ - 24, 0xDD000000);
        gg.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xFFFFFF);
        // Calling super last draws the buttons over the panel and the title.
        super.m_88315_(gg, mouseX, mouseY, partialTicks);
    }
}
