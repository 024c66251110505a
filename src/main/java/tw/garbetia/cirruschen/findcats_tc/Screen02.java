/*
 * Shows a 2x2 grid of mode buttons. A touch-down inside one of them sets the two Settings flags
 * notTimeLimited and notAutoRefresh from the button index, then switches to ScreenG01. resume()
 * creates the background and button textures and pause() disposes them, so present() relies on
 * resume() having run first. present() starts looping JET segment 0 once the screen has been shown
 * for more than one time unit. It then draws the background and the buttons, with half-height mask
 * sprites laid over three of them.
 */
package tw.garbetia.cirruschen.findcats_tc;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import tw.garbetia.cirruschen.framework.Game;
import tw.garbetia.cirruschen.framework.Input;
import tw.garbetia.cirruschen.framework.gl.Camera2D;
import tw.garbetia.cirruschen.framework.gl.SpriteBatcher;
import tw.garbetia.cirruschen.framework.gl.Texture;
import tw.garbetia.cirruschen.framework.gl.TextureRegion;
import tw.garbetia.cirruschen.framework.impl.GLScreen;
import tw.garbetia.cirruschen.framework.math.OverlapTester;
import tw.garbetia.cirruschen.framework.math.Rectangle;
import tw.garbetia.cirruschen.framework.math.Vector2;

public class Screen02 extends GLScreen {
    
    Camera2D guiCam;
    Rectangle nextBounds = new Rectangle(7, 152, 76, 56);
    Vector2 touchPoint;
    SpriteBatcher batcher;
    
    TextureRegion backgroundRegion;
    TextureRegion buttonRegion,maskRegion;
    Texture backgroundImage;
    private Texture items2;
    
    float countDeltaTime;
    private Rectangle[] buttonBounds;        
    
    public Screen02(Game game) {
        super(game);
        
        // World space is 320x480; touches are mapped into it, so buttonBounds and every drawSprite
        // position use these units.
        guiCam = new Camera2D(glGraphics, 320, 480);
        
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 100);
    	countDeltaTime = 0;
    	
    	// Rectangles are given by lower-left corner, width and height, matching the sprites drawn
    	// in present(): a button centred at (100,250), 100x68 in size, has its corner at (50,216),
    	// which is buttonBounds[0].
    	buttonBounds = new Rectangle[4];
    	buttonBounds[0] = new Rectangle(50,216,100,68);
    	buttonBounds[1] = new Rectangle(170,216,100,68);
    	buttonBounds[2] = new Rectangle(50,116,100,68);
    	buttonBounds[3] = new Rectangle(170,116,100,68);
        
    }

	@Override
	public void resume() {
		// Created here rather than in the constructor because pause() disposes both textures; each
		// resume has to build them again.
		backgroundImage = new Texture(glGame, "m_background01.jpg");
		// A 480x762 pixel region is stretched over the whole 320x480 camera in present().
		backgroundRegion = new TextureRegion(backgroundImage, 0, 0, 480, 762);
		
		items2 = new Texture(glGame, "items2.png", 1);
		buttonRegion = new TextureRegion(items2, 0,0, 140, 100);
		maskRegion = new TextureRegion(items2, 0,100, 140, 50);
	}

	@Override
	public void pause() {
		backgroundImage.dispose();
		items2.dispose();
		// Clearing midiPlaying here lets present() queue and start the segment again after the
		// next resume.
		if(Settings.musicEnabled && Assets.midiPlaying) {
            Assets.midiPlayer.pause();
            Assets.midiPlaying = false;
        }
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are read and ignored; this screen reacts only to touches.
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
           Input.TouchEvent event = touchEvents.get(i);
           
           touchPoint.set(event.x, event.y);
           guiCam.touchToWorld(touchPoint);
           
           // only touch-down events select a mode
           if (event.type != Input.TouchEvent.TOUCH_DOWN)
              continue;
           for (int j = 0; j < buttonBounds.length; j++) {
	           // The first button hit wins, and the method returns right after the screen switch,
	           // so later events in this batch are not processed.
	           if (OverlapTester.pointInRectangle(buttonBounds[j], touchPoint)) {
	        	  if (Settings.musicEnabled) {
	                 Assets.playSound(Assets.catSound);
	              }
	             
	        	  // Index 0 clears both flags, 1 sets only notTimeLimited, 2 sets only
	        	  // notAutoRefresh, and 3 sets both; Screen03 picks the high-score slot from the
	        	  // same combination.
	        	  switch (j) {
	        	  case 1:
	        		  Settings.notTimeLimited = true;
	        		  Settings.notAutoRefresh = false;
	        		  break;
	        	  case 2:
	        		  Settings.notTimeLimited = false;
	        		  Settings.notAutoRefresh = true;
	        		  break;
	        	  case 3:
	        		  Settings.notTimeLimited = true;
	        		  Settings.notAutoRefresh = true;
	        		  break;
	              default:
	            	  Settings.notTimeLimited = false;
	        		  Settings.notAutoRefresh = false;
	        		  break;
	        	  }
	              
	        	  game.setScreen(new ScreenG01(game));
	              return;
	           }
           }
           
        }
	}

	@Override
	public void present(float deltaTime) {
		// The counter is capped: above 1000 it drops back to 50, which stays above 1, so the music
		// check keeps running while the float stays small.
		countDeltaTime += deltaTime;
		if (countDeltaTime > 1000)
			countDeltaTime = 50;

		// Start playing theme background music
		if (countDeltaTime > 1) {
			if (Settings.musicEnabled && !Assets.midiPlaying) {
				Assets.midiPlayer.clearQueue();
				// Queues segment 0 with no DLS library (-1), repeatCount -1 to loop indefinitely,
				// no transposition, no muted tracks and user id 0.
				Assets.midiPlayer.queueJetSegment(0, -1, -1, 0, 0, (byte) 0);
				Assets.midiPlayer.play();
				Assets.midiPlaying = true;
			}
		} 
        
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        guiCam.setViewportAndMatrices();

        gl.glEnable(GL10.GL_TEXTURE_2D);

        batcher.beginBatch(backgroundImage);
        // Centred at (160,240) with size 320x480, so the background fills the whole camera.
        batcher.drawSprite(320 / 2, 480 / 2, 320, 480, backgroundRegion);
        batcher.endBatch();
        
        gl.glEnable(GL10.GL_BLEND);
        // Standard alpha blending lets the transparent parts of the button and mask textures show
        // the background through.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(items2);
        batcher.drawSprite(100, 250, 100, 68, buttonRegion);
        batcher.drawSprite(220, 250, 100, 68, buttonRegion);
        // The mask covers the upper half of button 1 (250+17=267, spanning 250..284), button 2
        // gets its lower half covered at 133, and button 3 gets both halves covered, so the masks
        // follow the flags set in update().
        batcher.drawSprite(220, 267, 100, 34, maskRegion);
        batcher.drawSprite(100, 150, 100, 68, buttonRegion);
        batcher.drawSprite(100, 133, 100, 34, maskRegion);
        batcher.drawSprite(220, 150, 100, 68, buttonRegion);
        batcher.drawSprite(220, 167, 100, 34, maskRegion);
        batcher.drawSprite(220, 133, 100, 34, maskRegion);
        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void dispose() {
	}

}
