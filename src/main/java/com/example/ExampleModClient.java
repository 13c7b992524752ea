/*
 * Wires the client side together. It registers six key bindings into ConfigManager's static fields
 * and loads the saved config. It then hooks two end-of-tick handlers, a HUD render callback and a
 * screen-init hook, all reading and writing ConfigManager state. The first tick handler rescans
 * the inventory through RituelManager and hit-tests the level-session buttons. The second turns
 * key presses into flag toggles that are saved at once. The key bindings must be registered before
 * the ticks run, because openMenuKeybind is read without a null check. The private helpers parse
 * lore text and mix packed colours.
 */
package com.example;

import com.example.config.ConfigManager;
import com.example.hud.HudRenderer;
import com.example.hud.LvlCounterTracker;
import com.example.rituel.RituelInfo;
import com.example.rituel.RituelManager;
import com.example.ui.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Client-side mod class that handles inventory scanning and HUD rendering
 */
@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Enregistrement des keybindings
		ConfigManager.openMenuKeybind = KeyBindingHelper.registerKeyBinding(
			new class_304("key.obqol.open_menu", class_3675.class_307.field_1668, 296, "category.obqol")
		);
		// Each toggle binding is kept in ConfigManager so the tick handler below can poll it and
		// flip the matching flag there.
		ConfigManager.toggleItemDuraKeybind = KeyBindingHelper.registerKeyBinding(
			new class_304("key.obqol.toggle_item_dura", class_3675.class_307.field_1668, 321, "category.obqol")
		);
		ConfigManager.toggleArmorDuraKeybind = KeyBindingHelper.registerKeyBinding(
			new class_304("key.obqol.toggle_armor_dura", class_3675.class_307.field_1668, 322, "category.obqol")
		);
		ConfigManager.toggleRituelPreviewKeybind = KeyBindingHelper.registerKeyBinding(
			new class_304("key.obqol.toggle_rituel_preview", class_3675.class_307.field_1668, 323, "category.obqol")
		);
		ConfigManager.toggleLvlCounterKeybind = KeyBindingHelper.registerKeyBinding(
			new class_304("key.obqol.toggle_lvl_counter", class_3675.class_307.field_1668, 297, "category.obqol")
		);
		ConfigManager.toggleLvlSessionKeybind = KeyBindingHelper.registerKeyBinding(
			new class_304("key.obqol.toggle_lvl_session", class_3675.class_307.field_1668, 298, "category.obqol")
		);
		
		// Charger la config au démarrage
		ConfigManager.loadConfig();

		// Boucle principale : scan de l'inventaire
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Scanning and click handling run only while client.field_1724 is set, so nothing
			// happens before it exists.
			if (client.field_1724 != null) {
				RituelManager.scanInventory(client.field_1724);
				// Gestion du clic sur les boutons session lvl
				if (ConfigManager.showLvlCounter && class_310.method_1551().field_1729.method_1608()) {
					// The button geometry has to match what is drawn next to the "is lvl session:
					// N" text. With hudLvlX=8, hudLvlY=8 and a text width of 90, Start spans x
					// 102..116 and y 6..20, and Stop spans x 120..134.
					int x = ConfigManager.hudLvlX;
					int y = ConfigManager.hudLvlY;
					int lvlSession = LvlCounterTracker.getSession();
					int textWidth = client.field_1772.method_1727("is lvl session: " + lvlSession);
					int btnSize = 14;
					int btnSpacing = 4;
					int btnStartX = x + textWidth + btnSpacing;
					int btnStartY = y - 2;
					int btnStopX = btnStartX + btnSize + btnSpacing;
					int btnStopY = btnStartY;
					// The raw cursor coordinates are divided by method_4495() so they can be
					// compared with bounds built from hudLvlX/hudLvlY.
					double mouseX = client.field_1729.method_1603() / client.method_22683().method_4495();
					double mouseY = client.field_1729.method_1604() / client.method_22683().method_4495();
					// Start
					if (mouseX >= btnStartX && mouseX <= btnStartX + btnSize && mouseY >= btnStartY && mouseY <= btnStartY + btnSize) {
						// The check runs on every tick while the condition holds, so the guard
						// stops a held click from restarting a session already running.
						if (!LvlCounterTracker.isSessionActive()) LvlCounterTracker.startSession();
					}
					// Stop
					if (mouseX >= btnStopX && mouseX <= btnStopX + btnSize && mouseY >= btnStopY && mouseY <= btnStopY + btnSize) {
						// Stopping is guarded the same way, so repeated ticks over the button call
						// stopSession only once.
						if (LvlCounterTracker.isSessionActive()) LvlCounterTracker.stopSession();
					}
				}
			}
		});

		// Rendu du HUD
		HudRenderCallback.EVENT.register((context, tickDelta) -> {
			// The current ConfigManager values are passed on every frame, so changes from keys or
			// the config screen show up on the next render without extra wiring.
			HudRenderer.renderHud(
				context,
				ConfigManager.hudItemX, ConfigManager.hudItemY, ConfigManager.hudArmorX, ConfigManager.hudArmorY,
				ConfigManager.previewScrollX, ConfigManager.previewScrollY, ConfigManager.maxRituelsAffiches,
				ConfigManager.showItemDura, ConfigManager.showArmorDura, ConfigManager.showRituelPreview,
				ConfigManager.colorBoxBg, ConfigManager.colorBoxBorder, ConfigManager.colorBarBg, ConfigManager.colorBarLow, ConfigManager.colorBarMid, ConfigManager.colorBarFull, ConfigManager.sortMode
			);
		});

		// Recharge la liste rituels à chaque ouverture de l'UI !
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			// The inventory is rescanned only when the initialised screen is the one held in
			// client.field_1755, and not for every screen.
			if (client.field_1724 != null && screen != null) {
				if (screen == client.field_1755) {
					RituelManager.scanInventory(client.field_1724);
				}
			}
		});

		// Détection de l'appui sur les touches
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.field_1724 != null) {
				// There is no null check here: this relies on openMenuKeybind being registered
				// earlier in onInitializeClient.
				if (ConfigManager.openMenuKeybind.method_1436()) {
					client.method_1507(new ConfigScreen());
				}
				// Each display toggle saves straight away, so the flipped flag survives a restart.
				if (ConfigManager.toggleItemDuraKeybind != null && ConfigManager.toggleItemDuraKeybind.method_1436()) {
					ConfigManager.showItemDura = !ConfigManager.showItemDura;
					ConfigManager.saveConfig();
				}
				if (ConfigManager.toggleArmorDuraKeybind != null && ConfigManager.toggleArmorDuraKeybind.method_1436()) {
					ConfigManager.showArmorDura = !ConfigManager.showArmorDura;
					ConfigManager.saveConfig();
				}
				if (ConfigManager.toggleRituelPreviewKeybind != null && ConfigManager.toggleRituelPreviewKeybind.method_1436()) {
					ConfigManager.showRituelPreview = !ConfigManager.showRituelPreview;
					ConfigManager.saveConfig();
				}
				if (ConfigManager.toggleLvlCounterKeybind != null && ConfigManager.toggleLvlCounterKeybind.method_1436()) {
					ConfigManager.showLvlCounter = !ConfigManager.showLvlCounter;
					ConfigManager.saveConfig();
				}
				// The session toggle changes only LvlCounterTracker state and does not call
				// saveConfig.
				if (ConfigManager.toggleLvlSessionKeybind != null && ConfigManager.toggleLvlSessionKeybind.method_1436()) {
					if (!LvlCounterTracker.isSessionActive()) {
						LvlCounterTracker.startSession();
					} else {
						LvlCounterTracker.stopSession();
					}
				}
			}
		});
	}

	/**
	 * Blends each 8-bit RGB channel linearly and forces full 0xFF alpha. Mixing 0xFF0000 with
	 * 0x0000FF at progress 0.5 gives r=127 and b=127, so 0xFF7F007F. Progress is not clamped, so
	 * callers keep it within 0..1.
	 */
	private static int interpolateColor(int color1, int color2, float progress) {
		int r1 = (color1 >> 16) & 0xFF;
		int g1 = (color1 >> 8) & 0xFF;
		int b1 = color1 & 0xFF;

		int r2 = (color2 >> 16) & 0xFF;
		int g2 = (color2 >> 8) & 0xFF;
		int b2 = color2 & 0xFF;

		int r = (int) (r1 + (r2 - r1) * progress);
		int g = (int) (g1 + (g2 - g1) * progress);
		int b = (int) (b1 + (b2 - b1) * progress);

		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}

	/**
	 * Moves each channel toward 255 by factor and caps it at 255. With r=100 and factor 0.5,
	 * 100+155*0.5 truncates to 177. Alpha is always set to 0xFF.
	 */
	private static int lightenColor(int color, float factor) {
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;

		r = Math.min(255, (int)(r + (255 - r) * factor));
		g = Math.min(255, (int)(g + (255 - g) * factor));
		b = Math.min(255, (int)(b + (255 - b) * factor));

		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}

	// Extraction du pourcentage d'un rituel
	private static int getPercentFromRituel(RituelInfo rituel) {
		// The first lore line holding "(a / b)" decides the result: 100*a/b truncated, or 0 when b
		// is 0. For "(3 / 4)" that is 75.
		int percent = 0;
		String statut = "";
		for (int j = 0; j < rituel.lore.size(); j++) {
			String line = rituel.lore.get(j);
			// Only the last "statut:" line seen before any ratio match is kept.
			if (line.toLowerCase().contains("statut:")) statut = line.toLowerCase();
			if (line.matches(".*\\(\\d+\\s*/\\s*\\d+\\).*")) {
				try {
					String[] parts = line.replaceAll(".*\\((\\d+)\\s*/\\s*(\\d+)\\).*", "$1,$2").split(",");
					int val = Integer.parseInt(parts[0].trim());
					int max = Integer.parseInt(parts[1].trim());
					percent = max > 0 ? (int)(100.0 * val / max) : 0;
					return percent;
				} catch (Exception ignored) {}
			}
		}
		// When no ratio line parsed, a status containing "terminé" counts as 100. Otherwise, and
		// on empty lore, the result is 0.
		if (statut.contains("terminé")) return 100;
		return percent;
	}

	// Valeur de rareté d'un rituel
	private static int getRarityValue(int color) {
		// Exact ARGB matches rank five colours from 5 down to 1. Any other value, including the
		// same RGB with a different alpha, gives 0.
		if (color == 0xFFFF4444) return 5;
		if (color == 0xFFAA44FF) return 4;
		if (color == 0xFFFF44AA) return 3;
		if (color == 0xFF44AAFF) return 2;
		if (color == 0xFF44FF44) return 1;
		return 0;
	}

	/**
	 * Méthode pour obtenir la durabilité custom d'un item à partir du lore
	 * @param stack L'ItemStack à analyser
	 * @return int[]{current, max} si trouvé, sinon null
	 */
	private static int[] getCustomDurabilityFromLore(class_1799 stack) {
		try {
			class_9290 loreComponent = stack.method_57824(class_9334.field_49632);
			if (loreComponent != null) {
				for (class_2561 line : loreComponent.comp_2400()) {
					String s = line.getString();
					// Keeps only digits and slashes, so "Durabilité: 120 / 250" becomes "120/250"
					// and gives {120, 250}. Text with two slashes yields three parts and is
					// skipped.
					if (s.toLowerCase().contains("durabilité") && s.contains("/")) {
						String[] parts = s.replaceAll("[^0-9/]+", "").split("/");
						if (parts.length == 2) {
							// An empty side, as in "/250", makes parseInt throw. The outer catch
							// then ends the whole scan with null.
							int current = Integer.parseInt(parts[0].trim());
							int max = Integer.parseInt(parts[1].trim());
							return new int[]{current, max};
						}
					}
					// Format ex : 5 durabilités restantes
					String sLower = s.trim().toLowerCase();
					// For "5 durabilités restantes", the first space-separated token gives {5,
					// -1}, where -1 marks an unknown maximum. A non-numeric first token is
					// ignored.
					if (sLower.endsWith("durabilités restantes") || sLower.endsWith("durabilitées restantes")) {
						// Extraire le nombre au début
						String[] split = s.trim().split(" ");
						if (split.length > 0) {
							try {
								int current = Integer.parseInt(split[0]);
								return new int[]{current, -1};
							} catch (NumberFormatException ignored) {}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[DEBUG LORE] Erreur : " + e);
		}
		// Returns null when there is no lore, no line matches, or an exception was caught.
		return null;
	}
}
