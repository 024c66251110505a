/*
 * Shows the information page and two buttons on a 320 by 480 view. Tapping the main-menu button
 * finishes the Activity held in Settings.context; tapping the other opens a store page through
 * openBrowser. resume loads the page texture and pause disposes it.
 */
package tw.garbetia.cirruschen.findcats_tc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

public class ScreenI01 extends GLScreen {
	Camera2D guiCam = new Camera2D(glGraphics, 320, 480);
	/**
	 * Both boxes match the 64 by 64 buttons that present draws: 7 + 32 = 39 and 152 + 32 = 184
	 * give the main-menu button's centre, and 222 + 32 = 254 gives the other's.
	 */
	Rectangle nextBounds = new Rectangle(7, 152, 64, 64);
	Rectangle informationBounds = new Rectangle(7, 222, 64, 64);
	Vector2 touchPoint = new Vector2();
	SpriteBatcher batcher = new SpriteBatcher(glGraphics, 100);
	
	private static final String HTTP = "http://";
	private static final String HTTPS = "https://";

	Texture helpImage;
	TextureRegion helpRegion;

	public ScreenI01(Game game) {
		super(game);
	}

	@Override
	public void resume() {
		helpImage = new Texture(glGame, "information.jpg");
		// The 615 by 1024 source image is scaled down to fill the 320 by 480 view.
		helpRegion = new TextureRegion(helpImage, 0, 0, 615, 1024); // 615*1024
	}

	@Override
	public void pause() {
		helpImage.dispose();
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			
			if(event.type == Input.TouchEvent.TOUCH_DOWN) {
				// Finishing requires Settings.context to be an Activity, set through
				// Settings.setContext before this screen runs.
				if(OverlapTester.pointInRectangle(nextBounds, touchPoint)) {
					if(Settings.musicEnabled) Assets.playSound(Assets.catSound);
					((Activity) Settings.context).finish();
					// Only the first button tap in a frame is acted on.
					break;
				}
				if(OverlapTester.pointInRectangle(informationBounds, touchPoint)) {
					if(Settings.musicEnabled) Assets.playSound(Assets.catSound);
					openBrowser(Settings.context, "https://play.google.com/store/apps/developer?id=Example+Developer");
					break;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(helpImage);
		batcher.drawSprite(160, 240, 320, 480, helpRegion);
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(Assets.items);
		batcher.drawSprite(39, 184, 64, 64, Assets.mainmenu);
		batcher.drawSprite(39, 254, 64, 64, Assets.moreGames);
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void dispose() {}	
	
	
    public static void openBrowser(final Context context, String url) {
            if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
                    url = HTTP + url;
            }

            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(Intent.createChooser(open, "Chose browser"));
    }
}
