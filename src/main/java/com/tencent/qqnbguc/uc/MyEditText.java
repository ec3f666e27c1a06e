/*
 * An EditText subclass that adds nothing but a constructor taking a context.
 */
package com.tencent.qqnbguc.uc;

import android.content.Context;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}
}
