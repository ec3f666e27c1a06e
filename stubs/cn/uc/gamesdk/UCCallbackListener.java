// Stand-in for the UC game SDK (not served by any registry): the listener its calls answer.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {

	void callback(int code, T data);
}
