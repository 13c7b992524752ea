/*
 * Color picker popup for one of six configurable colors, selected by idx. The color lives both as
 * an ARGB int and as hue, saturation, value and alpha floats: the wheel, vertical value slider and
 * horizontal alpha slider edit the floats and updateColor rebuilds the int and hex text, while
 * typed hex digits parse back into the floats. Each edit is pushed to the parent ConfigScreen
 * through setColor as it happens, before Valider or Annuler is pressed. Rendering also previews
 * the color on a sample box that takes the other slots from ConfigManager.
 */
package com.example.ui;

import com.example.config.ConfigManager;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ColorPopupScreen extends class_437 {
    private final ConfigScreen parent;
    /**
     * Slot index for LABELS and parent.setColor; must be 0 to 5, or drawing LABELS[idx] throws.
     */
    private final int idx;
    /**
     * Current ARGB value; updateColor and the constructor keep it in step with the float fields.
     */
    private int color;
    private float hue = 0, sat = 1, val = 1, alpha = 1f;
    /**
     * Text shown under the preview, normally "#" plus eight hex digits; typing and Backspace edit
     * it directly.
     */
    private String hex = "";

    /**
     * Control positions in pixels, computed from field_22789 and field_22790 in method_25426; all
     * zero before it runs.
     */
    private int wheelX, wheelY, wheelR;
    private int sliderX, sliderY, sliderH;
    private int alphaSliderX, alphaSliderY, alphaSliderW;
    /**
     * Set by a press inside a control and all cleared on release, so a drag keeps updating even
     * after the pointer leaves that control.
     */
    private boolean draggingWheel = false, draggingValue = false, draggingAlpha = false;

    /**
     * Indexed by idx; the order matches the idx checks in the sample box drawn by method_25394.
     */
    private static final String[] LABELS = {
        "Fond des boîtes",
        "Bordure des boîtes",
        "Fond des barres",
        "Progression complète",
        "Progression moyenne",
        "Progression basse"
    };

    public ColorPopupScreen(ConfigScreen parent, int idx, int color) {
        super(class_2561.method_43470("Choisir une couleur"));
        this.parent = parent;
        this.idx = idx;
        this.color = color;
        // RGBtoHSB ignores alpha, so it is taken from the top byte separately: 0x80FF0000 gives
        // hue 0, sat 1, val 1 and alpha 128/255, about 0.5.
        float[] hsv = Color.RGBtoHSB((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, null);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        alpha = ((color >> 24) & 0xff) / 255f;
        hex = String.format("#%08X", color);
    }

    @Override
    public void method_25426() {
        wheelR = 70;
        wheelX = field_22789 / 2 - 100;
        wheelY = field_22790 / 2 - 10;
        sliderX = field_22789 / 2 + 10;
        sliderY = field_22790 / 2 - 60;
        // With wheelR 70 the value slider is 120 pixels tall.
        sliderH = wheelR * 2 - 20;

        alphaSliderX = field_22789 / 2 + 10;
        // Uses sliderH, so it must be assigned after it; with field_22790 at 480 this is 240 + 60
        // + 10 = 310.
        alphaSliderY = field_22790 / 2 + sliderH / 2 + 10;
        // Also the width of the value slider, in both drawing and hit testing.
        alphaSliderW = 24;

        method_37067();
        this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Valider"), btn -> {
                // Valider passes the current color to parent.setColor once more, then hands parent
                // to method_1507 as Annuler and Escape do.
                parent.setColor(idx, color);
                field_22787.method_1507(parent);
            }).method_46434(field_22789 / 2 - 40, field_22790 / 2 + wheelR + 60, 80, 20).method_46431()
        );
        this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Annuler"), btn -> field_22787.method_1507(parent))
                .method_46434(field_22789 / 2 - 140, field_22790 / 2 + wheelR + 60, 80, 20).method_46431()
        );
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - wheelR - 50, 0xFF8B5C2A);
        super.method_25394(context, mouseX, mouseY, delta);

        // Roue subtile (HSV)
        for (int dx = -wheelR; dx <= wheelR; ++dx) {
            for (int dy = -wheelR; dy <= wheelR; ++dy) {
                if (dx * dx + dy * dy <= wheelR * wheelR) {
                    float angle = (float) Math.atan2(dy, dx);
                    float dist = (float) Math.sqrt(dx * dx + dy * dy) / wheelR;
                    if (dist <= 1.0f) {
                        // atan2 gives -π to π; dividing by 2π, adding 1 and taking mod 1 maps this
                        // to 0..1, so -π/2 becomes 0.75.
                        int rgb = Color.HSBtoRGB((float)((angle / (2 * Math.PI) + 1) % 1), dist, 1f) & 0xFFFFFF;
                        int a = ((int)(alpha * 255f)) & 0xff;
                        context.method_25294(wheelX + dx, wheelY + dy, wheelX + dx + 1, wheelY + dy + 1, (a << 24) | rgb);
                    }
                }
            }
        }
        // Sélecteur (point blanc)
        int selX = (int)(wheelX + Math.cos(hue * 2 * Math.PI) * sat * wheelR);
        int selY = (int)(wheelY + Math.sin(hue * 2 * Math.PI) * sat * wheelR);
        context.method_49601(selX - 5, selY - 5, 10, 10, 0xFFFFFFFF);

        // Slider valeur (vertical, logique, rendu flat)
        for (int i = 0; i < sliderH; ++i) {
            // Top row is v 1 and bottom row v 0; with 120 rows, row 60 gives 1 - 60/119, about
            // 0.496.
            float v = 1f - (i / (float)(sliderH - 1));
            int rgb = Color.HSBtoRGB(hue, sat, v) & 0xFFFFFF;
            int a = ((int)(alpha * 255f)) & 0xff;
            context.method_25294(sliderX, sliderY + i, sliderX + alphaSliderW, sliderY + i + 1, (a << 24) | rgb);
        }
        int sliderPos = (int)(sliderY + (1f - val) * (sliderH - 1));
        context.method_49601(sliderX - 2, sliderPos - 2, alphaSliderW + 4, 4, 0xFF000000);

        // Slider alpha (horizontal, flat)
        for (int i = 0; i < alphaSliderW; ++i) {
            // Alpha rises from 0 at the left pixel to 255 at pixel 23, over the current RGB.
            int a = (int)(0xFF * ((float)i / (alphaSliderW - 1)));
            int rgb = (a << 24) | (color & 0xFFFFFF);
            context.method_25294(alphaSliderX + i, alphaSliderY, alphaSliderX + i + 1, alphaSliderY + 16, rgb);
        }
        int alphaPos = (int)(alphaSliderX + (alpha * (alphaSliderW - 1)));
        context.method_49601(alphaPos - 2, alphaSliderY - 2, 4, 20, 0xFF000000);

        // Aperçu de la couleur finale (avec alpha)
        int previewX = field_22789 / 2 + 60;
        int previewY = field_22790 / 2 - 40;
        int previewW = 80, previewH = 40;
        for (int x = 0; x < previewW; x += 8)
            for (int y = 0; y < previewH; y += 8) {
                int c = ((x / 8 + y / 8) % 2 == 0) ? 0xFFD0D0D0 : 0xFFFFFFFF;
                context.method_25294(previewX + x, previewY + y, previewX + x + 8, previewY + y + 8, c);
            }
        context.method_25294(previewX, previewY, previewX + previewW, previewY + previewH, color);
        context.method_49601(previewX, previewY, previewW, previewH, 0xFF888888);
        String alphaStr = "Opacité : " + (int)(alpha * 100f) + "%";
        context.method_27535(field_22793, class_2561.method_43470(alphaStr), alphaSliderX + alphaSliderW + 8, alphaSliderY + 4, 0xFF222222);
        context.method_27535(field_22793, class_2561.method_43470(hex), previewX, previewY + previewH + 8, 0xFF222222);

        // ----------- Aperçu visuel façon item de main (parchemin) --------------
        int parchX = field_22789 / 2 + 160;
        int parchY = field_22790 / 2 - 40;
        int parchW = 120, parchH = 48;
        int border = 4;

        // Titre de l'aperçu
        context.method_27535(field_22793, class_2561.method_43470(LABELS[idx]), parchX, parchY - 18, 0xFF222222);

        // Fond de l'item
        int fond = (idx == 0) ? color : ConfigManager.colorBoxBg;
        int bordure = (idx == 1) ? color : ConfigManager.colorBoxBorder;
        int barBg = (idx == 2) ? color : ConfigManager.colorBarBg;
        int barFull = (idx == 3) ? color : ConfigManager.colorBarFull;
        int barMid  = (idx == 4) ? color : ConfigManager.colorBarMid;
        int barLow  = (idx == 5) ? color : ConfigManager.colorBarLow;

        // Boîte principale
        context.method_25294(parchX, parchY, parchX + parchW, parchY + parchH, fond);
        context.method_49601(parchX, parchY, parchW, parchH, bordure);

        // Barre de progression simulée
        int barX = parchX + border + 8;
        int barY = parchY + parchH / 2 - 6;
        int barW = parchW - 2 * border - 16;
        int barH = 12;
        // Fond
        context.method_25294(barX, barY, barX + barW, barY + barH, barBg);
        // Progression (segments basse, moyenne, complète)
        context.method_25294(barX, barY, barX + barW*2/5, barY + barH, barLow);
        context.method_25294(barX + barW*2/5, barY, barX + barW*3/5, barY + barH, barMid);
        context.method_25294(barX + barW*3/5, barY, barX + barW, barY + barH, barFull);
        context.method_49601(barX, barY, barW, barH, 0xFF888888);

        // Titre de parchemin
        context.method_27535(field_22793, class_2561.method_43470("Exemple de parchemin"), parchX + 12, parchY + 10, 0xFF222222);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Roue
        int dx = (int)(mouseX - wheelX);
        int dy = (int)(mouseY - wheelY);
        if (dx * dx + dy * dy <= wheelR * wheelR) {
            draggingWheel = true;
            updateWheel(mouseX, mouseY);
            return true;
        }
        // Slider valeur
        if (mouseX >= sliderX && mouseX <= sliderX + alphaSliderW && mouseY >= sliderY && mouseY <= sliderY + sliderH) {
            draggingValue = true;
            updateValue(mouseY);
            return true;
        }
        // Slider alpha
        if (mouseX >= alphaSliderX && mouseX <= alphaSliderX + alphaSliderW && mouseY >= alphaSliderY && mouseY <= alphaSliderY + 16) {
            draggingAlpha = true;
            updateAlpha(mouseX);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        draggingWheel = draggingValue = draggingAlpha = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Only the control that took the press keeps receiving moves.
        if (draggingWheel) { updateWheel(mouseX, mouseY); return true; }
        if (draggingValue) { updateValue(mouseY); return true; }
        if (draggingAlpha) { updateAlpha(mouseX); return true; }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    private void updateWheel(double mouseX, double mouseY) {
        int dx = (int)(mouseX - wheelX);
        int dy = (int)(mouseY - wheelY);
        float angle = (float)Math.atan2(dy, dx);
        // Presses start inside the circle, but drags can leave it, so sat is capped at 1 while hue
        // keeps following the angle.
        float dist = (float)Math.sqrt(dx * dx + dy * dy) / wheelR;
        hue = (angle / (2f * (float)Math.PI) + 1) % 1f;
        sat = Math.min(1f, dist);
        updateColor();
    }
    private void updateValue(double mouseY) {
        // Inverse of the slider drawing: sliderY gives 1 and sliderY + sliderH - 1 gives 0,
        // clamped beyond both.
        val = 1f - (float)((mouseY - sliderY) / (sliderH - 1));
        val = Math.max(0f, Math.min(1f, val));
        updateColor();
    }
    private void updateAlpha(double mouseX) {
        // 12 pixels right of alphaSliderX gives 12/23, about 0.52; the result is clamped to 0..1.
        alpha = (float)((mouseX - alphaSliderX) / (alphaSliderW - 1));
        alpha = Math.max(0f, Math.min(1f, alpha));
        updateColor();
    }
    private void updateColor() {
        // Hue 0, sat 1, val 1, alpha 1 yields 0xFFFF0000; called on every drag step, so setColor
        // fires each time.
        int rgb = Color.HSBtoRGB(hue, sat, val) & 0xFFFFFF;
        // Truncates rather than rounds: alpha 0.5 gives 127, 0x7F.
        int a = ((int)(alpha * 255f)) & 0xff;
        color = (a << 24) | rgb;
        hex = String.format("#%08X", color);
        parent.setColor(idx, color);
    }

    /**
     * Digits are appended only while hex holds fewer than 6 of them. The initial text has 8, so it
     * must be backspaced first. Each parse forces alpha to 0xFF, e.g. "#336699" gives
     * 0xFF336699. A '#' is accepted only once and always goes first.
     */
    public boolean method_25400(char chr, int keyCode) {
        // Letters are uppercased before appending, and each digit reparses at once: "#3" yields
        // 0xFF000003 and resets the sliders to match.
        if ((Character.isDigit(chr) || "abcdefABCDEF".indexOf(chr) >= 0) && hex.replace("#", "").length() < 6) {
            hex += ("" + chr).toUpperCase();
            try {
                color = (0xFF << 24) | Integer.parseInt(hex.replace("#", ""), 16);
                float[] hsv = Color.RGBtoHSB((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, null);
                hue = hsv[0]; sat = hsv[1]; val = hsv[2]; alpha = 1f;
                parent.setColor(idx, color);
            } catch (Exception ignored) {}
            return true;
        } else if (chr == '#' && !hex.contains("#")) {
            hex = "#" + hex;
            return true;
        }
        return false;
    }
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape (256) hands parent to method_1507 without a final setColor. Backspace, key 259,
        // shortens hex only; color and the sliders stay as they were until the next digit is
        // parsed. Other keys return false.
        if (keyCode == 256) { field_22787.method_1507(parent); return true; } // ESC
        else if (keyCode == 259 && hex.length() > 0) { hex = hex.substring(0, hex.length() - 1); return true; }
        return false;
    }
}
