/*
 * Builds a settings page for fog and ambient music. Three toggles flip boolean entries of
 * PantheonClientConfig, and three stepper rows nudge numeric entries within fixed bounds. Every
 * label is read from the config while m_7856_ runs, so each handler changes the value and then
 * calls m_232761_. Values change as soon as a button is pressed; only Save and Close call
 * saveToDisk, and Close then returns to the screen passed in.
 */
package org.lanbelix.pantheon.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lanbelix.pantheon.config.PantheonClientConfig;

public class AtmosphereOptionsScreen extends Screen {

    /**
     * Screen shown again when Close is pressed; it is stored as given and not checked for null.
     */
    private final Screen parent;

    public AtmosphereOptionsScreen(Screen parent) {
        super(Component.m_237113_("Audio & Atmosphere"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Each row is 310 wide (200 label, 5 gap, 50, 5 gap, 50), so starting 155 left of f_96543_
        // / 2 keeps rows symmetric about that point; y steps down 26 per row, with wider gaps of
        // 32 before the music group and 34 before Save and Close.
        int x = this.f_96543_ / 2 - 155;
        int y = 40;

        // Fog Enabled Toggle
        this.m_142416_(Button.m_253074_(Component.m_237113_("Fog: ").m_7220_(boolLabel(PantheonClientConfig.FOG_ENABLED.get())), b -> {
            PantheonClientConfig.FOG_ENABLED.set(!PantheonClientConfig.FOG_ENABLED.get());
            // The label was built from the old value, so m_232761_ follows the change here, as in
            // every other handler on this screen.
            this.m_232761_();
        }).m_252987_(x, y, 310, 20).m_253136_());

        // Fog Strength
        y += 26;
        // Steps of 0.05 clamped to 0.0..1.0: from 0.98, + gives min(1.0, 1.03) = 1.0, and from
        // 0.02, - gives max(0.0, -0.03) = 0.0.
        addRow(x, y, "Fog Strength", fmt(PantheonClientConfig.FOG_STRENGTH.get()),
                () -> PantheonClientConfig.FOG_STRENGTH.set(Math.max(0.0, PantheonClientConfig.FOG_STRENGTH.get() - 0.05)),
                () -> PantheonClientConfig.FOG_STRENGTH.set(Math.min(1.0, PantheonClientConfig.FOG_STRENGTH.get() + 0.05)));

        // Fog Tint Toggle
        y += 26;
        // Only two tints exist: true reads Cool and false reads Warm, and a press flips between
        // them.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Fog Tint: ").m_7220_(PantheonClientConfig.FOG_COOL_TINT.get() ? Component.m_237113_("Cool") : Component.m_237113_("Warm")), b -> {
            PantheonClientConfig.FOG_COOL_TINT.set(!PantheonClientConfig.FOG_COOL_TINT.get());
            this.m_232761_();
        }).m_252987_(x, y, 310, 20).m_253136_());

        // Music Enabled Toggle
        y += 32;
        this.m_142416_(Button.m_253074_(Component.m_237113_("Ambient Music: ").m_7220_(boolLabel(PantheonClientConfig.AMBIENT_MUSIC_ENABLED.get())), b -> {
            PantheonClientConfig.AMBIENT_MUSIC_ENABLED.set(!PantheonClientConfig.AMBIENT_MUSIC_ENABLED.get());
            this.m_232761_();
        }).m_252987_(x, y, 310, 20).m_253136_());

        // Music Interval
        y += 26;
        // Whole steps of 5 seconds held in 15..600; from 17, - gives max(15, 12) = 15, so the
        // bound is reached even off the 5-second grid.
        addRow(x, y, "Music Interval (s)", String.valueOf(PantheonClientConfig.AMBIENT_MUSIC_INTERVAL_SEC.get()),
                () -> PantheonClientConfig.AMBIENT_MUSIC_INTERVAL_SEC.set(Math.max(15, PantheonClientConfig.AMBIENT_MUSIC_INTERVAL_SEC.get() - 5)),
                () -> PantheonClientConfig.AMBIENT_MUSIC_INTERVAL_SEC.set(Math.min(600, PantheonClientConfig.AMBIENT_MUSIC_INTERVAL_SEC.get() + 5)));

        // Music Volume
        y += 26;
        addRow(x, y, "Music Volume", fmt(PantheonClientConfig.AMBIENT_MUSIC_VOLUME.get()),
                () -> PantheonClientConfig.AMBIENT_MUSIC_VOLUME.set(Math.max(0.0, PantheonClientConfig.AMBIENT_MUSIC_VOLUME.get() - 0.05)),
                () -> PantheonClientConfig.AMBIENT_MUSIC_VOLUME.set(Math.min(1.0, PantheonClientConfig.AMBIENT_MUSIC_VOLUME.get() + 0.05)));

        // Save and Close
        y += 34;
        // Save writes to disk but keeps this screen open; the values were already changed by the
        // other buttons.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> {
            PantheonClientConfig.saveToDisk();
        }).m_252987_(this.f_96543_ / 2 - 155, y, 150, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> {
            // Close saves first, then shows the parent screen.
            PantheonClientConfig.saveToDisk();
            Minecraft.m_91087_().m_91152_(parent);
        }).m_252987_(this.f_96543_ / 2 + 5, y, 150, 20).m_253136_());
    }

    /**
     * Adds one stepper row: a 200-wide label reading label: value whose press does nothing, and -
     * and + buttons that run the given action, then call m_232761_ as the toggles do.
     */
    private void addRow(int x, int y, String label, String value, Runnable minus, Runnable plus) {
        this.m_142416_(Button.m_253074_(Component.m_237113_(label + ": ").m_7220_(Component.m_237113_(value)), b -> {}).m_252987_(x, y, 200, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> { minus.run(); this.m_232761_(); }).m_252987_(x + 205, y, 50, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> { plus.run(); this.m_232761_(); }).m_252987_(x + 260, y, 50, 20).m_253136_());
    }

    /**
     * ON in bold green or OFF in bold red, appended after a toggle's prefix.
     */
    private Component boolLabel(boolean v) {
        return v ? Component.m_237113_("ON").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD) :
                Component.m_237113_("OFF").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD);
    }

    /**
     * Two decimals hide floating drift from repeated 0.05 steps, e.g. 0.1 + 0.05 gives
     * 0.15000000000000002 but shows as 0.15.
     */
    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);
        // Backing panel reaches 165 either side of the centre, 10 wider than the rows, from y 30
        // down to 24 above f_96544_.
        gg.m_280509_(this.f_96543_ / 2 - 165, 30, this.f_96543_ / 2 + 165, this.f_96544_ - 24, 0xDD000000);
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        // Called last, so whatever it draws sits over the panel and title.
        super.m_88315_(gg, mouseX, mouseY, partialTicks);
    }
}
