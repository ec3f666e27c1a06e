// Stand-in for the UC game SDK's menu entry style: plain defaults, set by the caller.
package cn.uc.gamesdk.entity.view.style;

import android.graphics.Color;

public class ItemStyle {

	private int paddingLeft = 0;
	private int paddingRight = 0;
	private String normalIcon = null;
	private String selectedIcon = null;
	private String selectedBackground = null;
	private int normalTextColor = Color.BLACK;
	private int selectedTextColor = Color.BLUE;
	private String text = "";
	private float textSize = 12;

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public String getNormalIcon() {
		return normalIcon;
	}

	public void setNormalIcon(String normalIcon) {
		this.normalIcon = normalIcon;
	}

	public String getSelectedIcon() {
		return selectedIcon;
	}

	public void setSelectedIcon(String selectedIcon) {
		this.selectedIcon = selectedIcon;
	}

	public String getSelectedBackground() {
		return selectedBackground;
	}

	public void setSelectedBackground(String selectedBackground) {
		this.selectedBackground = selectedBackground;
	}

	public int getNormalTextColor() {
		return normalTextColor;
	}

	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
	}

	public int getSelectedTextColor() {
		return selectedTextColor;
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
}
