/*
 * Builds one menu entry from an ItemStyle: a vertical inner container holding a 30dp icon above a
 * single-line label, added as the only child of this layout. The normal and selected colours and
 * drawables are read once at construction. applySelectedState later swaps between them.
 * setPieceWidth sizes the entry as a share of the shorter screen side and needs layout params to
 * be assigned first.
 */
package cn.uc.gamesdk.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.entity.view.style.ItemStyle;
import cn.uc.gamesdk.view.DisplayUtil;

import com.tencent.qqnbguc.uc.R;

public class MenuItemView extends LinearLayout {
	
	/**
	 * These resource ids are reused as view ids for the icon and label, so callers can find both
	 * children with findViewById.
	 */
	public static final int classNameRes = R.string.MIDLET_CLASS;
	public static final int appNameRes = R.string.app_name;

	private int normalTextColor; // 字的颜色
	private int selectedTextColor;
	private ImageView icon;
	private TextView label;
	private Drawable normalIcon;
	private Drawable selectedIcon;
	private LinearLayout container;
	private Context context;
	private Drawable selectedBackground;

	/**
	 * When positive, the container gets a fixed 60dp width instead of filling its parent; only the
	 * three-argument int constructor sets it before initViews runs.
	 */
	private int totalItems;

	public LinearLayout getContainer() {
		return container;
	}

	public MenuItemView(Context context, ItemStyle itemstyle) {
		this(context, itemstyle,0); 
	}

	public MenuItemView(Context context, ItemStyle itemstyle, int totalItems) {
		super(context);
		this.context = context;
		this.totalItems = totalItems;
		initViews(itemstyle);
	}

	/**
	 * totalItems is assigned only after initViews, so it is still zero during layout setup and the
	 * container keeps its fill-parent width.
	 */
	public MenuItemView(Context context, ItemStyle itemstyle, String catrgory) {
		super(context);
		this.context = context;
		initViews(itemstyle);
		this.totalItems=0;
	}
	public MenuItemView(Context context) {
		this(context,new ItemStyle());
	}

	private void initViews(ItemStyle itemstyle) {
		container = new LinearLayout(context);
		LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Left and right padding come from the style, while top (3dp) and bottom (1dp) are fixed.
		container.setPadding(DisplayUtil.dip2px(itemstyle.getPaddingLeft()), DisplayUtil.dip2px(3), DisplayUtil.dip2px(itemstyle.getPaddingRight()), DisplayUtil.dip2px(1));
		lLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		lLayoutParams.weight = 1;

		// For example, totalItems = 5 gives a 60dp container whatever the count.
		if(totalItems > 0)
			lLayoutParams.width = DisplayUtil.dip2px(60);
		
		container.setLayoutParams(lLayoutParams);
		container.setOrientation(LinearLayout.VERTICAL);
		// 初始化 缩略图
		icon = new ImageView(context);
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageLayoutParams.setMargins(0, DisplayUtil.dip2px(1), 0, 0);
		imageLayoutParams.width = DisplayUtil.dip2px(30);
		imageLayoutParams.height = DisplayUtil.dip2px(30);
		imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		icon.setLayoutParams(imageLayoutParams);
		icon.setId(R.string.MIDLET_CLASS);

		// All three drawables are loaded once here and reused on every selection toggle.
		normalIcon = DisplayUtil.loadDrawable(itemstyle.getNormalIcon());
		selectedIcon = DisplayUtil.loadDrawable(itemstyle.getSelectedIcon());
		selectedBackground = DisplayUtil.loadDrawable(itemstyle.getSelectedBackground());

		icon.setImageDrawable(normalIcon);

		container.addView(icon);

		// 初始化 标题
		label = new TextView(context);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.gravity = Gravity.CENTER;

		normalTextColor = itemstyle.getNormalTextColor();

		selectedTextColor = itemstyle.getSelectedTextColor();
		label.setTextColor(normalTextColor);
		label.setSingleLine(true);
		label.setText(itemstyle.getText());
		label.setLayoutParams(textLayoutParams);
		label.setTextSize(itemstyle.getTextSize());
		label.setId(R.string.app_name);
		container.addView(label);

		addView(container);
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getLabel() {
		return label;
	}

	/**
	 * The selected background goes on this outer view, not on the container; deselecting sets it
	 * to null, which drops any background set earlier.
	 */
	public void applySelectedState(boolean isSelected) {
		if (isSelected) {
			label.setTextColor(selectedTextColor);
			icon.setImageDrawable(selectedIcon);
			this.setBackgroundDrawable(selectedBackground);
		} else {
			label.setTextColor(normalTextColor);
			icon.setImageDrawable(normalIcon);
			this.setBackgroundDrawable(null);
		}
	}
	

	/**
	 * Returns the shorter screen side in pixels, e.g. 720 for a 720x1280 display.
	 */
	private int getMinScreenSize(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels; 
	
	}
	
	/**
	 * With piece 4 on a 720px side each entry is 180px; integer division truncates (720/7 = 102),
	 * and piece ≤ 0 is ignored, avoiding division by zero.
	 */
	public void setPieceWidth(int piece){
		if(piece > 0)
		getLayoutParams().width = getMinScreenSize()/piece;
	}
}
