// Stand-in for Mojang's DataFixerUpper codecs (host stub): a decoded value or an error.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, String error) {
    public static <R> DataResult<R> success(R r) { return new DataResult<>(Optional.of(r), null); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(Optional.empty(), message); }
}
