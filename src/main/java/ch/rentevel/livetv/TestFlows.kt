/*
 * Builds a lazy sequence that sleeps 100 ms on the calling thread before yielding each of 1, 2 and
 * 3, then prints them.
 */
package ch.rentevel.livetv

import kotlin.sequences.Sequence
import kotlin.sequences.sequence

class TestFlows {

    fun foo(): Sequence<Int> = sequence { // sequence builder
        for (i in 1..3) {
            Thread.sleep(100)
            yield(i) // yield next value
        }
    }

    fun main() {
        foo().forEach { value -> println(value) }
    }
}
