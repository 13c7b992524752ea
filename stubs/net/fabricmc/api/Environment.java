// Stand-in de Fabric Loader (le vrai n'est pas servi ici) : marque le code propre à un côté.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
