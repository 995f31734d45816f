package info.evdedor.jimaoshop.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 表单输入框。Its label comes from the layout (android:hint); in Java it is used as a plain
 * EditText.
 */
public class LabeledEditText extends EditText {

	public LabeledEditText(Context context) {
		super(context);
	}

	public LabeledEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LabeledEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
