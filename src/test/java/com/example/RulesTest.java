/*
 * These tests pin down the rules behind the jobs through the same command-driven game: how
 * progress percent is read from lore, rarity colours and sort order, bar colour bands, truncation,
 * durability text, counter formats, session zones, config loading errors, menu bounds, HUD editor
 * anchors, and colour picker input. Most set the state through run commands or ConfigManager
 * fields and then check render output or fields directly.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.config.ConfigManager;
import com.example.hud.LvlCounterTracker;
import com.example.rituel.RituelInfo;
import com.example.rituel.RituelManager;
import com.example.ui.ConfigScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** Les règles sur lesquelles reposent les jobs : calculs, bornes, branches et cas d'erreur. */
class RulesTest extends GameTest {

    /**
     * The title is fixed and the colour is 0, so only the lore lines decide the result.
     */
    private static int percent(String... lore) {
        return RituelManager.getPercentFromRituel(new RituelInfo("Parchemin", List.of(lore), 0));
    }

    @Test
    void progressPercent_fromFirstRatioElseFinishedStatus() {
        // Spaces around the slash are allowed, and 3/8 truncates to 37. 12/8 gives 150, so the
        // value is not capped at 100. A zero maximum gives 0. A ratio with a number beyond int
        // range is passed over for the next one.
        assertEquals(37, percent("Kills (3 / 8)"));
        assertEquals(150, percent("(12/8)"));
        assertEquals(0, percent("(1/0)"));
        assertEquals(50, percent("(99999999999/2)", "(1/2)"));
        // A ratio wins over the finished status even when the status comes first. Without a ratio,
        // "Terminé" gives 100 and any other status gives 0.
        assertEquals(25, percent("拔 Statut: Terminé", "(1/4)"));
        assertEquals(100, percent("拔 Statut: Terminé"));
        assertEquals(0, percent("拔 Statut: En cours"));
    }

    @Test
    void rarity_highestWordWinsAndRarityModeSortsByIt() {
        // "Légendaire rare" gets the red colour with rarity value 5, so the highest word wins.
        // "Commun" is green with value 1, and a title with no rarity word is white with value 0.
        run("give 1 paper Parchemin Commun | ᴏʙᴊᴇᴄᴛɪꜰ : (9/10)", "give 2 paper Parchemin Légendaire rare | ᴏʙᴊᴇᴄᴛɪꜰ : (1/10)",
                "give 3 paper Parchemin Simple", "tick");
        List<Integer> colors = RituelManager.getRituels().stream().map(r -> r.color).toList();
        assertEquals(List.of(0xFF44FF44, 0xFFFF4444, 0xFFFFFFFF), colors);
        assertEquals(List.of(1, 5, 0), colors.stream().map(RituelManager::getRarityValue).toList());
        assertTrue(render().contains("texte \"P\" 34,33 #FF44FF44 gras"));
        // The default order puts the 90% Commun card first. sortMode 1 puts the Légendaire card
        // first, even though it is only at 10%.
        ConfigManager.sortMode = 1;
        assertTrue(render().contains("texte \"P\" 34,33 #FFFF4444 gras"));
    }

    @Test
    void cards_barColourThresholdsFinishedStatusAndZeroMax() {
        run("give 1 paper Parchemin A | ᴏʙᴊᴇᴄᴛɪꜰ : (49/100)", "give 2 paper Parchemin B | ᴏʙᴊᴇᴄᴛɪꜰ : (50/100)",
                "give 3 paper Parchemin C | ᴏʙᴊᴇᴄᴛɪꜰ : (79/100)", "give 4 paper Parchemin D | ᴏʙᴊᴇᴄᴛɪꜰ : (80/100)", "tick");
        String hud = render();
        // Cards at 80, 79, 50 and 49 are drawn top to bottom. They are green at 80, yellow at 79
        // and 50, and red at 49.
        assertTrue(hud.contains("rectangle 35,67 -> 186,69 #FF6BCF7F"));
        assertTrue(hud.contains("rectangle 35,121 -> 184,123 #FFFFD93D"));
        assertTrue(hud.contains("rectangle 35,175 -> 129,177 #FFFFD93D"));
        assertTrue(hud.contains("rectangle 35,229 -> 127,231 #FFFF6B6B"));
        // Slots 1 and 2 are replaced and slots 3 and 4 emptied with air. The finished status alone
        // shows 100%, and a 3/0 ratio shows 0%.
        run("give 1 paper Parchemin A | 拔 Statut: Terminé", "give 2 paper Parchemin B | ᴏʙᴊᴇᴄᴛɪꜰ : (3/0)",
                "give 3 air", "give 4 air", "tick");
        hud = render();
        assertTrue(hud.contains("texte \"100%\" 200,65"));
        assertTrue(hud.contains("texte \"0%\" 212,119"));
    }

    @Test
    void cards_longTitleCutWithEllipsisAndCountLimited() {
        ConfigManager.maxRituelsAffiches = 1;
        run("give 1 paper Parchemin Légendaire des Anciens Rois du Nord", "give 2 paper Parchemin Rare", "tick");
        String hud = render();
        // The ellipsis is drawn on the title line (y 33) and no "N" text appears, so the end of
        // the title is dropped. Only one bordered card is drawn.
        assertTrue(hud.contains("texte \"…\" 220,33"));
        assertFalse(hud.contains("texte \"N\""));
        assertEquals(1, hud.lines().filter(line -> line.startsWith("bordure 30,")).count());
    }

    @Test
    void heldItem_loreDurabilityFormsOverrideDamage() {
        // A "Durabilité : 12 / 50" lore line beats the 100/1561 damage. The "5 durabilités
        // restantes" form shows just 5, and a stick with neither form and no damage draws no item
        // at all.
        assertTrue(run("give 0 diamond_sword:100/1561 Épée | Durabilité : 12 / 50", "render").contains("texte \"12 / 50\" 30,216"));
        assertTrue(run("give 0 stick Bâton | 5 durabilités restantes", "render").contains("texte \"5\" 30,216"));
        assertFalse(run("give 0 stick Bâton | Un simple bâton", "render").contains("item stick"));
    }

    @Test
    void levelCounter_globalInKAndMForm() {
        for (int[] count : new int[][] { { 999 }, { 1_000 }, { 1_000_000 } }) {
            ConfigManager.lvlCounter = count[0];
            // The global counter stays plain up to 999, becomes 1k at 1000 and 1m at one million.
            String expected = count[0] == 999 ? "999" : count[0] == 1_000 ? "1k" : "1m";
            assertTrue(render().contains("texte \"🏆 Global : " + expected + "\""), expected);
        }
    }

    @Test
    void session_countsOnlyWhileActiveAndHoldingStartDoesNotRestart() {
        run("title 隔 1");
        assertEquals(0, LvlCounterTracker.getSession());
        // A title before any session leaves the session at 0. The press at window x 230 (screen
        // 115) starts the session on its tick, and three more held ticks do not restart it, so the
        // session keeps its count of 1.
        run("mouse 230 14", "down", "tick", "title 隔 2", "tick 3", "up");
        assertEquals(1, LvlCounterTracker.getSession());
        // After key 298 stops the session, new titles still raise the global counter to 3 but not
        // the session.
        run("key 298", "tick", "title 隔 3");
        assertEquals(1, LvlCounterTracker.getSession());
        assertEquals(3, LvlCounterTracker.getGlobal());
        assertTrue(render().contains("texte \"🕒 Session : 1\""));
        // With the counter hidden by key 297, a press on the start zone no longer starts a
        // session.
        run("key 297", "tick", "mouse 230 14", "down", "tick", "up");
        assertFalse(LvlCounterTracker.isSessionActive());
    }

    @Test
    void settings_missingFileKeepsValuesAndBrokenFileKeepsWhatWasRead() throws Exception {
        Files.delete(SETTINGS);
        // A missing file leaves the current values (4 by default) and is not recreated.
        ConfigManager.loadConfig();
        assertEquals(4, ConfigManager.maxRituelsAffiches);
        assertFalse(Files.exists(SETTINGS));
        Files.writeString(SETTINGS, "{\"colorBoxBg\": 5, \"sortMode\": \"x\", \"maxRituelsAffiches\": 7}");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            ConfigManager.loadConfig();
        } finally {
            System.setErr(stderr);
        }
        // The text value for sortMode throws NumberFormatException, which is printed to stderr.
        // colorBoxBg is applied, while sortMode and maxRituelsAffiches keep their values.
        assertTrue(err.toString().contains("NumberFormatException"));
        assertEquals(5, ConfigManager.colorBoxBg);
        assertEquals(0, ConfigManager.sortMode);
        assertEquals(4, ConfigManager.maxRituelsAffiches);
    }

    @Test
    void menu_scrollCountStaysWithin1And8() {
        run("window 854 720 2");
        openMenu();
        // Starting from the default 4, four clicks on the minus button stop at 1. Eight clicks on
        // the plus button then stop at 8.
        for (int i = 0; i < 4; i++) click(97, 256);
        assertTrue(render().contains("texte \"Parchemins affichés : 1\""));
        for (int i = 0; i < 8; i++) click(329, 256);
        assertTrue(render().contains("texte \"Parchemins affichés : 8\""));
    }

    @Test
    void hudEditor_itemAndArmorFromBottomScrollsAndLvlFromTop() {
        openMenu();
        click(390, 32);
        drag(50, 190, 200, 100);
        drag(100, 50, 200, 100);
        drag(20, 15, 300, 150);
        drag(50, 220, 50, 0);
        // Armour and item Y count up from the bottom: armour moved 90 px up from 60 to 150, and
        // the item, dragged 220 px up, stops at 200. Scroll Y counts down from the top, moving 50
        // px down from 30 to 80.
        assertEquals(List.of(160, 150, 130, 80, 287, 143, 10, 200), List.of(ConfigManager.hudArmorX, ConfigManager.hudArmorY,
                ConfigManager.previewScrollX, ConfigManager.previewScrollY, ConfigManager.hudLvlX, ConfigManager.hudLvlY,
                ConfigManager.hudItemX, ConfigManager.hudItemY));
    }

    @Test
    void colourPicker_hexRulesClampsAndAnnulerKeepsLiveEdit() {
        run("window 854 600 2");
        openMenu();
        click(320, 32);
        drag(230, 100, 230, 400);
        // Dragging the vertical control past its end at x 230 lowers alpha to 0xCC. The horizontal
        // drag at y 228 brings alpha back to 0xFF.
        assertEquals(0xCC000000, ConfigManager.colorBoxBg);
        drag(230, 228, 400, 228);
        assertEquals(0xFF000000, ConfigManager.colorBoxBg);
        // A single typed digit is not a full hex, so the colour does not change.
        run("type 1");
        assertEquals(0xFF000000, ConfigManager.colorBoxBg);
        run("key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259",
                "type ##abz", "type c1234567");
        // Only hex digits count, up to six, and they are stored in upper case: "##abz" keeps a and
        // b, and "c1234567" adds c123. This gives ABC123.
        assertEquals(0xFFABC123, ConfigManager.colorBoxBg);
        click(113, 290);
        // Annuler at 113,290 returns to the menu but keeps the colour applied by the live edit.
        // Key 256 in the picker also returns to the menu.
        assertTrue(class_310.method_1551().field_1755 instanceof ConfigScreen);
        assertEquals(0xFFABC123, ConfigManager.colorBoxBg);
        click(320, 32);
        run("key 256");
        assertTrue(class_310.method_1551().field_1755 instanceof ConfigScreen);
    }
}
