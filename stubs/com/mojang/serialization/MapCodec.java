// Stand-in for DataFixerUpper's MapCodec: reads and writes one field of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.RegistryOps;

public interface MapCodec<A> {
    A decode(RegistryOps ops, JsonObject in);

    void encode(A value, JsonObject out);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
