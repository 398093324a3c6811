package com.allevan.android.goevent.root;

/**
 * Runs once the pub view has faded out, and lets the controller go on from STATE_PUB_FADE.
 */
final class PubFadeEndTask implements Runnable {

	private RootStateController controller;

	PubFadeEndTask(RootStateController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.processState();
	}
}
