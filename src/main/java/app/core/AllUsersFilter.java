package app.core;

/**
 * Callback that takes no arguments and returns nothing.
 */
@FunctionalInterface
public interface AllUsersFilter {

	/**
	 * Takes no input and returns nothing; any outcome must go through side effects.
	 */
	void invoke();
}
