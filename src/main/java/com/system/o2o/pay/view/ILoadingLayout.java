package com.system.o2o.pay.view;

/**
 * A view that exposes one of the State values below, accepts state changes and reacts to pull
 * progress through onPull.
 */
public interface ILoadingLayout {
	public enum State {
		/**
		 * When the UI is in a non-space state.
		 */
		NONE,
		
		/**
		 * When the UI is in a reset state.
		 */
		RESET,

		/**
		 * When the UI is in a state where pull up/down to refresh has begun.
		 */
		PULL_TO_REFRESH,

		/**
		 * When the UI is in a state where release up/down to will refresh.
		 */
		RELEASE_TO_REFRESH,

		/**
		 * When the UI is currently refreshing, caused by a pull gesture.
		 */
		REFRESHING,

		/**
		 * When the UI is currently refreshing, caused by a refresh gesture.
		 */
		@Deprecated
		LOADING,

		/**
		 * When the UI is no more data to refresh.
		 */
		NO_MORE_DATA
	}

	public State getState();

	/**
	 * Callers pass a State constant; LOADING is deprecated and REFRESHING should be used instead.
	 */
	public void setState(final State state);

	public void onPull(float scale);


	public int getContentSize();

}
