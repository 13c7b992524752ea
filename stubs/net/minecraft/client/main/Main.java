// Stand-in du jeu (Minecraft n'est pas servi ici) : charge le mod comme le ferait Fabric Loader, puis
// joue le rôle du client en lisant des commandes tapées, une par ligne, jusqu'à la fin de l'entrée.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.StubLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_370;
import net.minecraft.class_374;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_7439;
import net.minecraft.class_746;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public final class Main {
    private static final class_1041 WINDOW = new class_1041(854, 480, 2);
    private static final class_329 IN_GAME_HUD = new class_329();
    private static final class_634 NETWORK_HANDLER = new class_634(IN_GAME_HUD);
    private static final class_374 TOAST_MANAGER = new class_374();
    private static class_310 client;

    /**
     * The game's entry point parses launcher options and starts the client loop; this one only
     * takes an optional game folder, defaulting to run, then replays commands read line by line
     * from standard input.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        start(args.length > 0 ? args[0] : "run");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            run(line);
        }
    }

    // Le dossier du jeu devient le dossier courant, puis le mod est chargé et le joueur entre en jeu
    public static void start(String gameDir) throws Exception {
        System.setProperty("user.dir", new File(gameDir).getAbsolutePath());
        client = new class_310(WINDOW);
        StubLoader.load();
        client.field_1724 = new class_746();
    }

    public static void run(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.split(" ");
        switch (words[0]) {
            case "window" -> {
                WINDOW.setSize(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Double.parseDouble(args[2]));
                if (client.field_1755 != null) client.method_1507(client.field_1755);
            }
            case "give" -> client.field_1724.method_31548().field_7547.set(Integer.parseInt(args[0]), stack(rest));
            case "armor" -> client.field_1724.method_31548().field_7548.set(Integer.parseInt(args[0]), stack(rest));
            case "tick" -> {
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(args[0]); i > 0; i--) {
                    // Only the end-of-tick event fires here, with no world or input update; the
                    // game with Fabric API also fires a start-of-tick event each tick.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "render" -> {
                frame().lines.forEach(System.out::println);
                return;
            }
            case "key" -> {
                int code = Integer.parseInt(args[0]);
                if (client.field_1755 != null) client.field_1755.method_25404(code, 0, 0);
                else class_304.method_1420(code);
            }
            case "type" -> rest.chars().forEach(c -> {
                if (client.field_1755 != null) client.field_1755.method_25400((char) c, 0);
            });
            case "mouse" -> client.field_1729.method_1600(Double.parseDouble(args[0]), Double.parseDouble(args[1]));
            case "down", "up" -> client.field_1729.method_1601(words[0].equals("down"));
            case "title" -> IN_GAME_HUD.setTitle(class_2561.method_43470(rest));
            case "subtitle" -> IN_GAME_HUD.setSubtitle(class_2561.method_43470(rest));
            case "overlay" -> NETWORK_HANDLER.onGameMessage(new class_7439(class_2561.method_43470(rest), true));
            case "message" -> NETWORK_HANDLER.onGameMessage(new class_7439(class_2561.method_43470(rest), false));
            case "toast" -> TOAST_MANAGER.add(new class_370(class_2561.method_43470(rest)));
            case "" -> { }
            default -> System.out.println("Commande inconnue : " + line);
        }
        // Le jeu dessine une image après chaque autre entrée ; "render" l'affiche
        frame();
    }

    // Le HUD, puis l'écran ouvert par-dessus
    private static class_332 frame() {
        // A frame is built only on demand, once after every command other than render and once for
        // render, unlike the game, which renders continuously; the HUD callback always gets a tick
        // delta of 0.
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0f);
        class_437 screen = client.field_1755;
        double scale = WINDOW.method_4495();
        if (screen != null) {
            screen.method_25394(context, (int) (client.field_1729.method_1603() / scale), (int) (client.field_1729.method_1604() / scale), 0f);
        }
        return context;
    }

    // "<case> <item>[:<dégâts>/<max>] <nom> [| <ligne de lore>]..."
    private static class_1799 stack(String spec) {
        String[] words = spec.split(" ", 3);
        String[] item = words[1].split("[:/]");
        class_1799 stack = new class_1799(switch (item[0]) {
            case "air" -> class_1802.field_8162;
            case "paper" -> class_1802.field_8407;
            default -> new class_1792(item[0]);
        });
        if (item.length == 3) {
            stack.method_57379(class_9334.field_49629, Integer.parseInt(item[1]));
            stack.method_57379(class_9334.field_50072, Integer.parseInt(item[2]));
        }
        if (words.length > 2) {
            String[] parts = words[2].split("\\|");
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(parts[0].trim()));
            List<class_2561> lore = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) lore.add(class_2561.method_43470(parts[i].trim()));
            if (!lore.isEmpty()) stack.method_57379(class_9334.field_49632, new class_9290(lore));
        }
        return stack;
    }
}
