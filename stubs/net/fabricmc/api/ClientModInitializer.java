// Stand-in de Fabric Loader (le vrai n'est pas servi ici) : point d'entrée client d'un mod.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
