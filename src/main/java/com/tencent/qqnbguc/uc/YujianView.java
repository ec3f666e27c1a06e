/*
 * A GL surface that runs a game through the YujianLib object passed to setYujianLib, which
 * installs the renderer and so must be called before the surface is used. The renderer starts the
 * game once the first landscape size is known, resumes it after the surface is recreated, and
 * calls gameFrame at a rate paced toward 20 frames per second. Touches become either pinch
 * scale-up or scale-down events, or plain motion events whose coordinates are divided back to the
 * design resolution. Alt and Shift state is tracked, and volume and search keys get the default
 * handling.
 */
package com.tencent.qqnbguc.uc;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tencent.qqyujian.YujianLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class YujianView extends GLSurfaceView {
	private static final long NANOSECONDSPERSECOND = 1000000000L;
	private static final long NANOSECONDSPERMILLISECOND = 1000000L;
	private static final long FPS = 20;
	/**
	 * 1,000,000,000 / 20 = 50,000,000 ns, a 50 ms budget per frame.
	 */
	private static long animationInterval = NANOSECONDSPERSECOND / FPS;
	
	public static final int TOUCH_INTERVAL = 0;
	
	public static final float MIN_SCALE = 1.0f;
	public static final float MAX_SCALE = 4.0f;
	
	public static final float ZOOM = 1.5f;
	public static final int GROW = 0;
	public static final int SHRINK = 1;
	
	static int i = 0;
	
	float xPre;
	float yPre;
	float xCur;
	float yCur;
	float xSec;
	float ySec;
	float distCur;
	/**
	 * Finger distance from the previous two-finger move; -1 means there is no earlier reading, so
	 * the next move yields no delta.
	 */
	float distPre = -1;
	float distDelta;
	
	
	private int resHeight;
	private int resWidth;
	
    private boolean mGameResume;
    private boolean mGameInit;
    private boolean mGameMode;
    
    private boolean mAltKeyPressed;
    private boolean mShiftKeyPressed;
    
    long mLastGestureTime;
    int mTouchSlop;
    
    /**
     * Surface size divided by the design size, set once at startup and used to map touches back to
     * design coordinates.
     */
    private float mScale;
    private float mScaleY;
    
	private int mWidth;
	private int mHeight;
	/**
	 * Set once a pinch step is sent; while set, plain motion events are swallowed until the next
	 * finger-down clears it.
	 */
	private boolean								mPinchPressed = false;
    	
    private class YujianRenderer implements Renderer {

		@Override
		public void onDrawFrame(GL10 gl) {    	
			long now = System.nanoTime();
			long interval = now - last;
			
			// onSurfaceCreated sets this flag after the game is started, so gameResume runs on the
			// GL thread before the next frame.
			if (mGameResume) {
	                    mGameResume = false;
	                    mYujianLib.gameResume();
			}

			// only render once the surface size is known
			if (mWidth != 0 && mHeight != 0) {
				mYujianLib.gameFrame();
			}
			
			// When the frame finished early, the thread sleeps off the rest of the frame budget.
			if( interval < animationInterval ) 
			try {
					// throttle to the target frame interval
				 	Thread.sleep((animationInterval - interval) * 2 / NANOSECONDSPERMILLISECOND);
				} catch (Exception e) { }
			last = now;

		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {	
			// Portrait sizes are ignored, so only w >= h records a size and can start the game.
			if (w >= h) {
				mWidth = w;
				mHeight = h; 
                
				if (!mGameInit) {

					// Runs once; for example, a 1280x720 surface with a 640x360 design gives
					// scales of 2.0 and 2.0.
					mScale = (float)mWidth / resWidth;	
					mScaleY = (float)mHeight / resHeight;	
					mYujianLib.gameStartup(resWidth, resHeight, mScale, mScaleY);
					mGameInit = true;
				}				

				last = System.nanoTime();
			}					
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	            // On the first creation nothing happens here, and startup waits for
	            // onSurfaceChanged.
	            if (mGameInit) {
	                mGameResume = true;
	            }
		}

    }
    
	YujianView(Context context) {
		super(context);
		init();
	}

	public YujianView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// RGB565, no alpha, depth or stencil buffer
		setEGLConfigChooser(5, 6, 5, 0,  0, 0);
		init();

	}
	
	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}
	
	 private boolean weWantThisKeyCode(int keyCode) {
	    	boolean result = false;
	    	// False only for volume up, volume down and search, which then skip the modifier
	    	// tracking.
	    	if ((keyCode != KeyEvent.KEYCODE_VOLUME_UP)
	    	   &&(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
	    	   &&(keyCode != KeyEvent.KEYCODE_SEARCH)) {
	    		result = true;
	    	}
	    	return result;
	    }    

    @Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// A release while the activity's text field has focus only signals a text change and sends
		// no motion event.
		if (event.getAction() == MotionEvent.ACTION_UP && ActivityMain.s_textField !=null && ActivityMain.s_textField.isFocused()) {
			mYujianLib.textChanged();
		}
		else {
			// Masking strips the pointer-index bits, so secondary-pointer down and up events fall
			// to the default case.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					// Each press or release clears the distance reading, so a new pinch starts
					// without a stale delta.
					distPre = -1;
					mLastGestureTime = SystemClock.uptimeMillis();
	    			if(mPinchPressed && action == MotionEvent.ACTION_DOWN)
	    				mPinchPressed = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getPointerCount() > 1) {
						xCur = event.getX(0);
						yCur = event.getY(0);
						xSec = event.getX(1);
						ySec = event.getY(1);
						distCur = (float )Math.sqrt(Math.pow(xSec - xCur, 2) + Math.pow(ySec - yCur, 2));
						distDelta = 0;
						// The first two-finger move only records the distance, and deltas start
						// with the next move.
						if (distPre > -1) {
							distDelta = distCur - distPre;
						}
						long now = SystemClock.uptimeMillis();
						mTouchSlop = ViewConfiguration.getTouchSlop();
						// Example, if the slop were 8: a distance going from 100 to 120 gives a
						// delta of 20 and a scale-up, 100 to 85 gives -15 and a scale-down, and
						// 100 to 104 sends nothing.
						if (Math.abs(distDelta) > ViewConfiguration.getTouchSlop()) {
	    					mLastGestureTime = 0;
	    					// 2: the finger distance did not change
	    					int gesture = distDelta > mTouchSlop ? GROW : distCur == distPre ? 2 : SHRINK;
							switch (gesture) {
								case GROW:
									// pinch out: scale up
									mYujianLib.motionEvent(0, YujianLib.Touch_Pinch_ScaleUp, 0, 0, 0, 0, 0);
									mPinchPressed = true;
									break;
								case 2:
									break;
								case SHRINK:
									// pinch in: scale down
									mYujianLib.motionEvent(0, YujianLib.Touch_Pinch_ScaleDown, 0, 0, 0, 0, 0);
									mPinchPressed = true;
									break;								
							}
							mLastGestureTime = now;
							xPre = xCur;
							yPre = yCur;
							distPre = distCur;
							// Returning here keeps the pinch move from also being forwarded as a
							// plain motion event.
							return true;
						}
						xPre = xCur;
						yPre = yCur;
						distPre = distCur;
					}
					break;
				default:
					break;				
			}
			
  			if(mPinchPressed) return true;
  			
  			// Screen coordinates are mapped to design coordinates; at scale 2.0, a touch at x=600
  			// reaches the game as 300.
  			if (mScale != 1.0f || mScaleY != 1.0f) {
  				x /= mScale;
  				y /= mScaleY;
  			}
  			
			// The unmasked action, pointer bits included, is passed to the game.
			mYujianLib.motionEvent(
						event.getEventTime(),
						event.getAction(),
						x,
						y,
						event.getPressure(),
						event.getSize(),
						event.getDeviceId());
		
		}
		return true;
	}	


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	if (weWantThisKeyCode(keyCode)==false) {
    		result = super.onKeyDown(keyCode, event);
    	}
    	else {
	        switch (keyCode) {
		        case KeyEvent.KEYCODE_ALT_LEFT:
		        case KeyEvent.KEYCODE_ALT_RIGHT:
		            mAltKeyPressed = true;
		            break;

		        case KeyEvent.KEYCODE_SHIFT_LEFT:
		        case KeyEvent.KEYCODE_SHIFT_RIGHT:
		            mShiftKeyPressed = true;
		            break;
		    }
    		result = super.onKeyDown(keyCode, event);
    	}
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean result;
    	if (weWantThisKeyCode(keyCode)==false) {
    		result = super.onKeyUp(keyCode, event);
    	}
    	else {
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_ALT_LEFT:
	            case KeyEvent.KEYCODE_ALT_RIGHT:
	                mAltKeyPressed = false;
	                break;

	            case KeyEvent.KEYCODE_SHIFT_LEFT:
	            case KeyEvent.KEYCODE_SHIFT_RIGHT:
	                mShiftKeyPressed = false;
	                break;
	        }
    		// On release, keys this view handles are reported as consumed and never reach the
    		// default handling.
    		result = true;
    	}
    	return result;
    }    
    
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Trackball events are consumed and ignored.
        return true;
    }

    public void queueKeyEvent(int action, int keyCode) {
        queueEvent(new Runnable() {
            public void run() {
            }
        });
    }

    public void queueTrackballEvent(MotionEvent event) {
        queueEvent(new Runnable() {
            public void run() {
            }
        });
    }
 
	private long last;
	
	/**
	 * Stores the game object and design size, then installs the renderer; GLSurfaceView allows
	 * setRenderer only once per view, so this can be called only once.
	 */
	public void setYujianLib(YujianLib lib, int width, int height) {
		mYujianLib = lib;
		
		resWidth = width;
		resHeight = height;
		super.setRenderer(new YujianRenderer());
	}

	private YujianLib mYujianLib;

}
