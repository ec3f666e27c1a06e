// Stand-in for the UC game SDK's display helper: dp to pixels, and images bundled beside its classes.
package cn.uc.gamesdk.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class DisplayUtil {

	public static int dip2px(float dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static Drawable loadDrawable(String name) {
		if (name == null)
			return null;
		InputStream is = DisplayUtil.class.getResourceAsStream(name);
		if (is == null)
			return null;
		try {
			return Drawable.createFromStream(is, name);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
