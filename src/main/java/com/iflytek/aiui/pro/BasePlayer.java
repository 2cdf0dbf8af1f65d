/*
 * Base class for players: it holds the PlayerListener that receives start, progress, ready,
 * completion, error and release callbacks, defines the PlayerState values a player moves through,
 * and gives subclasses a lock object to synchronize on.
 */
package com.iflytek.aiui.pro;

public abstract class BasePlayer {

	public enum PlayerState {
		STATE_INITED, STATE_STARTED, STATE_STOPPED, STATE_PLAYING, STATE_PAUSED, STATE_RELEASED
	}

	/**
	 * 回调函数接口
	 */
	public interface PlayerListener {
		void onStart();
		void onProgress(int currentBytes, int totalBytes, int currentTime);
		void onError(int errorType, String message);
		void onReady(boolean playing);
		void onComplete();
		void onRelease();
	}

	protected PlayerListener listener;
	
	protected Object lock = new Object();
	
	public BasePlayer(PlayerListener listener) {
		this.listener = listener;
	}

	protected void setState(PlayerState stat) {
		synchronized (lock) {
			
		}
	}
}
