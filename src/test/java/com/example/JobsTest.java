package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.config.ConfigManager;
import com.example.hud.LvlCounterTracker;
import com.example.rituel.RituelInfo;
import com.example.rituel.RituelManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** Un test court par job de ../shared/JOBS.md, joué au travers du jeu stand-in. */
class JobsTest extends GameTest {
    /**
     * The colour rows in menu order; configMenu_eachColourRowOpensItsOwnPicker clicks row i at y
     * 20 + 32 * i + 12 and expects label i, so reordering the menu rows means reordering this
     * array.
     */
    static final String[] LABELS = { "Fond des boîtes", "Bordure des boîtes", "Fond des barres",
            "Progression complète", "Progression moyenne", "Progression basse" };

    @Test
    void load_registersKeysMixinsAndHandlers() {
        // START_LOG is captured once, during GameTest's static setup, so these checks see the
        // startup registration lines. Each entry pairs a binding name with its key code, for
        // example "open_menu (296" for the menu key that openMenu presses.
        for (String key : List.of("open_menu (296", "toggle_item_dura (321", "toggle_armor_dura (322",
                "toggle_rituel_preview (323", "toggle_lvl_counter (297", "toggle_lvl_session (298")) {
            assertTrue(START_LOG.contains("Touche enregistrée : key.obqol." + key + ", category.obqol)"), key);
        }
        for (String mixin : List.of("ChatHudMixin -> net.minecraft.class_338",
                "ClientPlayNetworkHandlerMixin -> net.minecraft.class_634", "InGameHudMixin -> net.minecraft.class_329",
                "ToastManagerMixin -> net.minecraft.class_374")) {
            assertTrue(START_LOG.contains("[Mixin] com.example.mixin.client." + mixin), mixin);
        }
        // With default settings, the first render already draws the global counter at 0, which
        // shows the HUD callback was registered.
        assertTrue(render().contains("texte \"🏆 Global : 0\""));
    }

    @Test
    void scrollScan_keepsOnlyPaperNamedParchemin() {
        // Item names are split on " | " into a title and lore lines. Only slot 3 should survive
        // the scan run by the tick: slot 4 is a stick even though its name says Parchemin, and
        // slot 5 is paper with another name.
        run("give 3 paper Parchemin Épique des Ombres | ligne 1 | ligne 2", "give 4 stick Parchemin Rare",
                "give 5 paper Papier Commun", "tick");
        List<RituelInfo> rituels = RituelManager.getRituels();
        assertEquals(1, rituels.size());
        assertEquals("Parchemin Épique des Ombres", rituels.get(0).titre);
        assertEquals(List.of("ligne 1", "ligne 2"), rituels.get(0).lore);
        assertEquals(0xFFFF44AA, rituels.get(0).color);
    }

    @Test
    void ritualCards_sortedByProgressWithObjectiveBarAndExpiry() {
        // Slot 1 is at 3/8 and slot 2 at 4/5. The 80% card is expected first (title y 33) and the
        // 37% card second (y 87), so cards are ordered by falling progress by default. The lore
        // "???" is drawn as "Objectif caché".
        run("give 1 paper Parchemin Rare | ᴏʙᴊᴇᴄᴛɪꜰ : (3/8) | Tuer 8 zombies | ᴇxᴘɪʀᴇ dans 2j",
                "give 2 paper Parchemin Commun | ᴏʙᴊᴇᴄᴛɪꜰ : (4/5) | ???", "tick");
        String hud = render();
        assertTrue(hud.contains("texte \"P\" 34,33 #FF44FF44 gras"));
        assertTrue(hud.contains("texte \"Objectif caché\" 34,44 #FF2F2F2F italique"));
        assertTrue(hud.contains("texte \"(4/5)\" 34,55"));
        // The 80% bar is green from x 35 to 186, while the 37% bar below is red and ends at 104.
        // RulesTest pins down the colour bands.
        assertTrue(hud.contains("rectangle 35,67 -> 186,69 #FF6BCF7F"));
        assertTrue(hud.contains("texte \"80%\""));
        assertTrue(hud.contains("texte \"P\" 34,87 #FF44AAFF gras"));
        assertTrue(hud.contains("texte \"Tuer 8 zombies\" 34,98 #FF2F2F2F italique"));
        assertTrue(hud.contains("rectangle 35,121 -> 104,123 #FFFF6B6B"));
        assertTrue(hud.contains("texte \"ᴇxᴘɪʀᴇ dans 2j\" 34,126 #FF888888 italique"));
    }

    @Test
    void heldItem_showsCurrentOverMaxFromDamage() {
        // The "100/1561" suffix means damage 100 out of 1561, so the text shows the remainder,
        // 1561 - 100 = 1461, over the maximum.
        run("give 0 diamond_sword:100/1561 Épée");
        String hud = render();
        assertTrue(hud.contains("item diamond_sword \"Épée\" 10,212"));
        assertTrue(hud.contains("texte \"1461 / 1561\" 30,216"));
    }

    @Test
    void armor_showsFourRowsWithDashForUndamageable() {
        // Armour slots map to rows 18 px apart: slot 0 at y 184, then 202, 220 and 238. Leggings
        // with no maximum damage, and the two empty slots, all show a grey dash instead of
        // numbers.
        run("armor 0 iron_helmet:10/165 Casque", "armor 2 leather_leggings Jambières");
        String hud = render();
        assertTrue(hud.contains("texte \"155 / 165\" 30,184"));
        assertTrue(hud.contains("texte \"-\" 30,202 #FF888888"));
        assertTrue(hud.contains("item leather_leggings \"Jambières\" 10,216"));
        assertTrue(hud.contains("texte \"-\" 30,220 #FF888888"));
        assertTrue(hud.contains("texte \"-\" 30,238 #FF888888"));
    }

    @Test
    void levelCounter_countsTitlesStartingWithTheGlyph() throws Exception {
        // Only titles that begin with the glyph count, so the global total is 2. The session is
        // started by key 298 and its tick, which come between the two titles, so it sees just the
        // second one. No explicit save runs, so the counter is written when it changes.
        run("title 隔 Niveau 12", "title Bienvenue", "key 298", "tick", "title 隔 Niveau 13");
        assertTrue(settings().contains("\"lvlCounter\":2"));
        String hud = render();
        assertTrue(hud.contains("texte \"🕒 Session : 1  [00:00]\""));
        assertTrue(hud.contains("texte \"🏆 Global : 2\""));
    }

    @Test
    void levelSession_f9AndTheStartStopZones() {
        run("key 298", "tick");
        assertTrue(LvlCounterTracker.isSessionActive());
        run("key 298", "tick");
        assertFalse(LvlCounterTracker.isSessionActive());
        // "is lvl session: 0" fait 102 px : départ 114..128, arrêt 132..146, y 6..20
        run("mouse 254 14", "down", "tick", "up");
        // The raw press at window x 254 is screen x 127, inside the start zone, and y 14 is screen
        // y 7. The press at 290 below is screen x 145, inside the stop zone.
        assertTrue(LvlCounterTracker.isSessionActive());
        run("mouse 290 14", "down", "tick", "up");
        assertFalse(LvlCounterTracker.isSessionActive());
    }

    @Test
    void displayToggles_flipAndSaveAtOnce() throws Exception {
        // A sword and a scroll are given so that every toggled element would draw something. Each
        // of the four keys writes its flag to the file at once, and with all four off the render
        // prints nothing.
        run("give 0 diamond_sword:1/10 Épée", "give 1 paper Parchemin Rare", "tick");
        String[] keys = { "321 showItemDura", "322 showArmorDura", "323 showRituelPreview", "297 showLvlCounter" };
        for (String key : keys) {
            run("key " + key.split(" ")[0], "tick");
            assertTrue(settings().contains("\"" + key.split(" ")[1] + "\":false"), key);
        }
        assertEquals("", render());
    }

    @Test
    void configMenu_sortSaveAndReset() throws Exception {
        // A 720-pixel window makes a 360-pixel screen tall enough for the whole menu. The click at
        // 213,224 cycles the sort mode, and the click at 140,288 leaves field_1755 null and stores
        // sortMode 1. After reopening, the click at 280,288 also leaves field_1755 null and
        // restores the default sort and colours.
        run("window 854 720 2");
        openMenu();
        click(213, 224);
        assertTrue(render().contains("texte \"Mode de tri: Rareté\""));
        click(140, 288);
        assertNull(class_310.method_1551().field_1755);
        assertTrue(settings().contains("\"sortMode\":1"));
        openMenu();
        click(280, 288);
        assertNull(class_310.method_1551().field_1755);
        assertEquals(0, ConfigManager.sortMode);
        assertEquals(0xFFF6E7C1, ConfigManager.colorBoxBg);
    }

    @Test
    void configMenu_eachColourRowOpensItsOwnPicker() {
        run("window 854 720 2");
        openMenu();
        for (int i = 0; i < LABELS.length; i++) {
            // Text from the click and from the render are both searched, so the label may come
            // from either. Key 256 brings the menu back before the next row is clicked.
            String picker = click(320, 20 + 32 * i + 12) + render();
            assertTrue(picker.contains("texte \"" + LABELS[i] + "\" "), LABELS[i]);
            run("key 256");
        }
        // "Éditer le HUD" à droite de la première ligne ouvre l'éditeur, pas le sélecteur
        click(360, 32);
        assertTrue(render().contains("texte \"Armure\""));
    }

    @Test
    void configMenu_scrollbarScrollsAShortWindow() {
        openMenu();
        // At 480 pixels the menu scrolls. Clicking the track at x 405 moves the bordered box from
        // y 276 to 187. Dragging the handle 29 px up moves the box down 45 px, to 232.
        assertTrue(render().contains("bordure 85,276 118x24"));
        click(405, 190);
        assertTrue(render().contains("bordure 85,187 118x24"));
        drag(405, 150, 405, 121);
        assertTrue(render().contains("bordure 85,232 118x24"));
    }

    @Test
    void hudEditor_dragsStoreAndSaveNewPlaces() throws Exception {
        // The sword is given so that the editor has an item to preview. The click at 390,32 opens
        // the editor.
        run("give 0 diamond_sword:100/1561 Épée");
        openMenu();
        click(390, 32);
        String previews = render();
        for (String name : List.of("Item", "Armure", "Parchemins", "is lvl")) {
            assertTrue(previews.contains("texte \"" + name + "\""), name);
        }
        drag(50, 220, 150, 150);
        // Item Y counts up from the screen bottom. The icon starts at y 212 = 240 - 28, so a drag
        // 70 px up stores 28 + 70 = 98, and 100 px right turns X from 10 into 110. No explicit
        // save runs before this check.
        assertTrue(settings().contains("\"hudItemX\":110,\"hudItemY\":98"));
        click(400, 20);
        assertTrue(render().contains("texte \"Éditer le HUD\""));
        run("key 256");
        // Back in game, the icon sits at 240 - 98 = 142, and the text is 20 px right and 4 px
        // down, at 130,146.
        assertTrue(render().contains("texte \"1461 / 1561\" 130,146"));
        // Item glissé tout en haut d'une grande fenêtre, puis fenêtre réduite en mode édition : son aperçu reste à l'écran
        run("window 854 1080 2");
        openMenu();
        click(390, 32);
        drag(118, 324, 118, 40);
        run("window 854 480 2");
        // The item was placed near the top of a 540-pixel screen. After the window shrinks to a
        // 240-pixel screen, its preview label is still drawn on screen, at y 22.
        assertTrue(render().contains("texte \"Item\" 118,22"));
    }

    @Test
    void colourPicker_wheelAndHexGoLiveThenValidate() {
        run("window 854 600 2");
        openMenu();
        click(320, 64);
        click(183, 140);
        // In a 600-pixel window, row two opens the border picker, and the wheel click at 183,140
        // applies 0xFFCC0000 at once, before any validation.
        assertEquals(0xFFCC0000, ConfigManager.colorBoxBorder);
        run("key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259",
                "type #336699");
        // After nine presses of key 259, the typed hex replaces the colour live. The click at
        // 213,290 then validates and the menu row shows the hex.
        assertEquals(0xFF336699, ConfigManager.colorBoxBorder);
        click(213, 290);
        assertTrue(render().contains("texte \"Bordure des boîtes  [#336699]  Modifier\""));
        // Opacité baissée, puis un hex tapé (opaque) : le glissé suivant garde l'opacité du hex
        click(320, 64);
        click(234, 225);
        run("key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259",
                "type #336699");
        assertTrue(render().contains("texte \"Opacité : 100%\""));
        click(228, 90);
        // The click at 234,225 lowered the opacity. The typed six-digit hex reset it to 100%, so
        // the next wheel click keeps alpha 0xFF.
        assertEquals(0xFF, ConfigManager.colorBoxBorder >>> 24);
    }

    @Test
    void settingsFile_savesAll21KeysAndReadsThemBack() throws Exception {
        // Every JSON key must be a public static field of ConfigManager with the same name,
        // because getField looks it up. Non-boolean fields are written with setInt.
        JsonObject defaults = JsonParser.parseString(settings()).getAsJsonObject();
        assertEquals(21, defaults.size());
        String changed = null;
        // Pass 0 flips booleans, sets ints to 1000, 1001 and so on, then saves and keeps the text.
        // Pass 1 changes everything again without saving.
        for (int pass = 0; pass < 2; pass++) {
            int value = 1000 + 100 * pass;
            for (String key : defaults.keySet()) {
                Field field = ConfigManager.class.getField(key);
                if (field.getType() == boolean.class) field.setBoolean(null, !field.getBoolean(null));
                else field.setInt(null, value++);
            }
            if (pass == 0) {
                ConfigManager.saveConfig();
                changed = settings();
            }
        }
        // Loading must bring back the pass-0 values, so saving again reproduces the kept text
        // exactly, including key order.
        ConfigManager.loadConfig();
        ConfigManager.saveConfig();
        assertEquals(changed, settings());
    }

    @Test
    void debugButton_opensDetectedRitualsWithTitlesAndLore() {
        openMenu();
        run("give 7 paper Parchemin Occulte | ᴏʙᴊᴇᴄᴛɪꜰ : (1/2) | Miner 2 blocs");
        // The scroll is given after the menu opens and no tick follows, yet the debug screen lists
        // it. Its lore lines are indented 10 px and drawn 12 px apart.
        assertTrue(click(213, 10).contains("[DEBUG] Bouton DEBUG cliqué"));
        String screen = render();
        assertTrue(screen.contains("texte \"Parchemin Occulte\" 20,50"));
        assertTrue(screen.contains("texte \"ᴏʙᴊᴇᴄᴛɪꜰ : (1/2)\" 30,62"));
        assertTrue(screen.contains("texte \"Miner 2 blocs\" 30,74"));
    }

    @Test
    void debugLogs_messagesAndToastsOnly() {
        String out = run("message Bonjour", "overlay Barre d'action", "subtitle Sous-titre", "toast Succès");
        // The whole output is compared, so the subtitle must print nothing, and messages and
        // toasts must print only these lines.
        assertEquals("[DEBUG PACKET] onGameMessage: Bonjour (overlay=false)\n"
                + "[DEBUG PACKET] onGameMessage: Barre d'action (overlay=true)\n"
                + "[DEBUG TOAST] net.minecraft.class_370 : Succès\n", out);
    }
}
