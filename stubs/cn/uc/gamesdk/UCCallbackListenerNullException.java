// Stand-in for the UC game SDK: thrown by a call that is given no listener.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {

	public UCCallbackListenerNullException() {
		super("callback listener is null");
	}
}
