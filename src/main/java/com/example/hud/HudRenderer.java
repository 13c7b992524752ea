/*
 * Draws the client HUD from one static method: a column of boxes summarizing each entry from
 * RituelManager, then, while a player exists, held-item and armor durability readouts and a level
 * counter box fed by LvlCounterTracker. Each entry box takes its objective, progress text and
 * percent by scanning that entry's lore lines. Durability numbers parsed from an item's lore
 * override its damage values. Widget positions live in ConfigManager as screen fractions; when a
 * fraction is unset, it is derived from the pixel setting and written back in memory so the box
 * keeps its relative place after a resize.
 */
package com.example.hud;

import com.example.config.ConfigManager;
import com.example.rituel.RituelInfo;
import com.example.rituel.RituelManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class HudRenderer {

	/**
	 * The entry widget is drawn first; the item, armor and level widgets are skipped entirely
	 * while field_1724 is null.
	 */
	public static void renderHud(class_332 context, int hudItemX, int hudItemY, int hudArmorX, int hudArmorY,
			int previewScrollX, int previewScrollY, int maxRituelsAffiches, boolean showItemDura, boolean showArmorDura,
			boolean showRituelPreview, int colorBoxBg, int colorBoxBorder, int colorBarBg, int colorBarLow,
			int colorBarMid, int colorBarFull, int sortMode) {

		class_310 mc = class_310.method_1551();
		class_327 textRenderer = mc.field_1772;
		List<RituelInfo> rituels = RituelManager.getRituels();

		// --- Widget rituels ---
		if (showRituelPreview && !rituels.isEmpty()) {
			int screenW = mc.method_22683().method_4486();
			int screenH = mc.method_22683().method_4502();

			// A fraction of exactly 0.0 counts as unset, so the pixel value is used instead;
			// previewScrollX 192 on a 1920-wide screen gives 0.1 and x 192.
			float scrollXPct = (ConfigManager.previewScrollXPercent != 0.0f) ? ConfigManager.previewScrollXPercent
					: (float) ConfigManager.previewScrollX / screenW;
			float scrollYPct = (ConfigManager.previewScrollYPercent != 0.0f) ? ConfigManager.previewScrollYPercent
					: (float) ConfigManager.previewScrollY / screenH;

			int x = (int) (scrollXPct * screenW);
			int y = (int) (scrollYPct * screenH);

			// Met à jour le pourcentage si besoin (en mémoire, pour sauvegarde)
			if (ConfigManager.previewScrollXPercent == 0.0f)
				ConfigManager.previewScrollXPercent = scrollXPct;
			if (ConfigManager.previewScrollYPercent == 0.0f)
				ConfigManager.previewScrollYPercent = scrollYPct;

			int boxWidth = 200;
			int spacing = 4;
			// Only the first maxRituels entries after sorting are drawn, so a limit of zero or
			// less draws no boxes.
			int maxRituels = Math.min(rituels.size(), maxRituelsAffiches);

			// -- Tri - utilise explicitement sortMode --
			if (sortMode == 1) {
				// sortMode 1 orders by rarity value derived from the entry color, highest first;
				// any other value orders by percent, highest first. The list returned by
				// getRituels is sorted in place on every frame.
				rituels.sort((a, b) -> Integer.compare(RituelManager.getRarityValue(b.color),
						RituelManager.getRarityValue(a.color)));
			} else {
				// Tri par progression
				rituels.sort((a, b) -> Integer.compare(RituelManager.getPercentFromRituel(b),
						RituelManager.getPercentFromRituel(a)));
			}

			for (int i = 0; i < maxRituels; i++) {
				RituelInfo rituel = rituels.get(i);
				int colorFinal = rituel.color;
				String titre = rituel.titre;

				String objectif = "";
				String progression = "";
				String categorie = "";
				String statut = "";
				String dateExpiration = "";
				int percent = 0;

				// A line is tested against the markers in order, and only the first branch it
				// matches runs. A later match of the same marker overwrites the earlier value.
				for (int j = 0; j < rituel.lore.size(); j++) {
					String line = rituel.lore.get(j);

					if (line.contains("ᴇxᴘɪʀᴇ")) {
						dateExpiration = line.trim();
					} else if (line.contains("ᴏʙᴊᴇᴄᴛɪꜰ :")) {
						if (line.contains("(") && line.contains("/") && line.contains(")")) {
							// A line ending in "(3/8)" yields the text "(3/8)" and 37 percent, capped
							// at 100. A failed parse leaves percent unchanged but keeps the text.
							progression = line.replaceAll(".*\\((\\d+)/(\\d+)\\).*", "($1/$2)");
							try {
								String[] parts = line.replaceAll(".*\\((\\d+)/(\\d+)\\).*", "$1,$2").split(",");
								int val = Integer.parseInt(parts[0]);
								int max = Integer.parseInt(parts[1]);
								percent = (max > 0) ? Math.min(100, (int) (100.0 * val / max)) : 0;
							} catch (Exception e) {
							}
						}
						// The objective is the line after the marker line. If the marker is the
						// last lore line, the objective stays empty and no objective row text is
						// drawn.
						if (j + 1 < rituel.lore.size()) {
							objectif = rituel.lore.get(j + 1).trim();
							if (objectif.contains("???"))
								objectif = "Objectif caché";
						}
					} else if (line.contains("Catégorie:")) {
						categorie = line.replace("拔 Catégorie:", "").trim();
					} else if (line.contains("Statut:")) {
						statut = line.replace("拔 Statut:", "").trim();
					}
				}

				// Without a parsed "(a/b)" progression, percent is all or nothing: 100 if the
				// status contains "terminé" in any letter case, else 0.
				if (progression.isEmpty()) {
					percent = statut.toLowerCase().contains("terminé") ? 100 : 0;
				}

				int titleHeight = textRenderer.field_2000;
				int boxHeaderHeight = 3;
				int barHeight = 4;
				// The box holds four rows plus the bar and 10 pixels of padding; with a
				// titleHeight of 9 it is 9*4+4+10 = 50 pixels tall.
				int contentHeight = titleHeight * 4 + barHeight + 10;
				int boxY = y;

				// --- Fond et bordure ---
				context.method_25294(x - 1, boxY - 1, x + boxWidth + 1, boxY + contentHeight + 1, 0x22000000);
				context.method_25294(x, boxY, x + boxWidth, boxY + contentHeight, colorBoxBg);
				context.method_49601(x, boxY, boxWidth, contentHeight, colorBoxBorder);

				int textX = x + 4;
				int curY = boxY + boxHeaderHeight;

				// --- Titre avec dégradé ---
				String titreAff = titre;
				// Text wider than boxWidth-8 is cut to boxWidth-12 so the appended ellipsis still
				// fits inside the box.
				if (textRenderer.method_1727(titreAff) > boxWidth - 8) {
					titreAff = textRenderer.method_27523(titreAff, boxWidth - 12) + "…";
				}

				// Effet dégradé sur le titre
				int titreOffset = 0;
				int textLength = titreAff.length();
				// Each character is drawn on its own in bold so its color can vary, and the x
				// offset advances by that character's width. Progress runs k/n, so 4 characters
				// get 0, 0.25, 0.5 and 0.75, and the last never fully reaches the lighter color.
				for (int k = 0; k < textLength; k++) {
					char c = titreAff.charAt(k);
					
					// Calcul de la couleur dégradée
					float progress = (float) k / textLength;
					int lighterColor = lightenColor(colorFinal, 0.3f);
					int gradientColor = interpolateColor(colorFinal, lighterColor, progress);
					
					class_2561 charText = class_2561.method_43470(String.valueOf(c))
						.method_27694(style -> style.method_10982(true));
					
					context.method_51439(textRenderer, charText, textX + titreOffset, curY, gradientColor, false);
					titreOffset += textRenderer.method_1727(String.valueOf(c));
				}
				curY += titleHeight + 2;

				// --- Objectif ---
				if (!objectif.isEmpty()) {
					String objectifAff = objectif;
					if (textRenderer.method_1727(objectifAff) > boxWidth - 8) {
						objectifAff = textRenderer.method_27523(objectifAff, boxWidth - 12) + "…";
					}
					context.method_51439(textRenderer,
							class_2561.method_43470(objectifAff).method_27694(style -> style.method_10978(true)),
							textX, curY, 0xFF2F2F2F, false);
				}
				// The row advance happens even without an objective, so the bar sits at the same
				// offset in every box.
				curY += titleHeight + 2;

				// --- Progression ---
				if (!progression.isEmpty()) {
					context.method_51439(textRenderer, class_2561.method_43470(progression), textX, curY, 0xFF555555,
							false);
				}
				curY += titleHeight + 2;

				// --- Barre de progression ---
				int barX = x + 4;
				int barY = curY;
				int barW = boxWidth - 8;
				// Below 50 percent uses the low color, 50 to 79 the mid color, and 80 or more the
				// full color.
				int barColor = (percent < 50) ? colorBarLow : ((percent < 80) ? colorBarMid : colorBarFull);
				context.method_25294(barX, barY, barX + barW, barY + barHeight, colorBarBg);
				// The fill is inset 1 pixel. With barW 192 and 37 percent, its right edge is
				// barX+70; at 0 percent it is empty.
				context.method_25294(barX + 1, barY + 1, Math.max(barX + 1, barX + (barW * percent / 100) - 1), barY + barHeight - 1, barColor);

				String percentTxt = percent + "%";
				// The label is right-aligned 2 pixels inside the bar's right end and starts one
				// pixel above the bar.
				context.method_51439(textRenderer, class_2561.method_43470(percentTxt),
						barX + barW - textRenderer.method_1727(percentTxt) - 2, barY - 1, 0xFF37474F, false);

				// --- Date d'expiration ---
				if (!dateExpiration.isEmpty()) {
					context.method_51439(textRenderer,
							class_2561.method_43470(dateExpiration).method_27694(style -> style.method_10978(true)),
							textX, barY + barHeight + 2, 0xff888888, false);
				}

				// The next box starts below this one plus spacing, so boxes stack downward from
				// the widget position.
				y = y + contentHeight + spacing;
			}
		}

		// --- Widget item/armure ---
		if (mc.field_1724 != null) {
			int xItem = hudItemX;
			// Item and armor Y settings are distances up from the bottom of the screen: hudItemY
			// 40 on a 540-high screen draws at y 500.
			int yItem = mc.method_22683().method_4502() - hudItemY;

			int xArmor = hudArmorX;
			int yArmor = mc.method_22683().method_4502() - hudArmorY;

			int iconSize = 16;

			if (showItemDura) {
				class_1799 held = mc.field_1724.method_6047();
				int[] customDura = getCustomDurabilityFromLore(held);

				// The readout is drawn only for a non-empty stack that is damageable, carries the
				// damage component, or has durability in its lore.
				if (!held.method_7960() && (held.method_7963() || held.method_57826(class_9334.field_49629)
						|| customDura != null)) {
					context.method_51427(held, xItem, yItem);
					// Current starts as max minus the stack's damage, is replaced by max minus the
					// component value when present, and lore numbers override both current and
					// max.
					int max = held.method_7936();
					int current = max - held.method_7919();
					if (held.method_57826(class_9334.field_49629)) {
						Integer dmg = held.method_57824(class_9334.field_49629);
						if (dmg != null)
							current = max - dmg;
					}
					if (customDura != null) {
						current = customDura[0];
						max = customDura[1];
					}
					// A max of -1 marks a lore count with no known maximum, so only the current
					// value is shown.
					String txt = (max == -1) ? String.valueOf(current) : (current + " / " + max);
					context.method_51439(mc.field_1772, class_2561.method_43470(txt), xItem + iconSize + 4, yItem + 4,
							0xFFEE_EEEE, false);
				}
			}

			if (showArmorDura) {
				String[] noms = { "Casque", "Plastron", "Jambières", "Bottes" };
				int yA = yArmor;
				// The first four entries of field_7548 are drawn as rows 18 pixels apart. An empty
				// or non-durable entry still draws its icon, with a gray dash in place of numbers.
				for (int i = 0; i < 4; i++) {
					class_1799 armor = mc.field_1724.method_31548().field_7548.get(i);
					int[] customDuraA = getCustomDurabilityFromLore(armor);

					if (!armor.method_7960() && (armor.method_7963() || armor.method_57826(class_9334.field_49629)
							|| customDuraA != null)) {

						int maxA = armor.method_7936();
						int currentA = maxA - armor.method_7919();

						if (armor.method_57826(class_9334.field_49629)) {
							Integer dmgA = armor.method_57824(class_9334.field_49629);
							if (dmgA != null)
								currentA = maxA - dmgA;
						}
						if (customDuraA != null) {
							currentA = customDuraA[0];
							maxA = customDuraA[1];
						}

						context.method_51427(armor, xArmor, yA);
						String txtA = (maxA == -1) ? String.valueOf(currentA) : (currentA + " / " + maxA);
						context.method_51439(mc.field_1772, class_2561.method_43470(txtA), xArmor + iconSize + 4,
								yA + 4, 0xFFEE_EEEE, false);
					} else {
						context.method_51427(armor, xArmor, yA);
						context.method_51439(mc.field_1772, class_2561.method_43470("-"), xArmor + iconSize + 4,
								yA + 4, 0xFF888888, false);
					}
					yA += iconSize + 2;
				}
			}

			// === HUD COMPTEUR DE LVLS ===
			if (ConfigManager.showLvlCounter) {
				int lvlSession = LvlCounterTracker.getSession();
				int lvlGlobal = LvlCounterTracker.getGlobal();

				// Position X/Y (en pourcentage de l'écran)
				int screenW = mc.method_22683().method_4486();
				int screenH = mc.method_22683().method_4502();

				// Same rule as the entry widget: a zero fraction falls back to the pixel setting
				// divided by the screen size.
				float xPct = (ConfigManager.hudLvlXPercent != 0.0f) ? ConfigManager.hudLvlXPercent : (float) ConfigManager.hudLvlX / screenW;
				float yPct = (ConfigManager.hudLvlYPercent != 0.0f) ? ConfigManager.hudLvlYPercent : (float) ConfigManager.hudLvlY / screenH;

				int x = (int) (xPct * screenW);
				int y = (int) (yPct * screenH);

				// Pour sauvegarde ultérieure si drag/resize :
				if (ConfigManager.hudLvlXPercent == 0.0f)
					ConfigManager.hudLvlXPercent = xPct;
				if (ConfigManager.hudLvlYPercent == 0.0f)
					ConfigManager.hudLvlYPercent = yPct;

				// Text and background colors switch when a session is running; the elapsed time is
				// appended only then.
				int colorSession = LvlCounterTracker.isSessionActive() ? 0xFF00BCD4 : 0xFF81C784;
				int colorGlobal = 0xFFB388FF; // Violet clair
				int boxW = 110;
				int boxH = 36;

				int bgSession = LvlCounterTracker.isSessionActive() ? 0xFF40C4FF : 0x88000000;
				context.method_25294(x - 4, y - 4, x + boxW + 4, y + boxH + 4, bgSession);
				context.method_49601(x - 4, y - 4, boxW + 8, boxH + 8, 0xFFB08850);

				// Texte session
				String sessionTxt = "🕒 Session : " + formatNumber(lvlSession);
				if (LvlCounterTracker.isSessionActive()) {
					int elapsed = LvlCounterTracker.getSessionElapsedSeconds();
					sessionTxt += "  [" + formatTime(elapsed) + "]";
				}
				context.method_51439(textRenderer, class_2561.method_43470(sessionTxt), x + 8, y + 6, colorSession,
						true);

				// Texte global
				String globalTxt = "🏆 Global : " + formatNumber(lvlGlobal);
				context.method_51439(textRenderer, class_2561.method_43470(globalTxt), x + 8, y + 20, colorGlobal,
						true);
			}
		}
	}

	// MÉTHODES POUR LE DÉGRADÉ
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
	
	private static int lightenColor(int color, float factor) {
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;
		
		r = Math.min(255, (int) (r + (255 - r) * factor));
		g = Math.min(255, (int) (g + (255 - g) * factor));
		b = Math.min(255, (int) (b + (255 - b) * factor));
		
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}

	/**
	 * Returns {current, max}, {current, -1} or null, taken from the first lore line that parses.
	 * Any exception during the scan is printed and yields null.
	 */
	private static int[] getCustomDurabilityFromLore(class_1799 stack) {
		try {
			// Essaie d'obtenir le component de lore de l'item
			class_9290 lore = stack.method_57824(class_9334.field_49632);
			if (lore != null) {
				for (class_2561 line : lore.comp_2400()) {
					String s = line.getString();
					// Recherche le motif "durabilité" suivi de "X/Y"
					if (s.toLowerCase().contains("durabilité") && s.contains("/")) {
						// Everything but digits and slashes is dropped, so "Durabilité : 120/500"
						// becomes "120/500". Lines that do not split into exactly two numbers are
						// skipped.
						String[] parts = s.replaceAll("[^0-9/]+", "").split("/");
						if (parts.length == 2) {
							try {
								int current = Integer.parseInt(parts[0].trim());
								int max = Integer.parseInt(parts[1].trim());
								return new int[]{current, max};
							} catch (NumberFormatException ignored) {}
						}
					}
					// Format "durabilités restantes"
					String sLower = s.trim().toLowerCase();
					// The count is the first space-separated token, so "350 durabilités restantes"
					// gives {350, -1}. If that token is not a number, the scan moves to the next
					// line.
					if (sLower.endsWith("durabilités restantes") || sLower.endsWith("durabilitées restantes")) {
						// Format attendu : "XXX durabilités restantes"
						String[] split = s.trim().split(" ");
						if (split.length > 0) {
							try {
								int current = Integer.parseInt(split[0]);
								return new int[]{current, -1}; // -1 = maximum inconnu
							} catch (NumberFormatException ignored) {}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[DEBUG LORE] Erreur : " + e);
		}
		return null;
	}

	// FORMATE LE NOMBRE EN K/M
	private static String formatNumber(int n) {
		// Division truncates: 1999 gives "1k" and 2500000 gives "2m". Each branch from 1000 to
		// 999999 gives the same whole-thousands form, and values below 1000, negatives included,
		// print unchanged.
		if (n >= 1_000_000)
			return (n / 1_000_000) + "m";
		if (n >= 100_000)
			return (n / 1_000) + "k";
		if (n >= 10_000)
			return (n / 1_000) + "k";
		if (n >= 1_000)
			return (n / 1_000) + "k";
		return String.valueOf(n);
	}

	// CHRONOMÈTRE DE SESSION
	private static String formatTime(int totalSeconds) {
		// 3725 seconds gives "1:02:05". Under an hour the hours are dropped, so 125 seconds gives
		// "02:05".
		int h = totalSeconds / 3600;
		int m = (totalSeconds % 3600) / 60;
		int s = totalSeconds % 60;
		if (h > 0)
			return String.format("%d:%02d:%02d", h, m, s);
		return String.format("%02d:%02d", m, s);
	}

}
