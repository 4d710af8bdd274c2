/*
 * Predicate that passes only non-null objects, for use in RxJava filter steps.
 */
package ch.rentevel.common.rx;

import io.reactivex.functions.Predicate;

public class RxNotNullFilter implements Predicate<Object> {
    @Override
    public boolean test(Object o) {
        return o != null;
    }
}
