// Stand-in for the UC game SDK: the orientation of its screens.
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
