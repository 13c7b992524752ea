// Stand-in de Fabric API (le vrai n'est pas servi ici) : une liste d'écouteurs que le jeu déclenche.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    // Appelle chaque écouteur, dans l'ordre d'enregistrement
    public T invoker() {
        return invokerFactory.apply(listeners);
    }
}
