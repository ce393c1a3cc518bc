// Stand-in for DataFixerUpper's Applicative: combines App values with a function (what Products.apply needs).
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface Applicative<F extends K1> {
    <A, R> App<F, R> map(Function<? super A, ? extends R> function, App<F, A> a);

    <A, B, R> App<F, R> apply2(BiFunction<A, B, R> function, App<F, A> a, App<F, B> b);
}
