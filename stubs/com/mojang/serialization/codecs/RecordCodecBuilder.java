// Stand-in for DataFixerUpper's RecordCodecBuilder: a field of a record codec, and the record codec itself.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.RegistryOps;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }

    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <C> C stable(C constructor) {
            return constructor;
        }

        public <T1> Group<O, Function<T1, O>> group(RecordCodecBuilder<O, T1> f1) {
            return new Group<>((c, v) -> c.apply((T1) v[0]), f1);
        }

        /**
         * Only one- and eight-field groups exist here, while DataFixerUpper's Instance offers
         * group for one to sixteen fields.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8> Group<O, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O>> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return new Group<>((c, v) -> c.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5],
                    (T7) v[6], (T8) v[7]), f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }

    public static final class Group<O, C> {
        private final BiFunction<C, Object[], O> call;
        private final RecordCodecBuilder<O, ?>[] fields;

        @SafeVarargs
        Group(BiFunction<C, Object[], O> call, RecordCodecBuilder<O, ?>... fields) {
            this.call = call;
            this.fields = fields;
        }

        public Codec<O> apply(Instance<O> instance, C constructor) {
            return new Codec<>() {
                public O decode(RegistryOps ops, JsonElement in) {
                    Object[] values = new Object[fields.length];
                    // The first field that fails to decode throws here, and a non-object input
                    // fails in Gson's getAsJsonObject; DataFixerUpper instead returns an error
                    // DataResult.
                    for (int n = 0; n < values.length; n++) values[n] = fields[n].field.decode(ops, in.getAsJsonObject());
                    return call.apply(constructor, values);
                }

                public JsonElement encode(O value) {
                    JsonObject out = new JsonObject();
                    for (RecordCodecBuilder<O, ?> f : fields) f.encodeInto(value, out);
                    return out;
                }
            };
        }
    }

    private void encodeInto(O value, JsonObject out) {
        field.encode(getter.apply(value), out);
    }
}
