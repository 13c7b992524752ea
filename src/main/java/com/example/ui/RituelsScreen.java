/*
 * Read-only screen that lists each entry from RituelManager.getRituels() with its title and lore
 * lines, drawn directly in method_25394 with no widgets or scrolling.
 */
package com.example.ui;

import com.example.rituel.RituelInfo;
import com.example.rituel.RituelManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class RituelsScreen extends class_437 {
    public RituelsScreen() {
        super(class_2561.method_43470("Rituels détectés dans l'inventaire"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        // Layout runs on a single y: the title at 30, then for each ritual a gold title at x 20
        // and its lore at x 30, 12 px per line, with 10 px after each ritual.
        int y = 30;
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, y, 0xFFFFFF);
        y += 20;
        for (RituelInfo rituel : RituelManager.getRituels()) {
            context.method_27535(this.field_22793, class_2561.method_43470(rituel.titre), 20, y, 0xFFD700);
            y += 12;
            for (String line : rituel.lore) {
                context.method_27535(this.field_22793, class_2561.method_43470(line), 30, y, 0xFFFFFF);
                y += 12;
            }
            y += 10;
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while this list is open.
        return false;
    }
}
