// Stand-in for DataFixerUpper's Codec: decodes a value from JSON and encodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.RegistryOps;

public interface Codec<A> {
    A decode(RegistryOps ops, JsonElement in);

    JsonElement encode(A value);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public A decode(RegistryOps ops, JsonObject in) {
                // A missing key throws here; DataFixerUpper instead returns an error DataResult.
                if (!in.has(name)) throw new IllegalArgumentException("No key " + name + " in " + in);
                return Codec.this.decode(ops, in.get(name));
            }

            public void encode(A value, JsonObject out) {
                out.add(name, Codec.this.encode(value));
            }
        };
    }
}
