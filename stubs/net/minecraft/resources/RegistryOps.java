// Stand-in for the game's RegistryOps: decoding that carries the registries' holders.
package net.minecraft.resources;

import java.util.Map;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;

public class RegistryOps {
    private final Map<ResourceKey<?>, Holder<?>> holders;

    public RegistryOps(Map<ResourceKey<?>, Holder<?>> holders) {
        this.holders = holders;
    }

    public static <O, T> RecordCodecBuilder<O, Holder<T>> m_254866_(ResourceKey<T> key) {
        return new MapCodec<Holder<T>>() {
            @SuppressWarnings("unchecked")
            public Holder<T> decode(RegistryOps ops, JsonObject in) {
                Holder<?> holder = ops.holders.get(key);
                // A missing entry throws here; the game reports an error result.
                if (holder == null) throw new IllegalArgumentException("Missing registry entry " + key.location());
                return (Holder<T>) holder;
            }

            public void encode(Holder<T> value, JsonObject out) {}
        }.forGetter(o -> null);
    }
}
