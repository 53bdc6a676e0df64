// Stand-in for the game's registries: entries by name, one registry per key, and codecs that dispatch on "type".
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    public final Map<String, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>());
    }

    public static <T> Codec<T> dispatch(ResourceKey<? extends Registry<Codec<? extends T>>> key,
                                        Function<T, Codec<? extends T>> codecOf) {
        Registry<Codec<? extends T>> codecs = get(key);
        return new Codec<>() {
            public T decode(RegistryOps ops, JsonElement in) {
                String type = in.getAsJsonObject().get("type").getAsString();
                Codec<? extends T> codec = codecs.entries.get(type);
                // An unknown type throws here; the game's registry codec returns an error result
                // instead.
                if (codec == null) throw new IllegalArgumentException("Unknown type " + type + " in " + key.location());
                return codec.decode(ops, in);
            }

            @SuppressWarnings("unchecked")
            public JsonElement encode(T value) {
                Codec<T> codec = (Codec<T>) codecOf.apply(value);
                JsonObject out = new JsonObject();
                codecs.entries.forEach((name, c) -> {
                    if (c == codec) out.addProperty("type", name);
                });
                codec.encode(value).getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
                return out;
            }
        };
    }
}
