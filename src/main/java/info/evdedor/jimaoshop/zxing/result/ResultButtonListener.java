/*
 * A click listener bound to one button position. It forwards that fixed index to
 * handleButtonPress, so one handler can serve all its buttons.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.view.View;

/**
 * 结果按钮的点击：交给处理器执行第index个按钮的动作。
 */
public final class ResultButtonListener implements View.OnClickListener {
	private final ResultHandler resultHandler;
	private final int index;

	public ResultButtonListener(ResultHandler resultHandler, int index) {
		this.resultHandler = resultHandler;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		resultHandler.handleButtonPress(index);
	}
}
