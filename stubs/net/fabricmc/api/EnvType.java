// Stand-in de Fabric Loader (le vrai n'est pas servi ici) : côté client ou serveur.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
