package com.vivo.unionsdk.plugin;

import android.content.Context;

/** The task run when the game-service app is missing or too old: it reports state 4. */
public class DefaultTask extends BaseTask {
	public DefaultTask(Context context, String tag, int taskId, Callback callback) {
		super(context, tag, taskId, callback);
	}

	/**
	 * Its only action is to report state 4. A null callback makes it a no-op.
	 */
	@Override
	public void execute() {
		if (callback != null)
			callback.onResult(4);
	}
}
