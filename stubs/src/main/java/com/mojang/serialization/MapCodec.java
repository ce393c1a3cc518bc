// Stand-in for DataFixerUpper's MapCodec: decodes one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public A decode(JsonElement input) {
        if (input == null || !input.isJsonObject()) throw new IllegalArgumentException("Not a JSON object: " + input);
        JsonElement value = input.getAsJsonObject().get(name);
        if (value == null) throw new IllegalArgumentException("Missing field \"" + name + "\"");
        try {
            return codec.parse(value);
        } catch (IllegalArgumentException e) {
            // Prefixing the field name gives a nested error its path, e.g. "wrapped_source: type: ...".
            throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
        }
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
