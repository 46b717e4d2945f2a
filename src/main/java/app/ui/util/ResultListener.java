/*
 * Callbacks for an error given as a type string, a dismissal, or a result with an int type and
 * string data.
 */
package app.ui.util;

/**
 * 获得结果的监听器.
 */
public interface ResultListener {
	
	public void onError(String type);
	public void onDismiss();
	public void onResult(int type, String data);
}
