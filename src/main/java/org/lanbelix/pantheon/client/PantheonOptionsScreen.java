/*
 * Builds a scrollable client screen that edits PantheonConfig values in memory through rows made
 * of a label, a minus button and a plus button, grouped under section headers that do nothing when
 * pressed. m_7856_ lays out every widget from scrollOffset and reads the current config values
 * into fixed label strings. Each button action therefore sets a value, clamps it to a range, and
 * then calls m_232761_, as the scroll handler also does when positions change. Nothing is written
 * to disk until Save & Close calls PantheonConfig.saveToDisk, while Back and Reload From Disk call
 * PantheonConfig.loadFromDisk and drop the in-memory edits. m_88315_ draws a dark panel, the title
 * and a note behind the widgets.
 */
package org.lanbelix.pantheon.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lanbelix.pantheon.config.PantheonConfig;

public class PantheonOptionsScreen extends Screen {
    private final Screen parent;
    /**
     * Vertical shift in pixels added to every row's y. m_6050_ keeps it between -600 and 0, so the
     * content can only move up from where it starts.
     */
    private int scrollOffset = 0;
    /**
     * Distance in pixels between row tops. Each row is a 20-pixel button, which leaves an 8-pixel
     * gap.
     */
    private static final int ROW_HEIGHT = 28;

    public PantheonOptionsScreen(Screen parent) {
        super(Component.m_237113_("Pantheon Configuration"));
        // Screen shown again when the user leaves through Back or Save & Close.
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Top navigation bar - only Back button
        m_142416_(Button.m_253074_(
                Component.m_237113_("Back (No Save)").m_130940_(ChatFormatting.YELLOW),
                b -> {
                    // Drops the unsaved edits by reading the file again.
                    PantheonConfig.loadFromDisk();
                    Minecraft.m_91087_().m_91152_(parent);
                }
        ).m_252987_(6, 6, 100, 20).m_253136_());

        // Left edge of a 310-pixel column: a 200-pixel label, a 5-pixel gap, a 50-pixel minus, a
        // 5-pixel gap and a 50-pixel plus. Subtracting half of 310, which is 155, centres the
        // column.
        int x = (this.f_96543_ / 2) - 155;
        // Rows start 40 pixels down, below the title at 10 and the note at 20. A negative
        // scrollOffset lifts every row by the same amount.
        int startY = 40 + scrollOffset;
        // row counts slots. Each row++ inside a y expression uses the current slot and then
        // advances, so adding or removing a setting shifts every later row.
        int row = 0;

        // === Island Layout ===
        addSectionHeader(x, startY + (row++) * ROW_HEIGHT, "Island Layout");

        // Minimum island diameter
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Min Island Width",
                PantheonConfig.MIN_ISLAND_DIAMETER.get() + " blocks",
                b -> {
                    // Steps by 16 and clamps to 64..4096. A value that is already out of range is
                    // pulled into it on the next press: 70 minus 16 gives 54, which is raised to
                    // 64.
                    PantheonConfig.MIN_ISLAND_DIAMETER.set(Math.max(64, PantheonConfig.MIN_ISLAND_DIAMETER.get() - 16));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.MIN_ISLAND_DIAMETER.set(Math.min(4096, PantheonConfig.MIN_ISLAND_DIAMETER.get() + 16));
                    this.m_232761_();
                });

        // Island radius multiplier
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Width Multiplier",
                String.format("%.2f×", PantheonConfig.ISLAND_RADIUS_MULTIPLIER.get()),
                b -> {
                    // Steps by 0.1 and clamps to 0.5..8.0. Repeated double steps drift slightly,
                    // so the label rounds to two places; 2.0 after one plus press shows 2.10×.
                    PantheonConfig.ISLAND_RADIUS_MULTIPLIER.set(Math.max(0.5, PantheonConfig.ISLAND_RADIUS_MULTIPLIER.get() - 0.1));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.ISLAND_RADIUS_MULTIPLIER.set(Math.min(8.0, PantheonConfig.ISLAND_RADIUS_MULTIPLIER.get() + 0.1));
                    this.m_232761_();
                });

        // Grid cell size (spacing between islands)
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Island Spacing",
                PantheonConfig.ISLAND_CELL_SIZE.get() + " blocks",
                b -> {
                    // Steps by 50 and clamps to 64..2048. From the default of 800, fourteen minus
                    // presses reach 100 and the fifteenth raises 50 to 64. After that, a plus
                    // press gives 114 rather than 100.
                    PantheonConfig.ISLAND_CELL_SIZE.set(Math.max(64, PantheonConfig.ISLAND_CELL_SIZE.get() - 50));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.ISLAND_CELL_SIZE.set(Math.min(2048, PantheonConfig.ISLAND_CELL_SIZE.get() + 50));
                    this.m_232761_();
                });

        // Island size ratios
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Medium Island %",
                String.format("%.0f%%", PantheonConfig.MEDIUM_ISLAND_CHANCE.get() * 100.0),
                b -> {
                    // The label shows whole percent while the step is 0.01, so each press moves it
                    // by 1%.
                    PantheonConfig.MEDIUM_ISLAND_CHANCE.set(clamp01(PantheonConfig.MEDIUM_ISLAND_CHANCE.get() - 0.01));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.MEDIUM_ISLAND_CHANCE.set(clamp01(PantheonConfig.MEDIUM_ISLAND_CHANCE.get() + 0.01));
                    this.m_232761_();
                });

        // Uses the same 0.01 step and clamp01 bounds as Medium Island %. The label multiplies by
        // 100 and rounds, so 0.10 shows as 10%.
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Empty Space %",
                String.format("%.0f%%", PantheonConfig.EMPTY_CELL_CHANCE.get() * 100.0),
                b -> {
                    PantheonConfig.EMPTY_CELL_CHANCE.set(clamp01(PantheonConfig.EMPTY_CELL_CHANCE.get() - 0.01));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.EMPTY_CELL_CHANCE.set(clamp01(PantheonConfig.EMPTY_CELL_CHANCE.get() + 0.01));
                    this.m_232761_();
                });

        // Guarantee spawn island
        m_142416_(Button.m_253074_(
                Component.m_237113_("Guarantee Spawn Island: ").m_7220_(
                        PantheonConfig.GUARANTEE_SPAWN_ISLAND.get()
                                ? Component.m_237113_("ON").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD)
                                : Component.m_237113_("OFF").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
                ),
                b -> {
                    // Toggle rows are a single 310-pixel button whose label carries the current ON
                    // or OFF state. Pressing it flips the boolean, so no minus and plus pair is
                    // needed.
                    PantheonConfig.GUARANTEE_SPAWN_ISLAND.set(!PantheonConfig.GUARANTEE_SPAWN_ISLAND.get());
                    this.m_232761_();
                }
        ).m_252987_(x, startY + (row++) * ROW_HEIGHT, 310, 20).m_253136_());

        // Additional spawn island setting
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Spawn Island Min Radius",
                PantheonConfig.SPAWN_ISLAND_MIN_RADIUS.get() + " blocks",
                b -> {
                    // Steps by 20 and clamps to 64..1024. From the default of 300, twelve minus
                    // presses give 60, which is raised to 64.
                    PantheonConfig.SPAWN_ISLAND_MIN_RADIUS.set(Math.max(64, PantheonConfig.SPAWN_ISLAND_MIN_RADIUS.get() - 20));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.SPAWN_ISLAND_MIN_RADIUS.set(Math.min(1024, PantheonConfig.SPAWN_ISLAND_MIN_RADIUS.get() + 20));
                    this.m_232761_();
                });

        // An empty slot before the next header adds a 28-pixel gap with no widget in it.
        row++; // spacing

        // === Island Structure ===
        addSectionHeader(x, startY + (row++) * ROW_HEIGHT, "Island Structure");

        addSetting(x, startY + (row++) * ROW_HEIGHT, "Min Thickness",
                PantheonConfig.MIN_THICKNESS.get() + " blocks",
                b -> {
                    // Steps by 5 and clamps to 8..256. From the default of 30, the fifth minus
                    // press gives 5, which is raised to 8.
                    PantheonConfig.MIN_THICKNESS.set(Math.max(8, PantheonConfig.MIN_THICKNESS.get() - 5));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.MIN_THICKNESS.set(Math.min(256, PantheonConfig.MIN_THICKNESS.get() + 5));
                    this.m_232761_();
                });

        addSetting(x, startY + (row++) * ROW_HEIGHT, "Body Density",
                fmt(PantheonConfig.BODY_DEEP_BOOST_BASE.get()),
                b -> {
                    // fmt shows this value to two decimals. It steps by 0.05 within 0.0..2.0, so
                    // the default 0.25 becomes 0.30 on one plus press.
                    PantheonConfig.BODY_DEEP_BOOST_BASE.set(Math.max(0.0, PantheonConfig.BODY_DEEP_BOOST_BASE.get() - 0.05));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.BODY_DEEP_BOOST_BASE.set(Math.min(2.0, PantheonConfig.BODY_DEEP_BOOST_BASE.get() + 0.05));
                    this.m_232761_();
                });

        addSetting(x, startY + (row++) * ROW_HEIGHT, "Body Variation",
                fmt(PantheonConfig.BODY_DEEP_BOOST_NOISE.get()),
                b -> {
                    PantheonConfig.BODY_DEEP_BOOST_NOISE.set(Math.max(0.0, PantheonConfig.BODY_DEEP_BOOST_NOISE.get() - 0.05));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.BODY_DEEP_BOOST_NOISE.set(Math.min(2.0, PantheonConfig.BODY_DEEP_BOOST_NOISE.get() + 0.05));
                    this.m_232761_();
                });

        // Cave erosion toggle
        m_142416_(Button.m_253074_(
                Component.m_237113_("Cave Erosion: ").m_7220_(
                        PantheonConfig.CAVE_EROSION_ENABLED.get()
                                ? Component.m_237113_("ON").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD)
                                : Component.m_237113_("OFF").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
                ),
                b -> {
                    PantheonConfig.CAVE_EROSION_ENABLED.set(!PantheonConfig.CAVE_EROSION_ENABLED.get());
                    this.m_232761_();
                }
        ).m_252987_(x, startY + (row++) * ROW_HEIGHT, 310, 20).m_253136_());

        row++; // spacing

        // === Underside Spikes ===
        addSectionHeader(x, startY + (row++) * ROW_HEIGHT, "Underside Spikes");

        // Enable spikes toggle
        m_142416_(Button.m_253074_(
                Component.m_237113_("Underside Spikes: ").m_7220_(
                        PantheonConfig.ENABLE_SPIKES.get()
                                ? Component.m_237113_("ON").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD)
                                : Component.m_237113_("OFF").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
                ),
                b -> {
                    PantheonConfig.ENABLE_SPIKES.set(!PantheonConfig.ENABLE_SPIKES.get());
                    this.m_232761_();
                }
        ).m_252987_(x, startY + (row++) * ROW_HEIGHT, 310, 20).m_253136_());

        // Spike chances step by 0.05, unlike the 0.01 island chances, so each press moves the
        // label by 5%. From 0.12, one minus press shows 7%.
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Interior Spikes %",
                String.format("%.0f%%", PantheonConfig.SPIKE_PROB_INTERIOR.get() * 100.0),
                b -> {
                    PantheonConfig.SPIKE_PROB_INTERIOR.set(clamp01(PantheonConfig.SPIKE_PROB_INTERIOR.get() - 0.05));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.SPIKE_PROB_INTERIOR.set(clamp01(PantheonConfig.SPIKE_PROB_INTERIOR.get() + 0.05));
                    this.m_232761_();
                });

        addSetting(x, startY + (row++) * ROW_HEIGHT, "Rim Spikes %",
                String.format("%.0f%%", PantheonConfig.SPIKE_PROB_RIM.get() * 100.0),
                b -> {
                    PantheonConfig.SPIKE_PROB_RIM.set(clamp01(PantheonConfig.SPIKE_PROB_RIM.get() - 0.05));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.SPIKE_PROB_RIM.set(clamp01(PantheonConfig.SPIKE_PROB_RIM.get() + 0.05));
                    this.m_232761_();
                });

        // The two length rows have separate ranges: 1..256 for the minimum and 1..512 for the
        // maximum. Each press changes only its own value.
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Spike Min Length",
                PantheonConfig.SPIKE_MIN_LEN.get() + " blocks",
                b -> {
                    PantheonConfig.SPIKE_MIN_LEN.set(Math.max(1, PantheonConfig.SPIKE_MIN_LEN.get() - 4));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.SPIKE_MIN_LEN.set(Math.min(256, PantheonConfig.SPIKE_MIN_LEN.get() + 4));
                    this.m_232761_();
                });

        addSetting(x, startY + (row++) * ROW_HEIGHT, "Spike Max Length",
                PantheonConfig.SPIKE_MAX_LEN.get() + " blocks",
                b -> {
                    PantheonConfig.SPIKE_MAX_LEN.set(Math.max(1, PantheonConfig.SPIKE_MAX_LEN.get() - 4));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.SPIKE_MAX_LEN.set(Math.min(512, PantheonConfig.SPIKE_MAX_LEN.get() + 4));
                    this.m_232761_();
                });

        addSetting(x, startY + (row++) * ROW_HEIGHT, "Spike Min Width",
                fmt(PantheonConfig.SPIKE_BASE_RADIUS_MIN.get()),
                b -> {
                    // Widths step by 0.5 with a floor of 0.1. From 2.0, the fourth minus press
                    // gives 0.0, which is raised to 0.1, and a plus press then shows 0.60.
                    PantheonConfig.SPIKE_BASE_RADIUS_MIN.set(Math.max(0.1, PantheonConfig.SPIKE_BASE_RADIUS_MIN.get() - 0.5));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.SPIKE_BASE_RADIUS_MIN.set(Math.min(32.0, PantheonConfig.SPIKE_BASE_RADIUS_MIN.get() + 0.5));
                    this.m_232761_();
                });

        addSetting(x, startY + (row++) * ROW_HEIGHT, "Spike Max Width",
                fmt(PantheonConfig.SPIKE_BASE_RADIUS_MAX.get()),
                b -> {
                    PantheonConfig.SPIKE_BASE_RADIUS_MAX.set(Math.max(0.1, PantheonConfig.SPIKE_BASE_RADIUS_MAX.get() - 0.5));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.SPIKE_BASE_RADIUS_MAX.set(Math.min(64.0, PantheonConfig.SPIKE_BASE_RADIUS_MAX.get() + 0.5));
                    this.m_232761_();
                });

        row++; // spacing

        // === Water Features ===
        addSectionHeader(x, startY + (row++) * ROW_HEIGHT, "Water Features");

        // The suffix tells the user that lower values mean more ponds. The value stays within 0..1
        // in steps of 0.05, so 0.35 becomes 0.30 on one minus press.
        addSetting(x, startY + (row++) * ROW_HEIGHT, "Pond Rarity",
                fmt(PantheonConfig.POND_ISLAND_THRESHOLD.get()) + " (lower=more)",
                b -> {
                    PantheonConfig.POND_ISLAND_THRESHOLD.set(clamp01(PantheonConfig.POND_ISLAND_THRESHOLD.get() - 0.05));
                    this.m_232761_();
                },
                b -> {
                    PantheonConfig.POND_ISLAND_THRESHOLD.set(clamp01(PantheonConfig.POND_ISLAND_THRESHOLD.get() + 0.05));
                    this.m_232761_();
                });

        // Two empty slots separate the last setting from the Reload and Reset buttons, which sit
        // side by side on the same y.
        row += 2;
        int y = startY + row * ROW_HEIGHT;

        // Reload and Reset buttons
        m_142416_(Button.m_253074_(
                Component.m_237113_("Reload From Disk"),
                b -> {
                    // Replaces the in-memory values with the file's values, discarding unsaved
                    // edits, while the screen stays open and relabels itself.
                    PantheonConfig.loadFromDisk();
                    this.m_232761_();
                }
        ).m_252987_((this.f_96543_ / 2) - 155, y, 150, 20).m_253136_());

        m_142416_(Button.m_253074_(
                Component.m_237113_("Reset Defaults"),
                b -> {
                    // Nothing is written to disk until Save & Close.
                    PantheonConfig.ISLAND_CELL_SIZE.set(800);
                    // Sets every value this screen edits to a fixed default. Any new setting row
                    // needs its own line here, or Reset Defaults will leave it unchanged.
                    PantheonConfig.ISLAND_RADIUS_MULTIPLIER.set(2.0);
                    PantheonConfig.CAVE_EROSION_ENABLED.set(false);
                    PantheonConfig.ENABLE_SPIKES.set(true);
                    PantheonConfig.MIN_ISLAND_DIAMETER.set(240);
                    PantheonConfig.MEDIUM_ISLAND_CHANCE.set(0.05);
                    PantheonConfig.EMPTY_CELL_CHANCE.set(0.10);
                    PantheonConfig.MIN_THICKNESS.set(30);
                    PantheonConfig.BODY_DEEP_BOOST_BASE.set(0.25);
                    PantheonConfig.BODY_DEEP_BOOST_NOISE.set(0.35);
                    PantheonConfig.SPIKE_PROB_INTERIOR.set(0.12);
                    PantheonConfig.SPIKE_PROB_RIM.set(0.65);
                    PantheonConfig.SPIKE_MIN_LEN.set(16);
                    PantheonConfig.SPIKE_MAX_LEN.set(48);
                    PantheonConfig.SPIKE_BASE_RADIUS_MIN.set(2.0);
                    PantheonConfig.SPIKE_BASE_RADIUS_MAX.set(5.0);
                    PantheonConfig.POND_ISLAND_THRESHOLD.set(0.35);
                    PantheonConfig.GUARANTEE_SPAWN_ISLAND.set(true);
                    PantheonConfig.SPAWN_ISLAND_MIN_RADIUS.set(300);
                    this.m_232761_();
                }
        ).m_252987_(this.f_96543_ / 2, y, 150, 20).m_253136_());

        m_142416_(Button.m_253074_(
                Component.m_237113_("Save & Close").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD),
                b -> {
                    // Saving happens before the command is sent and before the screen closes, so
                    // the file already holds the edits when the command goes out.
                    PantheonConfig.saveToDisk();
                    // Ask the server to reload the config
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        try {
                            Minecraft.m_91087_().f_91074_.f_108617_.m_246623_("pantheon reload");
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    Minecraft.m_91087_().m_91152_(parent);
                }
        ).m_252987_((this.f_96543_ / 2) - 100, y + ROW_HEIGHT + 6, 200, 20).m_253136_());
    }

    /**
     * A header is a full-width button with an empty press action and f_93623_ set to false, so it
     * serves only as a title.
     */
    private void addSectionHeader(int x, int y, String title) {
        var b = m_142416_(Button.m_253074_(
                Component.m_237113_(title).m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD),
                x0 -> {}
        ).m_252987_(x, y, 310, 20).m_253136_());
        b.f_93623_ = false;
    }

    /**
     * Places three widgets on one y. A 200-pixel button with a no-op action shows "label: value"
     * in gray and white, then minus sits at x+205 and plus at x+260, each 50 pixels wide. The row
     * ends at x+310, matching the headers and toggles.
     */
    private void addSetting(int x, int y, String label, String value, Button.OnPress minusAction, Button.OnPress plusAction) {
        m_142416_(Button.m_253074_(
                Component.m_237113_(label + ": ")
                        .m_130940_(ChatFormatting.GRAY)
                        .m_7220_(Component.m_237113_(value).m_130940_(ChatFormatting.WHITE)),
                b -> {}
        ).m_252987_(x, y, 200, 20).m_253136_());

        m_142416_(Button.m_253074_(
                Component.m_237113_("-").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD),
                minusAction
        ).m_252987_(x + 205, y, 50, 20).m_253136_());

        m_142416_(Button.m_253074_(
                Component.m_237113_("+").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD),
                plusAction
        ).m_252987_(x + 260, y, 50, 20).m_253136_());
    }

    /**
     * Bounds fractional values to 0..1 for the percent rows and Pond Rarity.
     */
    private static double clamp01(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }

    /**
     * Formats to two decimals, so 5.0 shows as 5.00. String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);
        
        // Draw a panel background
        int x = (this.f_96543_ / 2) - 165;
        int panelW = 330;
        int panelTop = 30;
        int panelBot = this.f_96544_ - 24;
        
        gg.m_280509_(x, panelTop, x + panelW, panelBot, 0xDD000000);
        
        // Title
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        
        // Warning text
        String warning = "Changes require new chunks or /pantheon regenerate";
        // The note is measured with the screen's font so that it can be centred on half the screen
        // width.
        int warningWidth = this.f_96547_.m_92895_(warning);
        gg.m_280488_(this.f_96547_, warning, (this.f_96543_ / 2) - (warningWidth / 2), 20, 0xFFFFAA);
        
        // The super call comes last so that the widgets are drawn over the panel and the text.
        super.m_88315_(gg, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int prev = scrollOffset;
        // Each unit of delta moves 24 pixels and the cast truncates: an offset of -48 with a delta
        // of 1.0 gives -24, and a delta of 0.5 moves 12.
        scrollOffset += (int)(delta * 24);
        // -600 lets the rows rise by at most 600 pixels. 0 stops them from dropping below their
        // starting position.
        scrollOffset = Math.max(-600, Math.min(0, scrollOffset));
        // Only a real change re-lays the screen and consumes the event. At either limit, the event
        // passes on to super.
        if (scrollOffset != prev) {
            this.m_232761_();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }
}
