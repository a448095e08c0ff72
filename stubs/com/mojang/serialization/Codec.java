// Stand-in for Mojang's DataFixerUpper codecs (host stub): decodes a value from serialized data.
package com.mojang.serialization;

import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** A codec that ignores its input and always gives the supplied value. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return DataResult.success(value.get()); }
        };
    }
}
