/*
 * Result screen. The constructor replaces the queued music with JET segment 1, and present()
 * starts it transposed once the screen has been up for more than one time unit. present() draws
 * the background and a headline chosen by notTimeLimited. It then picks one of four highscores
 * slots from the two mode flags, raises that slot when the current score beats it, and prints the
 * slot's high score and the current score. In update(), any touch-down plays a sound and finishes
 * the Activity held in Settings.context.
 */
package tw.garbetia.cirruschen.findcats_tc;

import android.app.Activity;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import tw.garbetia.cirruschen.framework.Game;
import tw.garbetia.cirruschen.framework.Input;
import tw.garbetia.cirruschen.framework.gl.Camera2D;
import tw.garbetia.cirruschen.framework.gl.SpriteBatcher;
import tw.garbetia.cirruschen.framework.gl.Texture;
import tw.garbetia.cirruschen.framework.gl.TextureRegion;
import tw.garbetia.cirruschen.framework.impl.GLScreen;
import tw.garbetia.cirruschen.framework.math.Rectangle;
import tw.garbetia.cirruschen.framework.math.Vector2;

public class Screen03 extends GLScreen {
    
    Camera2D guiCam;
    Rectangle nextBounds = new Rectangle(7, 152, 76, 56);
    Vector2 touchPoint;
    SpriteBatcher batcher;
    
    TextureRegion backgroundRegion;
    Texture backgroundImage;
    
    float countDeltaTime;
    
    
    public Screen03(Game game) {
        super(game);
        
        // World space here is 480x800, unlike Screen02's 320x480, so all drawing coordinates below
        // use these units.
        guiCam = new Camera2D(glGraphics, 480, 800);
        
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 100);
    	countDeltaTime = 0;
    	// Setting midiPlaying to false without calling play() makes the first qualifying present()
    	// call clear the queue and start segment 1 itself.
    	if(Settings.musicEnabled) {
            Assets.midiPlayer.clearQueue();
            Assets.midiPlayer.queueJetSegment(1, -1, -1, 0, 0, (byte) 0);
            Assets.midiPlaying = false;
        }
    }

	@Override
	public void resume() {
		backgroundImage = new Texture(glGame, "m_background02.jpg");
		backgroundRegion = new TextureRegion(backgroundImage, 0, 0, 480, 800);
	}

	@Override
	public void pause() {
		backgroundImage.dispose();
		// Clearing midiPlaying makes present() restart segment 1 after the next resume.
		if(Settings.musicEnabled && Assets.midiPlaying) {
            Assets.midiPlayer.pause();
            Assets.midiPlaying = false;
        }
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
           Input.TouchEvent event = touchEvents.get(i);
           
           touchPoint.set(event.x, event.y);
           guiCam.touchToWorld(touchPoint);
           
           // any touch-down closes the result screen
           if (event.type != Input.TouchEvent.TOUCH_DOWN)
              continue;
           // Settings.context must be an Activity, or the cast below throws ClassCastException;
           // the loop keeps going over any remaining events after finish() is called.
           if (Settings.musicEnabled) {
              Assets.playSound(Assets.catSound);
           }
             
           ((Activity) Settings.context).finish();
        }
	}

	@Override
	public void present(float deltaTime) {
		// xTextA is the left column for labels; xTextB indents the numbers beneath them.
		final float xTextA = 30;
		final float xTextB = 60;
		countDeltaTime += deltaTime;
		if (countDeltaTime > 1000)
			countDeltaTime = 50;

		// Start playing theme background music
		if (countDeltaTime > 1) {
			if (Settings.musicEnabled && !Assets.midiPlaying) {
				Assets.midiPlayer.clearQueue();
				// Transpose is in semitones, so -12 plays segment 1 one octave lower; repeatCount
				// -1 loops it indefinitely.
				Assets.midiPlayer.queueJetSegment(1, -1, -1, -12, 0, (byte) 0);
				Assets.midiPlayer.play();
				Assets.midiPlaying = true;
			}
		} 
        
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        guiCam.setViewportAndMatrices();

        gl.glEnable(GL10.GL_TEXTURE_2D);

        batcher.beginBatch(backgroundImage);
        batcher.drawSprite(480 / 2, 800 / 2, 480, 800, backgroundRegion);
        batcher.endBatch();
        
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.items);

        // The headline depends only on notTimeLimited: gameOver when that flag is true, timeUp
        // otherwise.
        if(Settings.notTimeLimited)
        {
        	batcher.drawSprite(267,720,385,100,Assets.gameOver);
        }

        else
        	batcher.drawSprite(267,720,385,100,Assets.timeUp);
        
        //zero is for ordinary,one is for no time limited
        
        if(!Settings.notTimeLimited && !Settings.notAutoRefresh)
        {
        	// Both flags false maps to slot 0, the same combination that Screen02's button 0 sets.
        	String tempText = "highest score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 670, 1.5f);
	    	
	    	// The high score is updated while drawing, on every frame, and only when the current
	    	// score is strictly greater, so a tie leaves it unchanged.
	    	if (Settings.currentScore > Settings.highscores[0])
	    		   Settings.highscores[0] = Settings.currentScore;
	    	
	    	tempText = "" + Settings.highscores[0];
	    	Assets.font.drawText(batcher, tempText, xTextB, 640, 1.5f);
	    	
	    	tempText = "your score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 610, 1.5f);
	    	tempText = "" + Settings.currentScore;
	    	Assets.font.drawText(batcher, tempText, xTextB, 580, 1.5f);
        	
	    	// Each branch ends its own batch; the four conditions cover every combination of the
	    	// two booleans, so exactly one endBatch runs per frame.
	    	batcher.endBatch();
        }
        else if(Settings.notTimeLimited && !Settings.notAutoRefresh)
        {
        	String tempText = "highest score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 670, 1.5f);
	    	
	    	// notTimeLimited alone maps to slot 1, matching Screen02's button 1.
	    	if (Settings.currentScore > Settings.highscores[1])
	    		   Settings.highscores[1] = Settings.currentScore;
	    	
	    	tempText = "" + Settings.highscores[1];
	    	Assets.font.drawText(batcher, tempText, xTextB, 640, 1.5f);
	    	
	    	tempText = "your score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 610, 1.5f);
	    	tempText = "" + Settings.currentScore;
	    	Assets.font.drawText(batcher, tempText, xTextB, 580, 1.5f);
        	
	    	batcher.endBatch();

        }
        else if(!Settings.notTimeLimited && Settings.notAutoRefresh)
        {
        	String tempText = "highest score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 670, 1.5f);
	    	
	    	// notAutoRefresh alone maps to slot 2, matching Screen02's button 2.
	    	if (Settings.currentScore > Settings.highscores[2])
	    		   Settings.highscores[2] = Settings.currentScore;
	    	
	    	tempText = "" + Settings.highscores[2];
	    	Assets.font.drawText(batcher, tempText, xTextB, 640, 1.5f);
	    	
	    	tempText = "your score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 610, 1.5f);
	    	tempText = "" + Settings.currentScore;
	    	Assets.font.drawText(batcher, tempText, xTextB, 580, 1.5f);
        	
	    	batcher.endBatch();

        }
        else if(Settings.notTimeLimited && Settings.notAutoRefresh)
        {
        	String tempText = "highest score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 670, 1.5f);
	    	
	    	// Both flags true maps to slot 3, matching Screen02's button 3.
	    	if (Settings.currentScore > Settings.highscores[3])
	    		   Settings.highscores[3] = Settings.currentScore;
	    	
	    	tempText = "" + Settings.highscores[3];
	    	Assets.font.drawText(batcher, tempText, xTextB, 640, 1.5f);
	    	
	    	tempText = "your score:";
	    	Assets.font.drawText(batcher, tempText, xTextA, 610, 1.5f);
	    	tempText = "" + Settings.currentScore;
	    	Assets.font.drawText(batcher, tempText, xTextB, 580, 1.5f);
	    	
	    	batcher.endBatch();

        }

        // Blending is turned off again so the next frame starts by drawing the opaque background
        // without it.
        gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void dispose() {
	}

}
