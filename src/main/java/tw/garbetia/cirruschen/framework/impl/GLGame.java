/*
 * Base activity that ties an Android window, a GLSurfaceView and the game's screens together.
 * onCreate builds the view and the graphics, file, audio and input services. The render thread
 * then creates the start screen on the first surface and drives update and present every frame
 * with the seconds elapsed. Subclasses supply getStartScreen and may extend the Renderer
 * callbacks.
 */
package tw.garbetia.cirruschen.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tw.garbetia.cirruschen.framework.Audio;
import tw.garbetia.cirruschen.framework.FileIO;
import tw.garbetia.cirruschen.framework.Game;
import tw.garbetia.cirruschen.framework.Input;
import tw.garbetia.cirruschen.framework.Screen;

/**
 * Full-screen activity whose GL view renders through it. The Renderer callbacks run on the render
 * thread; onPause runs on the UI thread once GLSurfaceView.onPause has stopped that thread.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	Screen screen;
	long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		// setRenderer starts the render thread, whose first callback is onSurfaceCreated.
		glView.setRenderer(this);
		setContentView(glView);

		// These services are made after the view because GLGraphics and AndroidInput take it.
		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(glView);
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	/**
	 * Every new surface comes with a new GL context, so the current screen is resumed each time to
	 * make its textures again. The start screen is created on the first one.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		if (screen == null)
			screen = getStartScreen();
		screen.resume();
		// Resets the clock, so the time spent creating the surface and loading is not counted in
		// the first frame.
		startTime = SystemClock.elapsedRealtimeNanos();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		// Example: frames 16,666,667 ns apart give a deltaTime of about 0.0167 s.
		float deltaTime = (now - startTime) / 1000000000.0f;
		startTime = now;

		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	public void onPause() {
		glView.onPause();
		// No surface was made yet when the activity is paused before the first frame.
		if (screen != null) {
			screen.pause();
			// Only a finishing activity disposes its screen; otherwise the same screen resumes
			// with the next surface.
			if (isFinishing())
				screen.dispose();
		}
		super.onPause();
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen) {
		// The old screen is paused and disposed before the new one resumes and becomes current, so
		// update and present reach the new screen from the next frame.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}
}
