// Stand-in de Fabric Loader et du tissage Mixin (les vrais ne sont pas servis ici) : lit fabric.mod.json,
// tisse en tête de méthode les @Inject(at = @At("HEAD")) des mixins, puis lance le point d'entrée client.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class StubLoader {
    private record Handler(Object mixin, Method method) {}

    // "classe cible#méthode" -> handlers tissés en tête
    private static final Map<String, List<Handler>> HEAD_HANDLERS = new HashMap<>();
    private static final ClassLoader LOADER = StubLoader.class.getClassLoader();

    public static void load() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        System.out.println("[Fabric] Mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            weave(read(config.getAsString()));
        }
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            System.out.println("[Fabric] Point d'entrée client : " + entrypoint.getAsString());
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    // Appelé en tête des méthodes cibles du jeu : chaque handler tissé, avec un CallbackInfo
    public static void head(Object target, String method, Object... args) {
        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
        // The CallbackInfo is always built with false, so cancellable = true on an @Inject is
        // ignored here, unlike Mixin, where that attribute sets whether the handler may cancel the
        // call.
        handlerArgs[args.length] = new CallbackInfo(method, false);
        for (Handler handler : HEAD_HANDLERS.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
            try {
                handler.method().invoke(handler.mixin(), handlerArgs);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JsonObject read(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(LOADER.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @SuppressWarnings("unchecked")
    private static void weave(JsonObject config) throws Exception {
        for (JsonElement name : config.getAsJsonArray("client")) {
            String className = config.get("package").getAsString() + "." + name.getAsString();
            ClassNode node = new ClassNode();
            try (InputStream in = LOADER.getResourceAsStream(className.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            // @Mixin n'est gardée que dans le fichier de classe : on la lit avec ASM
            String target = ((List<Type>) value(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;", "value")).get(0).getClassName();
            Class<?> mixinClass = Class.forName(className);
            Object mixin = mixinClass.getDeclaredConstructor().newInstance();
            for (MethodNode method : node.methods) {
                List<AnnotationNode> at = (List<AnnotationNode>) value(method.visibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;", "at");
                // Only HEAD injections are registered. Unlike Mixin, injections at other points
                // such as TAIL or RETURN are skipped without error.
                if (at == null || !"HEAD".equals(value(at, "Lorg/spongepowered/asm/mixin/injection/At;", "value"))) continue;
                // The handler is picked by name alone, taking the first method found. Mixin
                // instead resolves the handler from the annotated method itself.
                Method handler = Arrays.stream(mixinClass.getDeclaredMethods()).filter(m -> m.getName().equals(method.name)).findFirst().orElseThrow();
                handler.setAccessible(true);
                for (String targetMethod : (List<String>) value(method.visibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;", "method")) {
                    // Comme Mixin : le handler prend les paramètres de la cible, puis le CallbackInfo, sinon le jeu ne démarre pas
                    Class<?>[] params = Arrays.copyOf(handler.getParameterTypes(), handler.getParameterCount() - 1);
                    Arrays.stream(Class.forName(target).getDeclaredMethods())
                        .filter(m -> m.getName().equals(targetMethod) && Arrays.equals(m.getParameterTypes(), params)).findFirst()
                        .orElseThrow(() -> new IllegalStateException("Signature d'injection invalide : " + className + "." + method.name + " -> " + target + "#" + targetMethod));
                    HEAD_HANDLERS.computeIfAbsent(target + "#" + targetMethod, k -> new ArrayList<>()).add(new Handler(mixin, handler));
                }
            }
            System.out.println("[Mixin] " + className + " -> " + target);
        }
    }

    // La valeur d'un élément de la première annotation du type donné, ou null
    private static Object value(List<AnnotationNode> annotations, String desc, String key) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (!annotation.desc.equals(desc) || annotation.values == null) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
