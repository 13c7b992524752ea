/*
 * Keeps two tallies of level events. The global one is stored in ConfigManager and saved on each
 * change. The session one is held in memory and only grows while a session is running.
 * startSession clears the session count and records the start time. stopSession ends counting but
 * leaves the count readable.
 */
package com.example.hud;

import com.example.config.ConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LvlCounterTracker {
    private static int sessionCounter = 0;
    private static boolean sessionActive = false;
    private static long sessionStartTime = 0L;

    /**
     * The global count rises on every call, whether or not a session is active, and each call
     * triggers a config save.
     */
    public static void increment() {
        if (sessionActive)
            sessionCounter++;
        ConfigManager.lvlCounter++;
        ConfigManager.saveConfig(); // Sauvegarde immédiate à chaque event
    }

    public static int getSession() {
        return sessionCounter;
    }

    public static int getGlobal() {
        return ConfigManager.lvlCounter;
    }

    public static void resetGlobal() {
        ConfigManager.lvlCounter = 0;
        ConfigManager.saveConfig();
    }

    public static void startSession() {
        sessionCounter = 0;
        sessionActive = true;
        sessionStartTime = System.currentTimeMillis();
    }

    public static void stopSession() {
        sessionActive = false;
        sessionStartTime = 0L;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    /**
     * Measured from the wall clock and truncated to whole seconds; it is 0 whenever no session is
     * running.
     */
    public static int getSessionElapsedSeconds() {
        if (sessionActive && sessionStartTime > 0L)
            return (int) ((System.currentTimeMillis() - sessionStartTime) / 1000L);
        return 0;
    }

}
