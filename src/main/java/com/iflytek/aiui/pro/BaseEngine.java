/*
 * Base class for engines driven by start and stop that report progress, data, results and errors
 * through the one EngineListener given at construction; subclasses set the running flag that
 * isRunning reads.
 */
package com.iflytek.aiui.pro;

import android.os.Bundle;

public abstract class BaseEngine {

	/**
	 * 回调函数接口
	 */
	public interface EngineListener {
		void onStart();

		void onError(int errorType, String message);

		void	onResult(byte[] data, int size, Bundle bundle);

		void	onData(int resultType, byte[] data, int size, Bundle bundle);
		
		void	onStop();
		
		void	onFinish();
	}

	protected EngineListener listener;

	protected boolean	running;
	
	public BaseEngine(EngineListener listener) {
		this.listener = listener;
	}

	public boolean isRunning() {
		return running;
	}
	
	public abstract void start();
	
	public abstract int getState();

    public abstract void stop();
}
