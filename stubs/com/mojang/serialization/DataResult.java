// Stand-in for Mojang's DataFixerUpper codecs (host stub): a decoded value.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
    public static <R> DataResult<R> success(R r) { return new DataResult<>(Optional.of(r)); }
}
