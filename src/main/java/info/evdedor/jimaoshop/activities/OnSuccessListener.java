/*
 * Callback with a single no-argument method, called when an operation completes successfully.
 */
package info.evdedor.jimaoshop.activities;

public interface OnSuccessListener {
	/**
	 * 成功完成时调用
	 */
	void onSuccess();
}
