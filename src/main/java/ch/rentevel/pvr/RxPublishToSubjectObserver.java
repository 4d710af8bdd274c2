/*
 * Relays Boolean values from an upstream stream into a shared PublishSubject and dismisses the
 * given dialog when the upstream completes or fails. Completion also completes the subject and
 * disposes this observer.
 */
package ch.rentevel.pvr;

import androidx.fragment.app.DialogFragment;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

class RxPublishToSubjectObserver extends DisposableObserver<Boolean> {

	private final DialogFragment dialog;
	private final PublishSubject<Boolean> subject;

	RxPublishToSubjectObserver(PublishSubject<Boolean> subject, DialogFragment dialog) {
		this.dialog = dialog;
		this.subject = subject;
	}

	@Override
	public void onComplete() {
		dialog.dismiss();
		subject.onComplete();
		dispose();
	}

	@Override
	public void onError(Throwable e) {
		// Once onComplete has disposed this observer, any later error is dropped.
		if (isDisposed()) {
			return;
		}
		// The error reaches the subject only while it has subscribers; otherwise only the dialog
		// is dismissed and the subject is left open.
		if (subject.hasObservers()) {
			subject.onError(e);
		}
		dialog.dismiss();
	}

	@Override
	public void onNext(Boolean value) {
		subject.onNext(value);
	}
}
