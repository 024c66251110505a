/*
 * Collects touch and key events from the GL view on the UI thread into lists that the render
 * thread takes whole, one list per call. Every method is synchronized on this object. The getters
 * swap in a fresh list instead of clearing the old one, so the caller keeps a list that no
 * listener writes to again.
 */
package tw.garbetia.cirruschen.framework.impl;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;

import java.util.ArrayList;
import java.util.List;

import tw.garbetia.cirruschen.framework.Input;

/**
 * Listens on the GL view on the UI thread and hands the buffered events to the render thread.
 */
public class AndroidInput implements Input, OnTouchListener, OnKeyListener {
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// Without focus the view would receive no key events at all.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		// A second finger going down also counts as a down, at that finger's own position.
		case MotionEvent.ACTION_POINTER_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		// UP, POINTER_UP and CANCEL all end up as TOUCH_UP.
		default:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		}
		// For MOVE the action index is 0, so a drag reports the first finger only.
		int pointerIndex = event.getActionIndex();
		// Fractional pixels are truncated toward zero.
		touchEvent.x = (int) event.getX(pointerIndex);
		touchEvent.y = (int) event.getY(pointerIndex);
		touchEvents.add(touchEvent);
		return true;
	}

	@Override
	public synchronized boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
		KeyEvent keyEvent = new KeyEvent();
		keyEvent.keyCode = keyCode;
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN
				: KeyEvent.KEY_UP;
		keyEvents.add(keyEvent);
		// The activity still handles the key, so back leaves the game.
		return false;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<KeyEvent>();
		return events;
	}
}
