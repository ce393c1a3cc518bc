// Stand-in for Minecraft 1.20.1's Screen: holds widgets, runs init and posts Forge's ScreenEvent.Init.Post, renders by printing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements GuiEventListener, Renderable {
    protected final Component f_96539_; // title
    public int f_96543_; // width
    public int f_96544_; // height
    protected Font f_96547_ = new Font(); // font
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** The game's entry: sizes the screen, then builds its widgets. */
    public void init(int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    protected void m_7856_() { // init
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { // addRenderableWidget
        children.add(widget);
        return widget;
    }

    protected void m_232761_() { // rebuildWidgets
        children.clear();
        m_7856_();
        // Only Post is posted; Forge also posts ScreenEvent.Init.Pre first, and canceling it skips
        // init.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children::add));
    }

    public List<GuiEventListener> children() {
        return children;
    }

    public Component getTitle() {
        return f_96539_;
    }

    public void m_280273_(GuiGraphics graphics) { // renderBackground
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children) {
            if (child instanceof Renderable renderable) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }
}
