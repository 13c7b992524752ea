// Stand-in du jeu (Minecraft n'est pas servi ici) : une pile d'items et ses composants.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * An empty stack here means only an air item, since there is no count; the game's stack is
     * also empty when its count is zero or less.
     */
    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    // Nom personnalisé, sinon l'identifiant de l'item
    public class_2561 method_7964() {
        class_2561 name = method_57824(class_9334.field_49631);
        return name != null ? name : class_2561.method_43470(item.toString());
    }

    public boolean method_7963() {
        return method_57826(class_9334.field_50072) && method_57826(class_9334.field_49629);
    }

    public int method_7936() {
        Integer max = method_57824(class_9334.field_50072);
        return max != null ? max : 0;
    }

    public int method_7919() {
        Integer damage = method_57824(class_9334.field_49629);
        return damage != null ? damage : 0;
    }
}
