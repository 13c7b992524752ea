/*
 * Client-side settings screen with two modes switched by editHudMode: a scrollable menu of colour,
 * sort-order and count buttons, and an edit mode where four coloured boxes represent HUD elements
 * the user can drag. method_25426 lays out the widgets and box positions for the current mode, and
 * method_25394 draws either the boxes or a custom scrollbar. The mouse press, drag and release
 * handlers turn pointer movement into scrollY or box positions. The scrollbar geometry worked out
 * while drawing is cached in the lastBar fields so the mouse handlers can hit-test against it.
 * Settings live in static ConfigManager fields, and saveConfig is called on every drag release and
 * by Sauvegarder.
 */
package com.example.ui;

import com.example.config.ConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {
    private int editingColor = -1; // index de la couleur en cours d'édition
    /**
     * Copies of the six ConfigManager colours taken when the screen is built, in the same index
     * order as labels, getColor and setColor; ColorPopupScreen is opened with the entry for the
     * chosen row.
     */
    private int[] colorValues = {
        ConfigManager.colorBoxBg,
        ConfigManager.colorBoxBorder,
        ConfigManager.colorBarBg,
        ConfigManager.colorBarFull,
        ConfigManager.colorBarMid,
        ConfigManager.colorBarLow
    };
    private final String[] labels = {
        "Fond des boîtes",
        "Bordure des boîtes",
        "Fond des barres",
        "Progression complète",
        "Progression moyenne",
        "Progression basse"
    };
    private int scrollY = 0; // Décalage vertical du scroll
    /**
     * How far the menu content overflows the usable height (screen height minus 40); it is
     * recomputed on each menu layout pass and stays 0 when everything fits, which also hides the
     * scrollbar and disables its mouse handling.
     */
    private int maxScroll = 0;
    private boolean draggingScrollbar = false;
    /**
     * Distance from the thumb top to the grab point, so the thumb does not jump under the cursor
     * while it is dragged.
     */
    private int dragOffsetY = 0;
    private boolean draggingHud = false;
    private int dragHudOffsetX = 0;
    private int dragHudOffsetY = 0;
    /**
     * previewHudX and previewHudY are only assigned in the menu branch of method_25426, from the
     * item position.
     */
    private int previewHudX;
    private int previewHudY;
    private final int previewHudW = 80;
    private final int previewHudH = 90;
    // VARIABLES POUR MODULE HUD ITEM & ARMURE + % POSITION
    private boolean draggingItemHud = false;
    /**
     * A press sets at most one of the four dragging flags, because method_25402 returns after the
     * first box it hits; method_25406 clears that flag and stores the position.
     */
    private boolean draggingArmorHud = false;
    // OFFSETS DE DRAG POUR LES HUD
    private int dragItemOffsetX = 0;
    /**
     * Each offset is the grab point relative to the box's top-left corner, and it is subtracted
     * from the cursor on every drag step.
     */
    private int dragItemOffsetY = 0;
    private int dragArmorOffsetX = 0;
    private int dragArmorOffsetY = 0;
    // POSITIONS DES PREVIEWS
    private int previewItemX;
    /**
     * Top-left corners in screen pixels; for item and armour they are converted to and from a
     * distance measured from the bottom of the screen when loaded and stored.
     */
    private int previewItemY;
    private int previewArmorX;
    private int previewArmorY;
    // POSITION + MODULES HUD PARCHEMINS
    private final int previewScrollW = 90;
    private final int previewScrollH = 30;
    private boolean draggingScrollHud = false;
    private int dragScrollOffsetX = 0;
    private int dragScrollOffsetY = 0;
    private int previewScrollX;
    private int previewScrollY;
    // MODULE HUD fonction is lvl
    private boolean editHudMode = false;
    private boolean draggingLvlHud = false;
    private int dragLvlOffsetX = 0;
    private int dragLvlOffsetY = 0;
    private int previewLvlX;
    private int previewLvlY;
    private final int previewLvlW = 120;
    private final int previewLvlH = 32;
    // FIN VARIABLES DE DRAG
    private int lastBarX = 0, lastBarY = 0, lastBarW = 0, lastBarH = 0, lastThumbY = 0, lastThumbH = 0;

    public ConfigScreen() {
        super(class_2561.method_43470("OBQoL V0.3 - Configuration"));
        System.out.println("[DEBUG] Constructeur ConfigScreen appelé");
        editHudMode = false; // Toujours false à l'ouverture
    }


    /**
     * Each pass derives the widgets and box positions afresh from ConfigManager, scrollY and the
     * mode, so nothing laid out in an earlier pass is reused.
     */
    @Override
    public void method_25426() {
        System.out.println("[DEBUG] init() ConfigScreen appelé");
        // This uses the maxScroll left from the previous pass, since it is recomputed further
        // down (and scrollY clamped again there). On the first pass maxScroll is still 0, so
        // scrollY becomes 0.
        scrollY = Math.max(0, Math.min(scrollY, maxScroll));
        this.method_37067();
        if (!editHudMode) {
            // Menu principal uniquement
            this.method_37067();
            // Ajout d'un bouton DEBUG en haut de l'écran
            this.method_37063(class_4185.method_46430(class_2561.method_43470("DEBUG"), btn -> {
                System.out.println("[DEBUG] Bouton DEBUG cliqué");
                this.field_22787.method_1507(new RituelsScreen());
            })
                .method_46434(this.field_22789 / 2 - 60, 2, 120, 16)
                .method_46431());
            // Paramètres de boutons responsives
            int btnW = Math.max(220, Math.min(420, (int)(this.field_22789 * 0.6)));
            int btnX = (this.field_22789 - btnW) / 2;
            // Rows stay 32 apart until the height reaches 726, where height / 22 first gives 33.
            int sectionSpace = Math.max(32, this.field_22790 / 22); // Espacement vertical
            int y = 20 - scrollY;
            // Calcul de la hauteur totale du contenu
            int contentHeight = 0;
            // Nine rows in all (six colours plus the sort, count and action rows) and one pixel of
            // margin.
            contentHeight += labels.length * sectionSpace; // boutons couleurs
            contentHeight += sectionSpace; // tri rituels
            contentHeight += sectionSpace; // parchemins affichés
            contentHeight += sectionSpace; // sauvegarder/reset
            contentHeight += 1; // marge
            // Example: a 240-high screen gives sectionSpace 32, contentHeight 9 * 32 + 1 = 289 and
            // maxScroll 289 - 200 = 89, while a 480-high screen gives 0.
            maxScroll = Math.max(0, contentHeight - (this.field_22790 - 40));
            // Après un agrandissement de la fenêtre, le décalage suit le nouveau maxScroll
            scrollY = Math.min(scrollY, maxScroll);
            // y is recomputed after the clamp so every row is placed with the final scrollY.
            y = 20 - scrollY;
            // Boutons couleurs
            for (int i = 0; i < labels.length; i++) {
                final int idx = i;
                int btnY = y + i * sectionSpace;
                // Alpha is forced to opaque and then masked off for the label, so 0xFF81C784 reads
                // #81C784.
                int color = getColor(i) | 0xFF000000;
                String hex = String.format("#%06X", (0xFFFFFF & color));
                String btnLabel = labels[i] + "  [" + hex + "]  Modifier";
                // Each lambda captures its own idx and opens ColorPopupScreen with the colour held
                // in colorValues for that row, not one read from ConfigManager.
                this.method_37063(class_4185.method_46430(class_2561.method_43470(btnLabel), btn -> {
                    editingColor = idx;
                    this.field_22787.method_1507(
                        new ColorPopupScreen(this, idx, colorValues[idx])
                    );
                }).method_46434(btnX, btnY, btnW, 24).method_46431());
            }
            y += labels.length * sectionSpace;
            // Choix du mode de tri des rituels
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Mode de tri: " + (ConfigManager.sortMode == 0 ? "Avancement" : "Rareté")), btn -> {
                // sortMode alternates between 0 (Avancement) and 1 (Rareté); the button's text is
                // changed in place, so no refresh is needed.
                ConfigManager.sortMode = (ConfigManager.sortMode + 1) % 2;
                btn.method_25355(class_2561.method_43470("Mode de tri: " + (ConfigManager.sortMode == 0 ? "Avancement" : "Rareté")));
            }).method_46434(btnX, y, btnW, 24).method_46431());
            y += sectionSpace;
            // Nombre de parchemins affichés
            int btnSmall = Math.max(24, btnW / 12);
            this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), btn -> {
                // The count stays within 1..8; the refresh is needed because the middle label's
                // text is fixed when it is created.
                if (ConfigManager.maxRituelsAffiches > 1) {
                    ConfigManager.maxRituelsAffiches--;
                    this.method_41843();
                }
            }).method_46434(btnX, y, btnSmall, 24).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), btn -> {
                if (ConfigManager.maxRituelsAffiches < 8) {
                    ConfigManager.maxRituelsAffiches++;
                    this.method_41843();
                }
            }).method_46434(btnX + btnW - btnSmall, y, btnSmall, 24).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Parchemins affichés : " + ConfigManager.maxRituelsAffiches), btn -> {})
                .method_46434(btnX + btnSmall + 4, y, btnW - 2*btnSmall - 8, 24).method_46431()).field_22763 = false;
            y += sectionSpace;
            // Boutons principaux
            int btnActionW = Math.max(100, btnW / 2 - 10);
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Sauvegarder"), btn -> {
                ConfigManager.saveConfig();
                this.method_25419();
            }).method_46434(btnX, y, btnActionW, 24).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset par défaut"), btn -> {
                // Writes fixed defaults straight into ConfigManager, then closes through
                // method_25419; unlike Sauvegarder it does not call saveConfig.
                ConfigManager.colorBoxBg = 0xFFF6E7C1;
                ConfigManager.colorBoxBorder = 0xFFD2B48C;
                ConfigManager.colorBarBg = 0xFFE0C097;
                ConfigManager.colorBarFull = 0xFF81C784;
                ConfigManager.colorBarMid = 0xFFFFF176;
                ConfigManager.colorBarLow = 0xFFE57373;
                ConfigManager.sortMode = 0;
                ConfigManager.maxRituelsAffiches = 4;
                this.method_25419();
            }).method_46434(btnX + btnActionW + 20, y, btnActionW, 24).method_46431());
            // Bouton "Éditer le HUD" en haut droite
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Éditer le HUD"), btn -> {
                // After the refresh, the next pass takes the edit branch, which adds no widgets
                // and computes the box positions instead.
                editHudMode = true;
                this.method_41843(); // Rafraîchit l'écran
            }).method_46434(this.field_22789 - 140, 20 - scrollY, 120, 24).method_46431());
        } else {
            this.method_37067();
        }

        // Aperçu dynamique full écran % robuste et centré
        if (editHudMode) {
            // Each position is kept as a fraction of the screen so it follows window resizes; a
            // fraction of exactly 0 is treated as unset and derived from the stored pixel value,
            // or set to 0.1 when that value is not positive.
            int screenW = this.field_22789;
            int screenH = this.field_22790;
            // Si une ancienne config est restée en px, on la migre
            if (ConfigManager.hudItemXPercent == 0f) ConfigManager.hudItemXPercent = (ConfigManager.hudItemX > 0) ? (float)ConfigManager.hudItemX / screenW : 0.1f;
            if (ConfigManager.hudItemYPercent == 0f) ConfigManager.hudItemYPercent = (ConfigManager.hudItemY > 0) ? (float)ConfigManager.hudItemY / screenH : 0.1f;
            // Example: hudItemX 192 on a 960-wide screen migrates to 0.2 and gives previewItemX
            // 192.
            previewItemX = (int)(ConfigManager.hudItemXPercent * screenW);
            // Item Y is a fraction measured from the bottom: 0.1 on a 540-high screen puts the box
            // top at 540 - 54 = 486.
            previewItemY = screenH - (int)(ConfigManager.hudItemYPercent * screenH);

            if (ConfigManager.hudArmorXPercent == 0f) ConfigManager.hudArmorXPercent = (ConfigManager.hudArmorX > 0) ? (float)ConfigManager.hudArmorX / screenW : 0.1f;
            if (ConfigManager.hudArmorYPercent == 0f) ConfigManager.hudArmorYPercent = (ConfigManager.hudArmorY > 0) ? (float)ConfigManager.hudArmorY / screenH : 0.1f;
            previewArmorX = (int)(ConfigManager.hudArmorXPercent * screenW);
            // Armour uses the same bottom-based Y as the item.
            previewArmorY = screenH - (int)(ConfigManager.hudArmorYPercent * screenH);

            if (ConfigManager.previewScrollXPercent == 0f) ConfigManager.previewScrollXPercent = (ConfigManager.previewScrollX > 0) ? (float)ConfigManager.previewScrollX / screenW : 0.1f;
            if (ConfigManager.previewScrollYPercent == 0f) ConfigManager.previewScrollYPercent = (ConfigManager.previewScrollY > 0) ? (float)ConfigManager.previewScrollY / screenH : 0.1f;
            previewScrollX = (int)(ConfigManager.previewScrollXPercent * screenW);
            // Scroll and lvl fractions measure Y from the top, so there is no subtraction here.
            previewScrollY = (int)(ConfigManager.previewScrollYPercent * screenH);

            if (ConfigManager.hudLvlXPercent == 0f) ConfigManager.hudLvlXPercent = (ConfigManager.hudLvlX > 0) ? (float)ConfigManager.hudLvlX / screenW : 0.1f;
            if (ConfigManager.hudLvlYPercent == 0f) ConfigManager.hudLvlYPercent = (ConfigManager.hudLvlY > 0) ? (float)ConfigManager.hudLvlY / screenH : 0.1f;
            previewLvlX = (int)(ConfigManager.hudLvlXPercent * screenW);
            previewLvlY = (int)(ConfigManager.hudLvlYPercent * screenH);
        } else {
            // Hors mode édition : les positions en px
            // Item and armor pixel Y are also stored from the bottom, so the preview top is height
            // minus the stored value. Scroll and lvl are used as stored.
            previewHudX = ConfigManager.hudItemX;
            previewHudY = this.field_22790 - ConfigManager.hudItemY;
            previewItemX = ConfigManager.hudItemX;
            previewItemY = this.field_22790 - ConfigManager.hudItemY;
            previewArmorX = ConfigManager.hudArmorX;
            previewArmorY = this.field_22790 - ConfigManager.hudArmorY;
            previewScrollX = ConfigManager.previewScrollX;
            previewScrollY = ConfigManager.previewScrollY;
            previewLvlX = ConfigManager.hudLvlX;
            previewLvlY = ConfigManager.hudLvlY;
        }
    }

    /**
     * In the menu the background is drawn first, then super.method_25394, then the scrollbar on
     * top; in edit mode the background call draws nothing (see method_25420), and the cross and
     * the four boxes are drawn before super.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!editHudMode) {
            // Menu principal : pas de fond saturé, juste les widgets
            this.method_25420(context, mouseX, mouseY, delta);
        } else {
            // Fond transparent pour le mode édition
            this.method_25420(context, mouseX, mouseY, delta);
            // Croix rouge (la zone de clic de method_25402) pour revenir au menu
            context.method_25294(this.field_22789 - 36, 12, this.field_22789 - 8, 40, 0xFFE53935);
            // The X is centred at width - 22, the middle of the 28-wide square.
            context.method_27534(this.field_22793, class_2561.method_43470("X"), this.field_22789 - 22, 22, 0xFFFFFFFF);

            // Preview Item (80x24px)
            int itemW = 80;
            int itemH = 24;
            // Fills carry 0xAA alpha so the boxes are translucent, with the outline drawn over
            // them; boxes are drawn in the order item, armour, scroll, lvl, so later ones cover
            // earlier ones where they overlap.
            context.method_25294(previewItemX, previewItemY, previewItemX + itemW, previewItemY + itemH, 0xAA81C784);
            context.method_49601(previewItemX, previewItemY, itemW, itemH, 0xFF388E3C);
            context.method_27535(this.field_22793, class_2561.method_43470("Item"), previewItemX + 8, previewItemY + 4, 0xFF222222);

            // Preview Armure (80x90px)
            int armorW = 80;
            int armorH = 90;
            context.method_25294(previewArmorX, previewArmorY, previewArmorX + armorW, previewArmorY + armorH, 0xAA64B5F6);
            context.method_49601(previewArmorX, previewArmorY, armorW, armorH, 0xFF1976D2);
            context.method_27535(this.field_22793, class_2561.method_43470("Armure"), previewArmorX + 8, previewArmorY + 4, 0xFF222222);

            // Preview Parchemins (90x30px)
            context.method_25294(previewScrollX, previewScrollY, previewScrollX + previewScrollW, previewScrollY + previewScrollH, 0xAAFBC02D);
            context.method_49601(previewScrollX, previewScrollY, previewScrollW, previewScrollH, 0xFFF9A825);
            context.method_27535(this.field_22793, class_2561.method_43470("Parchemins"), previewScrollX + 8, previewScrollY + 8, 0xFF222222);

            // Preview is lvl (120x32px)
            context.method_25294(previewLvlX, previewLvlY, previewLvlX + previewLvlW, previewLvlY + previewLvlH, 0xAAB388FF);
            context.method_49601(previewLvlX, previewLvlY, previewLvlW, previewLvlH, 0xFF7C4DFF);
            context.method_27535(this.field_22793, class_2561.method_43470("is lvl"), previewLvlX + 8, previewLvlY + 8, 0xFF222222);
        }
        super.method_25394(context, mouseX, mouseY, delta);
        // Affichage de la barre de scrollbar custom
        if (!editHudMode && maxScroll > 0) {
            // The bar is at least 8 wide, runs from y 40 to height - 40, and ends at 96% of the
            // screen width.
            int barW = Math.max(8, this.field_22789 / 60);
            int barH = this.field_22790 - 80;
            int barX = (int)(this.field_22789 * 0.96) - barW;
            int barY = 40;
            // Thumb height is barH times the visible share barH / (barH + maxScroll), at least 24:
            // a 240-high screen with maxScroll 89 gives barH 160 and thumbH 102.
            int thumbH = Math.max(24, (int)(barH * ((float)barH / (barH + maxScroll))));
            // The thumb travels barH - thumbH pixels in proportion to scrollY; with the numbers
            // above, scrollY 89 puts it at 40 + 58 = 98.
            int thumbY = barY + (int)((barH - thumbH) * ((float)scrollY / maxScroll));
            // Cache the drawn geometry for method_25402 and method_25403, which hit-test and map
            // drags against it; before the first draw these values are all 0.
            lastBarX = barX;
            lastBarY = barY;
            lastBarW = barW;
            lastBarH = barH;
            lastThumbY = thumbY;
            lastThumbH = thumbH;
            // Fond scrollbar
            context.method_25294(barX, barY, barX + barW, barY + barH, 0xFFE0C0A0);
            // Thumb scrollbar
            context.method_25294(barX, thumbY, barX + barW, thumbY + thumbH, 0xFFB08040);
            // Bords
            context.method_49601(barX, barY, barW, barH, 0xFF8B5C2A);
            context.method_49601(barX, thumbY, barW, thumbH, 0xFF222222);
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // In edit mode this override draws nothing, which is why both branches of method_25394 can
        // call it.
        if (!editHudMode) {
            // Affiche le fond natif Minecraft uniquement en mode menu principal
            super.method_25420(context, mouseX, mouseY, delta);
        }
    }

    /**
     * Reads the live ConfigManager colour for a row index in labels order; any other index returns
     * opaque white.
     */
    private int getColor(int idx) {
        switch (idx) {
            case 0: return ConfigManager.colorBoxBg;
            case 1: return ConfigManager.colorBoxBorder;
            case 2: return ConfigManager.colorBarBg;
            case 3: return ConfigManager.colorBarFull;
            case 4: return ConfigManager.colorBarMid;
            case 5: return ConfigManager.colorBarLow;
        }
        return 0xFFFFFFFF;
    }

    /**
     * Writes the colour to the ConfigManager field for that row and to colorValues, so the next
     * popup for the row starts from it; an index outside 0..5 changes no setting and throws
     * ArrayIndexOutOfBoundsException at the array write.
     */
    public void setColor(int idx, int color) {
        switch (idx) {
            case 0: ConfigManager.colorBoxBg = color; break;
            case 1: ConfigManager.colorBoxBorder = color; break;
            case 2: ConfigManager.colorBarBg = color; break;
            case 3: ConfigManager.colorBarFull = color; break;
            case 4: ConfigManager.colorBarMid = color; break;
            case 5: ConfigManager.colorBarLow = color; break;
        }
        colorValues[idx] = color;
    }

    /**
     * Tests run in order and the first hit wins: in edit mode the close cross, then the item,
     * armour, scroll and lvl boxes; in the menu the scrollbar thumb, then its track, then the
     * colour-row zones; only a click none of them takes reaches super.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clic sur la croix rouge pour quitter le mode preview
        if (editHudMode) {
            int crossX = this.field_22789 - 36;
            int crossY = 12;
            int crossW = 28;
            int crossH = 28;
            // Same square as the red cross drawn in method_25394, with inclusive bounds.
            if (mouseX >= crossX && mouseX <= crossX + crossW && mouseY >= crossY && mouseY <= crossY + crossH) {
                editHudMode = false;
                this.method_41843(); // Retour au menu principal
                return true;
            }
            // Drag Item
            int iconSize = 16;
            // The item zone is 80 by iconSize + 8 = 24, matching the drawn 80x24 box.
            if (mouseX >= previewItemX && mouseX <= previewItemX + 80 && mouseY >= previewItemY && mouseY <= previewItemY + iconSize + 8) {
                draggingItemHud = true;
                // Storing the grab offset keeps the box under the same point of the cursor during
                // the drag.
                dragItemOffsetX = (int) mouseX - previewItemX;
                dragItemOffsetY = (int) mouseY - previewItemY;
                return true;
            }
            // Drag Armure
            if (mouseX >= previewArmorX && mouseX <= previewArmorX + 80 && mouseY >= previewArmorY && mouseY <= previewArmorY + 90) {
                draggingArmorHud = true;
                dragArmorOffsetX = (int) mouseX - previewArmorX;
                dragArmorOffsetY = (int) mouseY - previewArmorY;
                return true;
            }
            // Drag Parchemins (90x30)
            if (mouseX >= previewScrollX && mouseX <= previewScrollX + previewScrollW && mouseY >= previewScrollY && mouseY <= previewScrollY + previewScrollH) {
                draggingScrollHud = true;
                dragScrollOffsetX = (int) mouseX - previewScrollX;
                dragScrollOffsetY = (int) mouseY - previewScrollY;
                return true;
            }
            // Drag is lvl (120x32)
            if (mouseX >= previewLvlX && mouseX <= previewLvlX + previewLvlW && mouseY >= previewLvlY && mouseY <= previewLvlY + previewLvlH) {
                draggingLvlHud = true;
                dragLvlOffsetX = (int) mouseX - previewLvlX;
                dragLvlOffsetY = (int) mouseY - previewLvlY;
                return true;
            }
        }
        // Clic sur le thumb ou la barre de scroll (draggable ou saut direct)
        if (!editHudMode && maxScroll > 0) {
            // Clic sur le thumb
            if (mouseX >= lastBarX && mouseX <= lastBarX + lastBarW && mouseY >= lastThumbY && mouseY <= lastThumbY + lastThumbH) {
                // The thumb is tested before the track because it lies inside it.
                draggingScrollbar = true;
                dragOffsetY = (int) mouseY - lastThumbY;
                return true;
            }
            // Clic sur la barre (saut direct)
            if (mouseX >= lastBarX && mouseX <= lastBarX + lastBarW && mouseY >= lastBarY && mouseY <= lastBarY + lastBarH) {
                // Centre the thumb on the click, clamp it to the track, then map its position back
                // to scrollY: with barY 40, barH 160, thumbH 102 and maxScroll 89, a click at y
                // 150 gives 99, which is clamped to 98, so scrollY = (58 / 58) * 89 = 89.
                int newThumbY = (int) mouseY - lastThumbH / 2;
                newThumbY = Math.max(lastBarY, Math.min(lastBarY + lastBarH - lastThumbH, newThumbY));
                scrollY = (int)(((float)(newThumbY - lastBarY) / (lastBarH - lastThumbH)) * maxScroll);
                // Refresh so the rows are laid out again at the new offset.
                this.method_41843();
                return true;
            }
        }
        // Clic sur les previews de couleur dans le menu principal
        if (!editHudMode) {
            // The zones sit on the colour buttons from method_25426: sectionSpace apart from
            // 20 - scrollY, each 24 high, with a 32-wide zone at the button's left end and a
            // 60-wide zone ending on its last column (the bounds below are inclusive).
            int sectionSpace = Math.max(32, this.field_22790 / 22);
            int btnY = 20 - scrollY;
            int csizeW = 32;
            int csizeH = 24;
            int btnW = Math.max(220, Math.min(420, (int)(this.field_22789 * 0.6)));
            int previewX = (this.field_22789 - btnW) / 2;
            int btnX = previewX + btnW - 61;
            // A hit in either zone opens the popup the same way the row's button does and returns
            // true, so super does not also receive the click.
            for (int i = 0; i < labels.length; i++) {
                int lineY = btnY + i * sectionSpace;
                if (mouseX >= previewX && mouseX <= previewX + csizeW && mouseY >= lineY && mouseY <= lineY + csizeH) {
                    editingColor = i;
                    this.field_22787.method_1507(
                        new ColorPopupScreen(this, i, colorValues[i])
                    );
                    return true;
                }
                // Zone bouton "Modifier"
                if (mouseX >= btnX && mouseX <= btnX + 60 && mouseY >= lineY && mouseY <= lineY + csizeH) {
                    editingColor = i;
                    this.field_22787.method_1507(
                        new ColorPopupScreen(this, i, colorValues[i])
                    );
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Moves the box being dragged to the cursor minus its grab offset, then clamps x to [0, width
     * - box width] and y to [40, height - box height], so no box can be dragged into the top 40
     * px.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drag du HUD en mode édition
        if (editHudMode) {
            int iconSize = 16;
            if (draggingItemHud) {
                previewItemX = (int) mouseX - dragItemOffsetX;
                previewItemY = (int) mouseY - dragItemOffsetY;
                previewItemX = Math.max(0, Math.min(this.field_22789 - 80, previewItemX));
                // The item height used here is iconSize + 8 = 24, the same as its drawn height.
                previewItemY = Math.max(40, Math.min(this.field_22790 - (iconSize + 8), previewItemY));
                return true;
            }
            if (draggingArmorHud) {
                previewArmorX = (int) mouseX - dragArmorOffsetX;
                previewArmorY = (int) mouseY - dragArmorOffsetY;
                previewArmorX = Math.max(0, Math.min(this.field_22789 - 80, previewArmorX));
                previewArmorY = Math.max(40, Math.min(this.field_22790 - 90, previewArmorY));
                return true;
            }
            if (draggingScrollHud) {
                previewScrollX = (int) mouseX - dragScrollOffsetX;
                previewScrollY = (int) mouseY - dragScrollOffsetY;
                previewScrollX = Math.max(0, Math.min(this.field_22789 - previewScrollW, previewScrollX));
                previewScrollY = Math.max(40, Math.min(this.field_22790 - previewScrollH, previewScrollY));
                return true;
            }
            if (draggingLvlHud) {
                previewLvlX = (int) mouseX - dragLvlOffsetX;
                previewLvlY = (int) mouseY - dragLvlOffsetY;
                previewLvlX = Math.max(0, Math.min(this.field_22789 - previewLvlW, previewLvlX));
                previewLvlY = Math.max(40, Math.min(this.field_22790 - previewLvlH, previewLvlY));
                return true;
            }
        }
        // Drag du thumb scrollbar
        if (!editHudMode && draggingScrollbar && maxScroll > 0) {
            // Same thumb-to-scrollY mapping as a click on the track, except the grab offset is
            // used instead of centring the thumb.
            int newThumbY = (int) mouseY - dragOffsetY;
            newThumbY = Math.max(lastBarY, Math.min(lastBarY + lastBarH - lastThumbH, newThumbY));
            scrollY = (int)(((float)(newThumbY - lastBarY) / (lastBarH - lastThumbH)) * maxScroll);
            // Refresh so the menu is laid out at the new scrollY on every drag step.
            this.method_41843();
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Ends a box drag and stores the position both in pixels and as fractions, then saves; item
     * and armour Y are stored as the distance from the bottom of the screen to the box top, while
     * scroll and lvl Y are measured from the top.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Stop drag
        if (editHudMode) {
            int screenW = this.field_22789;
            int screenH = this.field_22790;
            if (draggingItemHud) {
                draggingItemHud = false;
                ConfigManager.hudItemX = previewItemX;
                // Example: screenH 540 and previewItemY 486 store hudItemY 54 and hudItemYPercent
                // 0.1, which method_25426 turns back into 486.
                ConfigManager.hudItemY = screenH - previewItemY;
                // Save % for future windows
                ConfigManager.hudItemXPercent = (float)previewItemX / screenW;
                ConfigManager.hudItemYPercent = (float)(screenH - previewItemY) / screenH;
                ConfigManager.saveConfig();
                return true;
            }
            if (draggingArmorHud) {
                draggingArmorHud = false;
                ConfigManager.hudArmorX = previewArmorX;
                ConfigManager.hudArmorY = screenH - previewArmorY;
                ConfigManager.hudArmorXPercent = (float)previewArmorX / screenW;
                ConfigManager.hudArmorYPercent = (float)(screenH - previewArmorY) / screenH;
                ConfigManager.saveConfig();
                return true;
            }
            if (draggingScrollHud) {
                draggingScrollHud = false;
                ConfigManager.previewScrollX = previewScrollX;
                // Scroll and lvl keep their top-based Y unchanged.
                ConfigManager.previewScrollY = previewScrollY;
                ConfigManager.previewScrollXPercent = (float)previewScrollX / screenW;
                ConfigManager.previewScrollYPercent = (float)previewScrollY / screenH;
                ConfigManager.saveConfig();
                return true;
            }
            if (draggingLvlHud) {
                draggingLvlHud = false;
                ConfigManager.hudLvlX = previewLvlX;
                ConfigManager.hudLvlY = previewLvlY;
                ConfigManager.hudLvlXPercent = (float)previewLvlX / screenW;
                ConfigManager.hudLvlYPercent = (float)previewLvlY / screenH;
                ConfigManager.saveConfig();
                return true;
            }
        }
        // Ending a thumb drag needs no save, because scrollY only lives on this screen.
        if (!editHudMode && draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        // Met le jeu en pause en menu principal, mais pas en mode édition
        return !editHudMode;
    }
}
