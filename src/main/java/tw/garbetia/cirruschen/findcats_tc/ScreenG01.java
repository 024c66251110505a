/*
 * Runs one round of the cat-matching game, in which the player taps the stone whose cat image
 * matches the preview above the grid. The constructor lays out 31 stones and uses setRandomNumbers
 * to draw two permutations of 0..30: one maps stones to images and one gives the target order.
 * resume rebuilds the textures that pause disposes. update turns a tap on the target into points,
 * a new image shuffle and the next target; a wrong tap resets the multiplier and, in hit-chances
 * mode, costs a chance. present advances the timers, redraws the shuffling images after each hit,
 * draws the screen and switches to Screen03 once ifGameOver is set.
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

/**
 * Tap-the-matching-cat screen. Stones 0..29 form a grid of five columns and six rows.
 * stoneCats maps each stone to a cat image, and the target image shown above the grid is the
 * one on stone whichStone.
 */
public class ScreenG01 extends GLScreen {
	/**
	 * There are 30 visible stones plus stone 30, which sits above the 800-unit-high view; this
	 * count also sizes every permutation.
	 */
	int mStoneNumber = 31;
	/**
	 * True during the shuffle window that follows a hit or an auto refresh; update drops every tap
	 * while it is set.
	 */
	private boolean ifDoRandom = false;
	/**
	 * targetOrder sets the order in which stones become the target, and whichStoneIndex walks
	 * through it.
	 */
	private int whichStone = 0, whichStoneIndex = 0, randomNumbersSize = mStoneNumber;
	/**
	 * The number of counted hits after which the target is forced to stone 30; (int)(random*6) is
	 * 0..5, so the value is 5..10.
	 */
	private int mustCat30 = 0;
	/**
	 * touchedMStone counts correct hits and drives the targetOrder reshuffle at each multiple of
	 * 31. touchedMustCat30 counts hits toward mustCat30 and is reset when stone 30 becomes the
	 * target.
	 */
	private int touchedMStone = 0, touchedMustCat30 = 0;
	/**
	 * scoreTimes multiplies the 10 points earned per hit; hitChances is spent only when
	 * Settings.notTimeLimited is set.
	 */
	private int mScore = 0, scoreTimes = 1, hitChances = 10;
	/**
	 * The round length for the time-limited mode, compared against countDeltaTime60.
	 */
	private float maxTime60 = 60;
	private boolean ifGameOver = false;

	/**
	 * Touches are mapped into this 480 by 800 world, and every position below is given in it.
	 */
	Camera2D guiCam = new Camera2D(glGraphics, 480, 800);
	Rectangle previewBounds = new Rectangle(-10, -10, 76, 56);
	Vector2 touchPoint = new Vector2();
	SpriteBatcher batcher = new SpriteBatcher(glGraphics, 100);
	/**
	 * countDeltaTime times the shuffle window and the auto refresh, and both reset it;
	 * countDeltaTime60 runs for the whole round.
	 */
	float countDeltaTime = 0, countDeltaTime60 = 0;
	
	/**
	 * Once setRandomNumbers has filled them, both hold a permutation of 0..30, so each stone shows
	 * a different one of the 31 cat images.
	 */
	private int[] stoneCats, targetOrder;
	
	private TextureRegion catPawRegion, progBarRegion, timeRegion; 
	private Texture items1;
	private TextureRegion[] cats;
	private movingStone[] mStone;
	private Rectangle[] catBounds;
	
	Texture backgroundImage;
	TextureRegion backgroundRegion;

	public ScreenG01(Game game) {
		super(game);
		
		// Queues the music segment and marks it as not playing, so that resume starts it.
		if(Settings.musicEnabled) {
			Assets.midiPlayer.clearQueue();
			Assets.midiPlayer.queueJetSegment(0, -1, -1, 0, 0, (byte)0);
			Assets.midiPlaying = false;
		}
		stoneCats = new int[randomNumbersSize];
		setRandomNumbers(0, randomNumbersSize-1, stoneCats);
		targetOrder = new int[randomNumbersSize];
		setRandomNumbers(0, randomNumbersSize-1, targetOrder);
		whichStone = targetOrder[whichStoneIndex];
		mustCat30 = (int) (Math.random()*6) + 5;
		
		// create mStones
		mStone = new movingStone[mStoneNumber];
		// Five columns 90 units apart (x 14 to 374) and six rows running from about y 500 down to
		// 7; in the upper rows the middle columns sit higher.
		mStone[0] = new movingStone(14, 492);
		mStone[1] = new movingStone(104, 512);
		mStone[2] = new movingStone(194, 522);
		mStone[3] = new movingStone(284, 512);
		mStone[4] = new movingStone(374, 492);
		mStone[5] = new movingStone(14, 395);
		mStone[6] = new movingStone(104, 415);
		mStone[7] = new movingStone(194, 424);
		mStone[8] = new movingStone(284, 415);
		mStone[9] = new movingStone(374, 395);
		mStone[10] = new movingStone(14, 302);
		mStone[11] = new movingStone(104, 310);
		mStone[12] = new movingStone(194, 320);
		mStone[13] = new movingStone(284, 310);
		mStone[14] = new movingStone(374, 302);
		mStone[15] = new movingStone(14, 205);
		mStone[16] = new movingStone(104, 210);
		mStone[17] = new movingStone(194, 215);
		mStone[18] = new movingStone(284, 210);
		mStone[19] = new movingStone(374, 205);
		mStone[20] = new movingStone(14, 106);
		mStone[21] = new movingStone(104, 108);
		mStone[22] = new movingStone(194, 110);
		mStone[23] = new movingStone(284, 108);
		mStone[24] = new movingStone(374, 106);
		mStone[25] = new movingStone(14, 7);
		mStone[26] = new movingStone(104, 7);
		mStone[27] = new movingStone(194, 7);
		mStone[28] = new movingStone(284, 7);
		mStone[29] = new movingStone(374, 7);
		// At y 992 this stone lies outside the 800-high view, so its hit box can never be touched;
		// when it is the target, update accepts a tap on the preview instead.
		mStone[30] = new movingStone(12, 992);
		
		// This replaces the target read from targetOrder above with any stone from 0 to 30,
		// including the hidden one.
		whichStone=(int)(Math.random()*(randomNumbersSize-1-0+1))+0;
		
		previewBounds = new Rectangle(194, 630, 90, 100);
		
		// create catbounds
		catBounds = new Rectangle[mStoneNumber];
		// Each hit box starts at the stone's lower-left corner and has the 90 by 100 sprite size,
		// matching present, which centres the stone at (x+45, y+50).
		for(int i=0;i<mStoneNumber;i++) {
			catBounds[i] = new Rectangle(mStone[i].getX(), mStone[i].getY(), 90, 100);
		}
	}

	@Override
	public void resume() {
		// Textures and regions are built here because pause disposes them, so every resume must
		// recreate them.
		backgroundImage = new Texture(glGame, "m_background01.jpg");
		backgroundRegion = new TextureRegion(backgroundImage, 0, 0, 480, 800);
		
		items1 = new Texture(glGame, "items1.png", 1);
		timeRegion = new TextureRegion(items1, 100, 300, 80, 25);
		progBarRegion = new TextureRegion(items1, 182, 300, 23, 25);
		catPawRegion = new TextureRegion(items1, 210, 300, 48, 25);
		
		cats = new TextureRegion[mStoneNumber];
		int i;
		// Cat images 0..29 sit in three rows of ten 100-unit cells on items1; for example, cat 23
		// is at (300, 200). Image 30 is at (0, 300), on the same row as the timer, bar and paw
		// regions.
		for(i = 0;i < 10; i++) {
			cats[i] = new TextureRegion(items1, i*100, 0, 90, 100);
		}
		for(i = 10;i < 20; i++) {
			cats[i] = new TextureRegion(items1, (i-10)*100, 100, 90, 100);
		}
		for(i = 20;i < 30; i++) {
			cats[i] = new TextureRegion(items1, (i-20)*100, 200, 90, 100);
		}
		cats[30] = new TextureRegion(items1, 0, 300, 90, 100);

		if(!(Assets.midiPlaying)&&Settings.musicEnabled) { 
			Assets.midiPlayer.play();
			Assets.midiPlaying = true; 
		}
	}

	@Override
	public void pause() {
		backgroundImage.dispose();
		items1.dispose();
		
		if(Settings.musicEnabled&&Assets.midiPlaying) {
			Assets.midiPlayer.pause();
			Assets.midiPlaying = false;
		}		
		// Every pause stores the music setting and the top four high scores in the private "data"
		// file.
		Settings.writeData();
	}

	@Override
	public void update(float deltaTime) {
		// Key events are fetched but not handled.
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			
			if(event.type != Input.TouchEvent.TOUCH_DOWN) continue;
			// Taps are dropped while the images are shuffling.
			if(ifDoRandom) continue;
			
			// A touch outside the preview is tested against every stone's box. The method then
			// returns after that first touch whether or not a stone was hit, so later events in
			// this frame are skipped.
			if(!OverlapTester.pointInRectangle(previewBounds, touchPoint)) {
				for(int j=0;j<mStoneNumber;j++) {
					if(OverlapTester.pointInRectangle(catBounds[j], touchPoint)) {
						if(Settings.musicEnabled) Assets.playSound(Assets.clickSound);
						// Runs on the very first tap, when touchedMStone is 0, and again whenever
						// the count of correct hits is a multiple of 31, on a hit or a miss alike.
						if(touchedMStone % mStoneNumber == 0) {
							setRandomNumbers(0, randomNumbersSize-1, targetOrder);
						}
						if(j == whichStone) {
							touchedMStone++;
							touchedMustCat30++;

							// Each consecutive hit is worth 10 more than the last: three hits in a
							// row give 10 + 20 + 30 = 60, and scoreTimes becomes 4.
							mScore += (scoreTimes*10);
							Settings.currentScore = mScore;
							if(Settings.musicEnabled) Assets.playSound(Assets.catSound);
							scoreTimes++;

							setRandomNumbers(0, randomNumbersSize-1, stoneCats);
	
								// The next target is the next entry of targetOrder, wrapping from
								// index 30 back to 0.
								whichStoneIndex++;
								if(whichStoneIndex >= mStoneNumber) {
									whichStoneIndex = 0;
								}
								whichStone = targetOrder[whichStoneIndex];
								
								// With mustCat30 = 7, the seventh counted hit replaces that target
								// with stone 30 and draws a new limit from 5..10.
								if(touchedMustCat30 % mustCat30 == 0) {
									whichStone=30;
									touchedMustCat30 = 0;
									mustCat30 = (int) (Math.random()*6) + 5;
								}
							// Opens the shuffle window and returns, so the remaining touches in
							// this frame are ignored.
							ifDoRandom = true;
							countDeltaTime = 0;
							return;
								} else {
									// A wrong stone resets the multiplier to 1; once hitChances
									// reaches 0, the next present ends the round.
									scoreTimes = 1;
									if(Settings.musicEnabled) Assets.playSound(Assets.catSound2);
									if(Settings.notTimeLimited) hitChances--;
									if(hitChances==0){
										ifGameOver=true;
									}
									return;
								}
							}
						}
					return;
					}
				// A tap on the preview counts as a hit only while the target is stone 30.
				if(Settings.musicEnabled) Assets.playSound(Assets.clickSound);
				if(whichStone==30){
					touchedMStone++;
					touchedMustCat30++;
					mScore += (scoreTimes*10);
					Settings.currentScore = mScore;
					// Here the multiplier doubles instead of growing by one: at x3 this hit scores
					// 30 and the next hit starts at x6.
					scoreTimes *= 2;
					if(Settings.musicEnabled) Assets.playSound(Assets.catSound);
					// On this path the targetOrder check runs after the hit has been counted, and
					// the mustCat30 check is not made.
					if(touchedMStone % mStoneNumber == 0) {
						setRandomNumbers(0, randomNumbersSize-1, targetOrder);
					}
					setRandomNumbers(0, randomNumbersSize-1, stoneCats);
					whichStoneIndex++;
					if(whichStoneIndex >= mStoneNumber) {
						whichStoneIndex = 0;
					}
					whichStone = targetOrder[whichStoneIndex];
					ifDoRandom = true;
					countDeltaTime = 0;
				} else {
					scoreTimes = 1;
					if(Settings.musicEnabled) Assets.playSound(Assets.catSound2);
					if(Settings.notTimeLimited) hitChances--;
					if(hitChances==0){
						ifGameOver=true;
					}
				}
				// After a preview tap, the remaining events are not processed.
				break;
			}
		}
	
	@Override
	public void present(float deltaTime) {
		// Both timers grow by deltaTime each frame. Past 1000 they are pulled back to values that
		// keep the same effect: 50 exceeds both window thresholds, and 100 exceeds maxTime60.
		countDeltaTime += deltaTime;
		if(countDeltaTime > 1000) countDeltaTime = 50;
		
		countDeltaTime60 += deltaTime;
		if(countDeltaTime60 > 1000) countDeltaTime60 = 100;
		
		if (!ifGameOver) {
			// The shuffle window closes once countDeltaTime passes 1.0; in hit-chances mode the
			// timer restarts here, otherwise it keeps running.
			if ((countDeltaTime> 1.0f)&&ifDoRandom) {
				ifDoRandom = false;
				if(Settings.notTimeLimited) countDeltaTime = 0;
			}
			// With auto refresh on, a new shuffle window opens each time countDeltaTime passes
			// 4.0.
			if (!Settings.notAutoRefresh
					&& (countDeltaTime > 4.0f)) {
				ifDoRandom = true;
				countDeltaTime = 0;
			}
			// Inside the window, images are reshuffled during alternate tenths: at 0.15, 1.5 % 2 =
			// 1.5 triggers a shuffle; at 0.25, 2.5 % 2 = 0.5 does not.
			if(((countDeltaTime*10)%2>1.0)&&ifDoRandom) {
				setRandomNumbers(0, randomNumbersSize-1, stoneCats);
			}
			GL10 gl = glGraphics.getGL();
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			guiCam.setViewportAndMatrices();
			
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// The background is drawn first, without blending, and fills the whole 480 by 800
			// view.
			batcher.beginBatch(backgroundImage);
			batcher.drawSprite(240, 400, 480, 800, backgroundRegion);
			batcher.endBatch();
			
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
			batcher.beginBatch(Assets.items);
			// score
			String tempText = "Score:" + mScore;
			Assets.font.drawText(batcher, tempText, 10, 760, 1.2f);
			tempText = "x" + scoreTimes;
			Assets.font.drawText(batcher, tempText, 10, 730, 1.2f);
			batcher.endBatch();

			batcher.beginBatch(items1);
			// remaining chances or time progress bar
			if(Settings.notTimeLimited) {
				// The loop starts at i = 0, whose paw is centred at x = -24, left of the view, so
				// the number of visible paws equals hitChances; with 10 they run from x 24 to 456.
				for(int i=0; i<=hitChances; i++) {
					batcher.drawSprite(24+(i-1)*48, 785.5f, 48, 25, catPawRegion);
				}
			} else {
				batcher.drawSprite(42, 785.5f, 80, 25, timeRegion);
				// The bar shrinks linearly from 394 to 0 over maxTime60, and centring it at 84 +
				// width/2 keeps its left edge at 84; at 30 elapsed it is 197 wide and centred at
				// 182.5.
				float tempFloat=394.0f*(maxTime60-countDeltaTime60)/maxTime60;
				batcher.drawSprite(84+tempFloat/2, 785.5f, tempFloat, 25, progBarRegion);
				if (countDeltaTime60 > maxTime60) {
					 ifGameOver = true;
				}
			}

			// The target preview is drawn centred on previewBounds.
			batcher.drawSprite(239, 680, 90, 100, cats[stoneCats[whichStone]]);
			// Each stone is drawn centred in its hit box with the image that stoneCats gives it;
			// stone 30 is drawn too, but outside the view.
			for(int i=0;i<mStoneNumber;i++) {
				batcher.drawSprite(mStone[i].getX()+45, mStone[i].getY()+50, 90, 100, cats[stoneCats[i]]);
			}

			batcher.endBatch();
			gl.glDisable(GL10.GL_BLEND);
		} // the end of !ifGameOver
		  else {
			// Once the round is over, present hands control to a new Screen03.
			game.setScreen(new Screen03(game));
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * Builds a random permutation by drawing from a shrinking list of 0..randomNumbersSize-1. Each
	 * step picks an index in [dMin, dMax], takes that value, shifts the rest of the list left and
	 * lowers dMax. With size 3 and picks 1, 0, 0: [0,1,2] yields 1 and leaves [0,2], then 0 leaves
	 * [2], then 2, giving [1,0,2]. Every call here passes 0 and randomNumbersSize-1.
	 */
	public void setRandomNumbers(int min, int max, int dRandomNumbers[]) {
		int dMax = max, dMin = min, random = 0;
		int[] numbers = new int[randomNumbersSize];
		int i, j;
		for (i = 0; i < randomNumbersSize; i++) {
			numbers[i] = i;
		}
		for (i = 0; i < randomNumbersSize; i++) {
			random = dMin + (int) (Math.random() * (dMax - dMin + 1));
			dRandomNumbers[i] = numbers[random];
			for (j = random; j < dMax; j++) {
				numbers[j] = numbers[j + 1];
				numbers[j + 1] = -1;
			}
			dMax--;
		}
	}
}
