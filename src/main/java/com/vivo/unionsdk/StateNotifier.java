package com.vivo.unionsdk;

/** Tells the host app the state of the SDK's task; the host hands in its listener. */
public class StateNotifier {
	private static final StateNotifier INSTANCE = new StateNotifier();
	private StateListener listener;

	public interface StateListener {
		void onStateChanged(int state);
	}

	public static StateNotifier getInstance() {
		return INSTANCE;
	}

	/**
	 * Only one listener is kept: a new one replaces the previous, and null turns notifications
	 * off.
	 */
	public void setListener(StateListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs on the caller's thread. A state sent while no listener is set is dropped, not queued.
	 */
	public void notifyState(int state) {
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}
}
