// Stand-in for DataFixerUpper's Codec: decodes a value from Gson JSON (nothing in the project encodes).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = input -> value(input, "a string", e -> e.isString() ? e.getAsString() : null);

    // Throws IllegalArgumentException when the input does not fit.
    A parse(JsonElement input);

    static <A> Codec<A> unit(A value) {
        return input -> value;
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    // The chosen codec reads the whole object, type field included.
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        MapCodec<A> key = fieldOf(typeKey);
        return input -> {
            A id = key.decode(input);
            Codec<? extends E> chosen = codec.apply(id);
            if (chosen == null) throw new IllegalArgumentException("Unknown type \"" + id + "\"");
            return chosen.parse(input);
        };
    }

    private static <V> V value(JsonElement input, String kind, Function<JsonPrimitive, V> read) {
        V value = input != null && input.isJsonPrimitive() ? read.apply(input.getAsJsonPrimitive()) : null;
        if (value != null) return value;
        throw new IllegalArgumentException("Not " + kind + ": " + input);
    }
}
