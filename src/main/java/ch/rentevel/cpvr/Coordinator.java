package ch.rentevel.cpvr;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Runs a multi-step flow for one broadcast. start() returns the stream the result of the flow is
 * pushed to; dispose() cancels pending work.
 */
public interface Coordinator {

    BehaviorSubject<Boolean> start();

    void dispose();
}
