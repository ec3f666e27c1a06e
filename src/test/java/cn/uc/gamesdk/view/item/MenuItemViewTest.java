/*
 * Checks MenuItemView under Robolectric. An item built from an ItemStyle shows its text and
 * switches its text colour and background with its selected state. setPieceWidth sizes the item
 * from the shorter screen side.
 */
package cn.uc.gamesdk.view.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.entity.view.style.ItemStyle;

import com.tencent.qqnbguc.uc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuItemViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void itemSwitchesSelectedLook() {
		ItemStyle style = new ItemStyle();
		style.setText("Pay");
		style.setNormalTextColor(Color.BLACK);
		style.setSelectedTextColor(Color.RED);
		style.setSelectedBackground("selected.png");
		MenuItemView item = new MenuItemView(context, style);
		// The label and a second child are found under R.string ids, so the view is expected to
		// assign those ids to them.
		TextView label = item.findViewById(R.string.app_name);
		assertNotNull(item.findViewById(R.string.MIDLET_CLASS));
		assertEquals("Pay", label.getText().toString());
		assertEquals(Color.BLACK, label.getCurrentTextColor());
		// Selected gives red text and a background from the selected image; unselected returns to
		// black text and no background.
		item.applySelectedState(true);
		assertEquals(Color.RED, label.getCurrentTextColor());
		assertNotNull(item.getBackground());
		item.applySelectedState(false);
		assertEquals(Color.BLACK, label.getCurrentTextColor());
		assertNull(item.getBackground());
	}

	@Test
	public void pieceWidthSplitsShorterScreenSide() {
		MenuItemView item = new MenuItemView(context);
		// Adding the item to a LinearLayout gives it layout params for setPieceWidth to change.
		new LinearLayout(context).addView(item, new LinearLayout.LayoutParams(50, 10));
		int shorter = Math.min(context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels);
		// Four pieces give a width of shorter/4, for example 80 on a 320-pixel side; a count of 0
		// leaves that width as it was.
		item.setPieceWidth(4);
		assertEquals(shorter / 4, item.getLayoutParams().width);
		item.setPieceWidth(0);
		assertEquals(shorter / 4, item.getLayoutParams().width);
	}
}
