/*
 * Runs a side-scrolling shooter on a full-screen MIDP canvas. A thread started in the constructor
 * loops every 100 ms: it advances the static state value through splash timers, menus, level
 * setup, play and transition pauses, then asks for a repaint. paint draws whatever that same state
 * selects, and the key callbacks switch states, set movement flags and start skills. During play
 * the thread updates scrolling, waves, enemies, drops, bullets, player, pet, skill damage and
 * collisions in a fixed order, and paint reads the same four Vectors. Many animation counters,
 * curtain wipes and some state changes advance inside the draw methods, so their timing follows
 * the repaint rate rather than the game tick.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameScreen extends Canvas implements Runnable {

	/**
	 * Kept so the menus can end the application with notifyDestroyed.
	 */
	private MIDlet midlet;

	/**
	 * 游戏的主线程.
	 */

	public Thread thread;

	/**
	 * 当前关卡.
	 */

	public byte level = 1;

	/**
	 * 动画桢.
	 */

	public int animFrame = 0;

	/**
	 * Created by initGame and reset again at the start of each level in state 4; run does not
	 * touch it before that state.
	 */
	public Player player;

	/**
	 * 关卡开场 "Mission" 文字的闪烁计数.
	 */

	public int introFrame = 0;

	/**
	 * 关卡进度, 决定何时出现哪一波敌人.
	 */

	public int waveStep = 0;

	/**
	 * Shared source for randomInt, which seeds sword positions and decides item drops.
	 */
	public Random random;

	/**
	 * Enemy objects for the current level, filled by spawnWaves and emptied in state 4; the game
	 * thread changes it while paint iterates it.
	 */
	public Vector enemies;

	/**
	 * Enemy shots, added by updateEnemies and removed in updateBullets or checkPlayerHits.
	 */
	public Vector enemyBullets;

	/**
	 * Player and pet shots; keyPressed adds type 1 shots and drawPet adds type 10 shots from the
	 * paint path.
	 */
	public Vector playerBullets;

	/**
	 * Pickup items, created only by removeDeadEnemies in the shown code and consumed or aged out
	 * by updateDrops.
	 */
	public Vector drops;

	/**
	 * Replaced with a new Intro in each level setup; what it draws is chosen by the static
	 * Intro.phase.
	 */
	public Intro pet;

	/**
	 * Wrap bound for the two scroll counters, set to 236 for every level from 1 to 5 in
	 * scrollBackground.
	 */
	public int sceneLimit = 0;

	/**
	 * Width of each black opening curtain drawn by drawMissionIntro; 120 is half the 240 px
	 * screen, so at the start both curtains cover everything.
	 */
	public int openLeft;

	/**
	 * Left edge of the right opening curtain; it moves right by 4 px per paint as openLeft
	 * shrinks.
	 */
	public int openRight;

	/**
	 * Width of each closing curtain used by drawLevelEnd and drawGameOver; grows 4 px per paint
	 * from 0.
	 */
	public int wipeLeft;

	/**
	 * Left edge of the right closing curtain, moving left from 240 by 4 px per paint.
	 */
	public int wipeRight;

	/**
	 * Counts up by 10 per tick in the transition states 13 and 14; the menu drawers also use it as
	 * a source offset so the selected label slides during the pause.
	 */
	public int pauseTimer;

	/**
	 * Current screen id that both run and drawScreen switch on; starting at -1 shows the logo
	 * first.
	 */
	public static byte state = -1;

	/**
	 * Screen to enter once a transition pause in state 13 or 14 ends.
	 */
	public static byte nextState = 0;

	/**
	 * Drawn along the bottom of the scrolling strip in level 4.
	 */
	public Image earthImage;


	/**
	 * Sprite for enemy shot type 2, the lightning dropped by boss type 10.
	 */
	public Image lightImage;

	/**
	 * Skill-picker icon sheet used by drawHud.
	 */
	public Image magicShowImage;

	/**
	 * Two stacked 63x31 pet frames, chosen by drawPet.
	 */
	public Image petImage;

	/**
	 * Sheet for the pet's type 10 shots, alternating two 23x5 frames.
	 */
	public Image petFireImage;


	/**
	 * Splash image shown in state -2; set to null once that splash ends.
	 */
	public Image introImage;

	/**
	 * Logo shown in state -1; set to null after 1.5 seconds so it can be collected.
	 */
	public Image logoImage;

	/**
	 * Loaded only for level 1 and drawn centred by drawBackground.
	 */
	public Image backgroundImage;

	/**
	 * Ring frames drawn above the player during the first five ticks of the sword skill.
	 */
	public Image ringImage;

	/**
	 * Scrolling strip for the current level, drawn twice per frame at the two scroll offsets.
	 */
	public Image tileImage;

	/**
	 * Level 2 decoration drawn at y 180 with the strip.
	 */
	public Image rock1Image;

	/**
	 * Level 2 decoration drawn at y 280, 10 px right of the strip.
	 */
	public Image rock2Image;


	/**
	 * Level 3 decoration drawn at y 200 with the strip.
	 */
	public Image houseImage;

	/**
	 * Full-screen background behind both menus.
	 */
	public Image menuBackground;

	/**
	 * Portrait sheet in the HUD; other cells show the hurt and dying faces.
	 */
	public Image headIcon;

	/**
	 * Sprite for the player's own type 1 shot.
	 */
	public Image bulletImage;

	/**
	 * Player sheet holding the normal, firing and dash frames.
	 */
	public Image playerImage;

	/**
	 * HUD bar sheet; one row is the frame and another is the health bar cut to width.
	 */
	public Image hudImage;

	/**
	 * Pip sheet: an 11 px life pip at source x 0 and an 8 px power pip at source x 9.
	 */
	public Image gaugeBar;

	/**
	 * Four 32x25 frames looped in front of the player after the sword skill's ring ends.
	 */
	public Image chargeImage;

	public Image redNightImage;

	/**
	 * Frame shown while the player is hurt or falling.
	 */
	public Image hurtImage;

	/**
	 * Drawn at a fixed x of 80 in level 1, so it stays put while the strip scrolls.
	 */
	public Image moonImage;

	/**
	 * Frame around the skill icon at the top right of the HUD.
	 */
	public Image frameImage;

	/**
	 * Frames for the skill with player status 6.
	 */
	public Image roleImage0;

	public Image roleImage1;

	/**
	 * Hit-spark sheet with three frames; also the muzzle flash while firing.
	 */
	public Image buffEffectImage;

	/**
	 * Explosion frames for enemies in state 3.
	 */
	public Image bombImage;

	/**
	 * Two shield frames drawn around the player while shielded is set.
	 */
	public Image powImage;

	/**
	 * Menu text strip: each label and the blinking arrows are cut from it by source offset.
	 */
	public Image fontImage;

	/**
	 * Sheet for boss type 10 and its type 5 shots.
	 */
	public Image boss1Image;

	/**
	 * Sheet for boss type 11, its beam and the state 5 and 7 transition frames.
	 */
	public Image boss2Image;

	/**
	 * Sheet for boss type 12, its attack frames and its type 8 shot.
	 */
	public Image boss3Image;

	/**
	 * Drawn for drops of kind 1.
	 */
	public Image propImage;

	/**
	 * A single 30x6 sword drawn 60 times during the sword skill.
	 */
	public Image swordImage;

	/**
	 * Sheets for enemy types 0 to 5, indexed by type; bosses use their own images.
	 */
	public Image[] enemyImages;

	/**
	 * Two alternating frames for enemy shot type 6.
	 */
	public Image enemy3FireImage;

	/**
	 * One-shot flag for the state 0 timer. It is cleared on the first tick to record the start
	 * time, and no code sets it true again, so each splash timer runs once per GameScreen.
	 */
	private boolean introTimerRunning;

	private boolean loadTimerRunning;

	private boolean logoTimerRunning;

	private boolean waitTimerRunning;

	private long introStartTime;

	private long loadStartTime;

	private long logoStartTime;

	private long introNowTime;

	private long loadNowTime;

	private long logoNowTime;

	private long waitStartTime;

	private long waitNowTime;

	public int helpOrigin = 0; // 0 从主菜单进入帮助, 1 从暂停菜单进入帮助

	/**
	 * Static counter bumped each time a menu draws its selected item; its parity makes the arrows
	 * blink.
	 */
	public static int menuTick;

	/**
	 * Bumped on each help or about paint; its parity alternates the page-indicator spacing.
	 */
	public int scrollTick = 0;
	
	
	// 剑漫天飞舞部分
	// 60把剑
	public int swordOffset = 30;
	/**
	 * Sixty [x, y] start points seeded by initSwordPositions; drawPlayer adds the growing
	 * swordOffset to each x.
	 */
	public int [][] swordPositions = new int[60][2];

	// 帮助/关于画面的当前页码
	public int pageIndex = 0;

	// 关于页面
	public String[][] aboutPages = { { "Playworks is a profession", "al company which deals in", "mobile games and other mo", "bile products, you can find",

	"the best and cheapst game", "here which can make your ", "game experince much more ", "wonderful,each game is se",

	"lected carefully by our ", "professional staffs in order ", "to make you satisfied. If you",

	"have any question or sugge", "tions,please login our website" },

	{ "www.playworks.example to fi", "nd the answers or email us  ", "support@playworks.example, ",

	"we will be always there  ", "and waiting for you!", "Published by Northwind", "Mail:contact@northwind.", "example",

	"QQ:100000000" }

	};

	// 操作页面
	public String[][] operationPages = {

	{ "Operation", "In the game","Key 2/Up Key: Fly  upwards","Key 4/Left Key:Fly  leftward",
			"Key 6/Right Key: Fly  ", "rightwards", "Key 8/Down Key: Fly  ", "downwards", "Key 5: Attack" },

	{ "Key 1: Strengthen cannon" ,"Press key 3: Select skill", "Loosen key 3: Use skill", "Left Soft Key: Pop out menu", "Right Soft Key:",

	"Pause/Continue ", "In the mune ", "Left Soft Key:Confirm ", "Right Soft Key:Back" },

	{ "", "Navigation Up Key:  ", "Select upwards","Navigation Down Key:","Select downwards", 

			"Navigation Left Key: ", "Turn the page forwards","Navigation Right Key: ","Turn the page backwards"}

	};

	// 主菜单

	public String mainMenuItems[] = { "开始游戏", "帮  助", "关  于", "退  出" };

	// 主菜单当前选项, 默认选项为第一项

	public int mainMenuCursor = 0;

	// 暂停菜单

	public String pauseMenuItems[] = { "回到游戏", "帮  助", "回主菜单", "退  出" };

	/**
	 * Selected pause-menu item, clamped to 0..3 by keyPressed.
	 */
	public int pauseMenuCursor = 0;

	/**
	 * Recreated on every paint before drawing.
	 */
	public Font font;

	/**
	 * Keep the order: the thread starts before player exists, and run does not touch player until
	 * state 4, which only the menu can reach.
	 */
	public GameScreen(presidentMidlet midlet) {

		introTimerRunning = true;

		loadTimerRunning = true;

		logoTimerRunning = true;

		waitTimerRunning = true;

		introStartTime = 0;

		loadStartTime = 0;

		logoStartTime = 0;

		introNowTime = 0;

		loadNowTime = 0;

		logoNowTime = 0;

		waitStartTime = 0;

		waitNowTime = 0;

		// Curtain start values match the values reset in state 4, so the first level opens like
		// later ones.
		openLeft = 120;

		openRight = 120;

		wipeLeft = 0;

		wipeRight = 240;

		// Six slots for enemy types 0 to 5, filled lazily by loadLevelImages.
		enemyImages = new Image[6];

		try {

			// Full screen gives the 240x320 area that every hard-coded coordinate here assumes.
			setFullScreenMode(true);

			// A failure here is printed and construction goes on; loadImage already returns null
			// for a missing file.
			loadStartupImages();

		} catch (Exception e) {

			e.printStackTrace();

		}

		enemies = new Vector();

		enemyBullets = new Vector();

		playerBullets = new Vector();

		drops = new Vector();

		random = new Random();

		// The game loop runs on this thread; painting happens on the UI thread through repaint.
		thread = new Thread(this);

		thread.start();

		this.midlet = midlet;

		Display.getDisplay(midlet);

		initGame();
		
	}

	
	// 初始化剑的位置
	public void initSwordPositions(){

		// Each sword starts left of the screen, with x from -1407 to -20 and y from 0 to 189. As
		// swordOffset grows by 50 per paint, the swords sweep across at different times.
		for (int i = 0; i < swordPositions.length; i++) {
			swordPositions[i][0] = -randomInt(20, 1408);
			swordPositions[i][1] = randomInt(0, 190);
		}

	}

	/**
	 * The mask clears the sign bit so the remainder is never negative; the result lies in [min,
	 * max). For example, randomInt(0, 6) gives 0 to 5. max must exceed min, because equal bounds
	 * divide by zero.
	 */
	public   final int randomInt(int min, int max){
		return (random.nextInt() & 0x7fffffff) % (max - min) + min;
	}

	/**
	 * Empty, so leaving the display does not pause anything by itself; the pause happens in
	 * showNotify on return.
	 */
	public final void hideNotify() {
	}

	/**
	 * Returning to the display mid-game (state 5) goes to the paused screen (12). The skill
	 * picker is closed so a held key 3 from before is not carried over.
	 */
	public final void showNotify() { // 显示游戏画面的时候

		if (GameScreen.state == 5) {

			// Clears the picker's cycling fields along with pickingSkill so no half-finished
			// selection survives the interruption.
			player.maxCycle = 0;

			player.tick = 1;

			player.cycle = 0;

			player.pickingSkill = false;

			GameScreen.state = 12;

		}

	}

	/**
	 * One pass per tick: handle the current state, then sleep 100 ms and request a repaint, giving
	 * about ten logic ticks per second.
	 */
	public final void run() {

		while (true) {

			// 不同场景的跳转
			switch (GameScreen.state) {
			// The first pass records the start time; later passes compare against it until 1.5 s
			// have passed.
			case -2:
				// loading界面计时
				if (loadTimerRunning) {
					loadTimerRunning = false;
					loadStartTime = System.currentTimeMillis();
				}
				loadNowTime = System.currentTimeMillis();
				if (loadNowTime - loadStartTime > 1500L) {
					GameScreen.state = -1;
					// 释放图片
					introImage = null;
					System.gc();
				}
				break;

			// Logo screen: after 1.5 s, go to the wait state and drop the logo image.
			case -1:
				// logo界面计时

				if (logoTimerRunning) {
					logoTimerRunning = false;
					logoStartTime = System.currentTimeMillis();
				}
				logoNowTime = System.currentTimeMillis();
				if (logoNowTime - logoStartTime > 1500L) {
					GameScreen.state = 1;
					// 释放图片
					logoImage = null;
					System.gc();
				}
				break;

			// Same timing pattern as the other splashes, leading to the wait state.
			case 0:
				// intro界面计时
				if (introTimerRunning) {
					introTimerRunning = false;
					introStartTime = System.currentTimeMillis();
				}
				introNowTime = System.currentTimeMillis();
				if (introNowTime - introStartTime > 1500L) {
					GameScreen.state = 1;
					System.gc();
				}
				break;

			// Waits another 1.5 s before the main menu; drawScreen has no branch for this state,
			// so it draws nothing.
			case 1:
				// 计时等待1.5秒后进入主菜单
				if (waitTimerRunning) {
					waitTimerRunning = false;
					waitStartTime = System.currentTimeMillis();
				}
				waitNowTime = System.currentTimeMillis();
				if (waitNowTime - waitStartTime > 1500L) {
					GameScreen.state = 2; // 切换界面

					System.gc();
				}
				break;

			// Level setup runs for exactly one tick and then moves into play.
			case 4:

				// 初始化关卡
				enemies.removeAllElements();
				enemyBullets.removeAllElements();
				playerBullets.removeAllElements();
				drops.removeAllElements();
				// Resetting introFrame and the curtains replays the opening and closing effects
				// for the new level.
				introFrame = 0;
				waveStep = 0;
				openLeft = 120;
				openRight = 120;
				wipeLeft = 0;
				wipeRight = 240;
				// Resets the shared scroll and offset values that the drawing code adds to enemy
				// y.
				SharedState.mode = 0;
				SharedState.height = 0;
				SharedState.shifted = false;

				// The two counters start one strip apart. Level 1 uses 240, and later levels 236,
				// the same value as sceneLimit.
				if (level == 1) {

					SharedState.counterB = 0;
					SharedState.counterA = 240;

				}

				if (level == 2) {

					SharedState.counterB = 0;
					SharedState.counterA = 236;

				}

				if (level == 3) {

					SharedState.counterB = 0;
					SharedState.counterA = 236;

				}

				if (level == 4) {

					SharedState.counterB = 0;
					SharedState.counterA = 236;

				}

				if (level == 5) {

					SharedState.counterB = 0;

					SharedState.counterA = 236;

				}

				// Restores the player for the new level; the old pet is replaced by a new Intro.
				player.reset();
				pet = new Intro();
				// The argument is not read; loadLevelImages chooses the tile set from the level
				// field.
				loadLevelImages(1);
				GameScreen.state = 5;
				break;
				
			// Order matters: enemies fire before bullets move, damage and collisions are checked
			// after everyone has moved, and dead enemies are removed last so the kill and its drop
			// happen in the same tick.
			case 5:
				// 游戏逻辑
				scrollBackground();
				spawnWaves();
				updateEnemies();
				updateDrops();
				updateBullets();
				player.update();
				pet.update();
				applySkillDamage();
				checkCollisions();
				removeDeadEnemies();
				break;

			// 12 ticks of 10 (about 1.2 s) before entering nextState; meanwhile drawMainMenu uses
			// pauseTimer to slide the chosen label.
			case 13:
				// 主菜单切换时的停顿
				pauseTimer += 10;
				if (pauseTimer >= 120) {
					GameScreen.state = GameScreen.nextState;
					pauseTimer = 0;
				}
				break;

			// Same pause for the pause menu's choices.
			case 14:
				// 暂停菜单切换时的停顿
				pauseTimer += 10;
				if (pauseTimer >= 120) {
					GameScreen.state = GameScreen.nextState;
					pauseTimer = 0;
				}
				break;
			}

			try {
				// Any exception from sleep or repaint is swallowed and the loop continues.
				Thread.sleep(100L);// 每帧间隔100毫秒

				repaint();
			} catch (Exception e) {

			}
		}

	}

	// type 小于10 为小怪血条, 否则为boss血条
	public final void drawHealthBar(Graphics g, int type, int x, int y, int hp, int maxHp) {
		// Small enemies get a 25x4 bar 3 px left of and 5 px above them. The green fill is
		// hp*24/maxHp wide, so 5 of 10 hp gives 12 px. maxHp must not be zero.
		if (type < 10) {
			g.setColor(0);
			g.drawRect(x - 3, y - 5, 25, 4);
			g.setColor(65280);
			g.fillRect(x - 2, y - 4, hp * 24 / maxHp, 3);
			return;
		}
		// Boss bars sit at a fixed screen spot, 150 px wide at full health.
		g.setColor(0);
		g.drawRect(20, 270, 151, 5);
		g.setColor(65280);
		g.fillRect(21, 271, hp * 150 / maxHp, 4);
	}

	// 道具移动与拾取
	public final synchronized void updateDrops() {
		// Each drop moves via update, then is tested against the player unless the player is dying
		// (status 3).
		if (drops.size() != 0) {
			for (int i = 0; i < drops.size(); i++) {
				((Drop) drops.elementAt(i)).update();
				if (player.collides(((Drop) drops.elementAt(i)).x, ((Drop) drops.elementAt(i)).y,
						((Drop) drops.elementAt(i)).width, ((Drop) drops.elementAt(i)).height, player.x, player.y,
						player.width, player.height) && player.status != 3) {
					// Kind 0 raises power, capped at 5; any other kind restores 1 hp, capped at
					// 50.
					if (((Drop) drops.elementAt(i)).kind == 0) {
						player.power++;
						if (player.power > 5) {
							player.power = 5;
						}
					} else {
						player.hp++;
						if (player.hp > 50) {
							player.hp = 50;
						}
					}
					// After one removal the method returns, so drops later in the list are not
					// updated until the next tick.
					drops.removeElementAt(i);
					return;
				}
				// A drop older than 200 updates disappears, again ending this tick's pass.
				if (((Drop) drops.elementAt(i)).age > 200) {
					drops.removeElementAt(i);
					return;
				}
			}
		}
	}

	// 技能对敌人的伤害
	public final void applySkillDamage() {
		// Applies per-tick damage for the active skill to every enemy, plus contact damage from
		// the shield.
		if (enemies.size() != 0) {
			for (int i = 0; i < enemies.size(); i++) {
				switch (player.status) {
				// Status 1: a 26x30 box just in front of the player hits enemies in state 0 or 1
				// for 2 per tick, using the enemy's y offset by SharedState.height.
				case 1:
					if (player.collides(((Enemy) enemies.elementAt(i)).x,
							((Enemy) enemies.elementAt(i)).y + SharedState.height, ((Enemy) enemies.elementAt(i)).sizeW,
							((Enemy) enemies.elementAt(i)).sizeH, player.x + player.width, player.y, 26, 30)
							&& (((Enemy) enemies.elementAt(i)).state == 0 || ((Enemy) enemies.elementAt(i)).state == 1)) {
						((Enemy) enemies.elementAt(i)).hit = true;
						((Enemy) enemies.elementAt(i)).health -= 2;
					}
					break;
				// Dash skill (status 4): a box player.width + 30 wide ahead of the player deals 15
				// per tick and pushes the player right, clamped so the sprite stays within 240 px.
				case 4:
					if (player.collides(((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
							((Enemy) enemies.elementAt(i)).sizeW, ((Enemy) enemies.elementAt(i)).sizeH,
							player.x + player.width, player.y, player.width + 30, player.height)) {
						((Enemy) enemies.elementAt(i)).hit = true;
						((Enemy) enemies.elementAt(i)).health -= 15;
					}
					player.x += 5;
					if (player.x + player.width > 240) {
						player.x = 240 - player.width;
					}
					break;
				// Sword skill (status 5): once skillTick passes 6, every enemy in state 0 or 1
				// loses 1 per tick wherever it is.
				case 5:
					if (((Enemy) enemies.elementAt(i)).state == 0 && player.skillTick > 6
							|| ((Enemy) enemies.elementAt(i)).state == 1 && player.skillTick > 6) {
						((Enemy) enemies.elementAt(i)).hit = true;
						((Enemy) enemies.elementAt(i)).health--;
					}
					break;
				default:
					break;
				}
				// While shielded, any enemy touching the player loses 1 health per tick, whatever
				// skill is running.
				if (player.shielded && player.collides(((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
						((Enemy) enemies.elementAt(i)).sizeW, ((Enemy) enemies.elementAt(i)).sizeH, player.x, player.y,
						player.width, player.height)) {
					((Enemy) enemies.elementAt(i)).health--;
				}
			}
		}
	}

	// 移除已死亡的敌人, 并随机掉落道具
	public final synchronized void removeDeadEnemies() {
		// Enemies in state 4 are removed; the position is read first because the element is gone
		// after removal.
		if (enemies.size() != 0) {
			for (int i = 0; i < enemies.size(); i++) {
				if (((Enemy) enemies.elementAt(i)).state == 4) {
					int x = ((Enemy) enemies.elementAt(i)).x;
					int y = ((Enemy) enemies.elementAt(i)).y;
					enemies.removeElementAt(i);
					// randomInt(0, 6) is 4 in one case out of six, so about one kill in six leaves
					// a kind 1 drop where the enemy was.
					if (randomInt(0, 6) == 4) {
						drops.addElement(new Drop(1, x, y));
					}
				}
			}
		}
	}

	/**
	 * Bullet.update receives the player's y; enemy shots past x -30 are removed, except type 1.
	 */
	public final synchronized void updateBullets() {
		if (enemyBullets.size() != 0) {
			for (int i = 0; i < enemyBullets.size(); i++) {
				((Bullet) enemyBullets.elementAt(i)).update(player.y);
				if (((Bullet) enemyBullets.elementAt(i)).x < -30 && ((Bullet) enemyBullets.elementAt(i)).type != 1) {
					enemyBullets.removeElementAt(i);
				}
			}
		}
		if (playerBullets.size() != 0) {
			for (int i = 0; i < playerBullets.size(); i++) {
				((Bullet) playerBullets.elementAt(i)).update(player.y);
				// Player shots are dropped once they pass the right edge at 240.
				if (((Bullet) playerBullets.elementAt(i)).x > 240) {
					playerBullets.removeElementAt(i);
				}
			}
		}
	}

	/**
	 * Synchronized so paint cannot iterate the lists while hits remove bullets; the player is
	 * checked before enemies.
	 */
	public final synchronized void checkCollisions() {
		checkPlayerHits();
		checkEnemyHits();
	}

	// 敌人及敌人子弹对主角的伤害
	public final void checkPlayerHits() {
		// Body contact only hurts with types 0 and 5. It hits only a player in status 0 without
		// shield, costs 9 hp and starts the hurt status 2; drawPlayer ends that after 8 paints.
		if (enemies.size() != 0) {
			for (int i = 0; i < enemies.size(); i++) {
				if (player.collides(((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
						((Enemy) enemies.elementAt(i)).sizeW, ((Enemy) enemies.elementAt(i)).sizeH, player.x, player.y,
						player.width, player.height)) {
					switch (((Enemy) enemies.elementAt(i)).type) {
					case 0:
					case 5:
						if (player.status == 0 && player.status != 4 && !player.shielded) {
							player.status = 2;
							player.actionTick = 0;
							player.hp -= 9;
						}
						break;
					default:
						break;
					}
				}
			}
		}
		if (enemies.size() != 0) {
			for (int i = 0; i < enemies.size(); i++) {
				// Type 4 beam: a 30x20 box starting 40 px left of the enemy. It is live only on
				// subTicks 4, the frame drawEnemies shows the longest beam.
				if (((Enemy) enemies.elementAt(i)).state == 1 && ((Enemy) enemies.elementAt(i)).type == 4
						&& ((Enemy) enemies.elementAt(i)).subTicks == 4
						&& player.collides(((Enemy) enemies.elementAt(i)).x - 40,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 30, 20, player.x, player.y,
								player.width, player.height)
						&& player.status == 0 && !player.shielded) {
					// Each tick spent in the live box costs 1 hp and restarts the hurt status.
					player.status = 2;
					player.actionTick = 0;
					player.hp--;
				}
				// Type 11 phase 0 beam: a 114x26 box ending 1 px left of the boss and 20 px lower,
				// inside the beam sprite drawn from x - 125.
				if (((Enemy) enemies.elementAt(i)).type == 11 && ((Enemy) enemies.elementAt(i)).state == 1
						&& ((Enemy) enemies.elementAt(i)).phase == 0
						&& player.collides(((Enemy) enemies.elementAt(i)).x - 115,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 20, 114, 26, player.x, player.y,
								player.width, player.height)
						&& player.status == 0 && !player.shielded) {
					// Two hp per tick while the player overlaps the beam in status 0.
					player.status = 2;
					player.actionTick = 0;
					player.hp -= 2;
				}
			}
		}
		// The shield blocks every enemy shot; a player already hurt (status 2) or dashing (status
		// 4) takes no further damage.
		if (enemyBullets.size() != 0) {
			for (int i = 0; i < enemyBullets.size(); i++) {
				if (player.collides(((Bullet) enemyBullets.elementAt(i)).x, ((Bullet) enemyBullets.elementAt(i)).y,
						((Bullet) enemyBullets.elementAt(i)).sizeW, ((Bullet) enemyBullets.elementAt(i)).sizeH,
						player.x, player.y, player.width, player.height) && !player.shielded) {
					switch (((Bullet) enemyBullets.elementAt(i)).type) {
					// Types 0 and 6 cost 1 hp.
					case 0:
					case 6:
						if (player.status != 2 && player.status != 4) {
							player.status = 2;
							player.actionTick = 0;
							player.hp--;
						}
						break;
					// Types 2 to 5 and 7 cost 2 hp.
					case 2:
					case 3:
					case 4:
					case 5:
					case 7:
						if (player.status != 2 && player.status != 4) {
							player.status = 2;
							player.actionTick = 0;
							player.hp -= 2;
						}
						break;
					// Type 8 also costs 2 hp.
					case 8:
						if (player.status != 2 && player.status != 4) {
							player.status = 2;
							player.actionTick = 0;
							player.hp -= 2;
						}
						break;
					default:
						break;
					}
					// Types 1 to 7 vanish on contact; types 0 and 8 stay and can hit again once
					// the hurt status ends.
					if (((Bullet) enemyBullets.elementAt(i)).type < 8 && ((Bullet) enemyBullets.elementAt(i)).type != 0) {
						enemyBullets.removeElementAt(i);
					}
				}
			}
		}
	}

	// 主角子弹对敌人的伤害
	public final void checkEnemyHits() {
		// Each player shot is tested against enemies in state 0 or 1, and only the first enemy it
		// overlaps takes the hit.
		if (playerBullets.size() != 0 && enemies.size() != 0) {
			for (int i = 0; i < playerBullets.size(); i++) {
				for (int j = 0; j < enemies.size(); j++) {
					if ((((Enemy) enemies.elementAt(j)).state == 0 || ((Enemy) enemies.elementAt(j)).state == 1)
							&& player.collides(((Bullet) playerBullets.elementAt(i)).x,
									((Bullet) playerBullets.elementAt(i)).y, ((Bullet) playerBullets.elementAt(i)).sizeW,
									((Bullet) playerBullets.elementAt(i)).sizeH, ((Enemy) enemies.elementAt(j)).x,
									((Enemy) enemies.elementAt(j)).y, ((Enemy) enemies.elementAt(j)).sizeW,
									((Enemy) enemies.elementAt(j)).sizeH)) {
						// Type 1 is the player's own shot and deals 2; any other player-list shot,
						// such as the pet's type 10, deals 10.
						if (((Bullet) playerBullets.elementAt(i)).type == 1) {
							((Enemy) enemies.elementAt(j)).health -= 2;
						} else {
							((Enemy) enemies.elementAt(j)).health -= 10;
						}
						// Removing the shot and stepping i back keeps the next shot, which slides
						// into index i, from being skipped.
						playerBullets.removeElementAt(i);
						((Enemy) enemies.elementAt(j)).hit = true;
						((Enemy) enemies.elementAt(j)).subTicks = 0;
						i--;
						break;
					}
				}
			}
		}
	}

	// 敌人移动与发射子弹
	public final synchronized void updateEnemies() {
		// Moves each enemy with the player's box, then lets enemies in state 1 fire according to
		// their type.
		if (enemies != null) {
			for (int i = 0; i < enemies.size(); i++) {
				((Enemy) enemies.elementAt(i)).update(player.x, player.y, player.width, player.height);
				if (((Enemy) enemies.elementAt(i)).type != 0 && ((Enemy) enemies.elementAt(i)).state == 1) {
					switch (((Enemy) enemies.elementAt(i)).type) {
					// Type 1 fires an aimed type 0 shot on every tick after stateTicks passes 2.
					case 1:
						if (((Enemy) enemies.elementAt(i)).stateTicks > 2) {
							enemyBullets.addElement(new Bullet(0, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y, player.x, player.y));
						}
						break;
					// Type 2 fires a type 7 shot every tick in state 1, 30 px to its left and at
					// the shifted height.
					case 2:
						enemyBullets.addElement(new Bullet(7, ((Enemy) enemies.elementAt(i)).x - 30,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, player.x, player.y));
						break;
					case 3:
						// Type 3 fires a single type 6 shot, at stateTicks 16.
						if (((Enemy) enemies.elementAt(i)).stateTicks == 16) {
							enemyBullets.addElement(new Bullet(6, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + 10, player.x, player.y));
						}
						break;
					case 10:
						// Boss 10, phase 0: on stateTicks 1, three type 2 bolts appear above it,
						// at 70, 250 and 180 px higher and spread across x.
						if (((Enemy) enemies.elementAt(i)).phase == 0) {
							if (((Enemy) enemies.elementAt(i)).stateTicks == 1) {
								enemyBullets.addElement(new Bullet(2, ((Enemy) enemies.elementAt(i)).x - 40,
										((Enemy) enemies.elementAt(i)).y - 70, player.x, player.y));
								enemyBullets.addElement(new Bullet(2, ((Enemy) enemies.elementAt(i)).x,
										((Enemy) enemies.elementAt(i)).y - 250, player.x, player.y));
								enemyBullets.addElement(new Bullet(2, ((Enemy) enemies.elementAt(i)).x + 35,
										((Enemy) enemies.elementAt(i)).y - 180, player.x, player.y));
							}
							break;
						}
						// Phase 1 streams a type 5 shot every tick instead.
						if (((Enemy) enemies.elementAt(i)).phase == 1) {
							enemyBullets.addElement(new Bullet(5, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + 20, player.x, player.y));
						}
						break;
					case 11:
						// Boss 11 fires a type 6 shot every tick in phase 1; its phase 0 attack is
						// the beam checked in checkPlayerHits.
						if (((Enemy) enemies.elementAt(i)).phase == 1) {
							enemyBullets.addElement(new Bullet(6, ((Enemy) enemies.elementAt(i)).x + 5,
									((Enemy) enemies.elementAt(i)).y + 63, player.x, player.y));
						}
						break;
					case 12:
						// Boss 12 fires one type 8 shot at stateTicks 4.
						if (((Enemy) enemies.elementAt(i)).stateTicks == 4) {
							enemyBullets.addElement(new Bullet(8, ((Enemy) enemies.elementAt(i)).x - 35,
									((Enemy) enemies.elementAt(i)).y + 10, player.x, player.y));
						}
						break;
					default:
						break;
					}
				}
				// Enemies that leave past x -30 are removed, and i steps back so the next enemy is
				// not skipped.
				if (((Enemy) enemies.elementAt(i)).x < -30) {
					enemies.removeElementAt(i);
					i--;
				}
			}
		}
	}

	// 按关卡进度出现敌人
	public final void spawnWaves() {
		// waveStep acts as a clock that runs only while the field is empty. The increment at the
		// end fires only when no enemies remain, and each spawn case also adds one so it cannot
		// fire twice. In level 1, waveStep climbs to 50 over 50 empty ticks, ten type 0 enemies
		// appear, and waveStep becomes 51. Once they are all gone, it needs four more empty ticks
		// to reach 55 and the next wave. Enemy type codes are the same ones updateEnemies and
		// drawEnemies switch on.
		switch (level) {
		case 1:
			switch (waveStep) {
			case 50:
			case 55:
			case 65:
			case 90:
				enemies.addElement(new Enemy(0, 195, 40, 0, 0));
				enemies.addElement(new Enemy(0, 225, 30, 0, 0));
				enemies.addElement(new Enemy(0, 205, 60, 0, 0));
				enemies.addElement(new Enemy(0, 185, 90, 0, 0));
				enemies.addElement(new Enemy(0, 200, 95, 0, 0));
				enemies.addElement(new Enemy(0, 215, 130, 0, 0));
				enemies.addElement(new Enemy(0, 220, 155, 0, 0));
				enemies.addElement(new Enemy(0, 205, 198, 0, 0));
				enemies.addElement(new Enemy(0, 235, 215, 0, 0));
				enemies.addElement(new Enemy(0, 235, 225, 0, 0));
				waveStep++;
				break;
			case 60:
				enemies.addElement(new Enemy(1, 200, 80, 40, 0));
				enemies.addElement(new Enemy(1, 215, 175, 80, 0));
				waveStep++;
				break;
			case 70:
				enemies.addElement(new Enemy(0, 200, 30, 0, 0));
				enemies.addElement(new Enemy(0, 180, 75, 0, 0));
				enemies.addElement(new Enemy(0, 195, 75, 0, 0));
				enemies.addElement(new Enemy(0, 210, 115, 0, 0));
				enemies.addElement(new Enemy(0, 215, 150, 0, 0));
				enemies.addElement(new Enemy(0, 200, 188, 0, 0));
				waveStep++;
				break;
			case 75:
			case 95:
			case 120:
				enemies.addElement(new Enemy(1, 215, 185, 80, 0));
				enemies.addElement(new Enemy(1, 200, 60, 40, 0));
				enemies.addElement(new Enemy(1, 230, 100, 20, 0));
				enemies.addElement(new Enemy(1, 250, 85, 20, 0));
				waveStep++;
				break;
			case 80:
			case 85:
				enemies.addElement(new Enemy(1, 215, 175, 80, 0));
				enemies.addElement(new Enemy(1, 230, 80, 20, 0));
				waveStep++;
				break;
			case 100:
				enemies.addElement(new Enemy(3, 200, 80, 60, 0));
				enemies.addElement(new Enemy(3, 230, 180, 70, 0));
				waveStep++;
				break;
			// Level 1 ends with boss type 12 at step 140; after it is cleared, waveStep keeps
			// climbing until drawLevelEnd sees it pass 160.
			case 140:
				enemies.addElement(new Enemy(12, 220, 140, 60, 0));
				waveStep++;
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (waveStep) {
			case 50:
			case 55:
			case 65:
			case 70:
			case 105:
			case 135:
				enemies.addElement(new Enemy(0, 195, 40, 0, 0));
				enemies.addElement(new Enemy(0, 225, 30, 0, 0));
				enemies.addElement(new Enemy(0, 205, 60, 0, 0));
				enemies.addElement(new Enemy(0, 185, 90, 0, 0));
				enemies.addElement(new Enemy(0, 200, 95, 0, 0));
				enemies.addElement(new Enemy(0, 215, 150, 0, 0));
				enemies.addElement(new Enemy(0, 220, 155, 0, 0));
				enemies.addElement(new Enemy(0, 205, 198, 0, 0));
				enemies.addElement(new Enemy(0, 235, 215, 0, 0));
				enemies.addElement(new Enemy(0, 235, 225, 0, 0));
				waveStep++;
				break;
			case 60:
			case 125:
				enemies.addElement(new Enemy(2, 230, 50, 70, 0));
				enemies.addElement(new Enemy(4, 230, 120, 50, 100));
				enemies.addElement(new Enemy(4, 245, 185, 45, 150));
				waveStep++;
				break;
			case 80:
			case 95:
				enemies.addElement(new Enemy(4, 230, 40, 30, 120));
				enemies.addElement(new Enemy(4, 245, 80, 45, 150));
				enemies.addElement(new Enemy(4, 230, 140, 60, 100));
				enemies.addElement(new Enemy(4, 245, 180, 45, 150));
				waveStep++;
				break;
			case 85:
			case 100:
			case 145:
				enemies.addElement(new Enemy(2, 230, 60, 80, 0));
				enemies.addElement(new Enemy(2, 230, 120, 80, 0));
				enemies.addElement(new Enemy(2, 230, 190, 30, 0));
				waveStep++;
				break;
			case 90:
			case 115:
				enemies.addElement(new Enemy(3, 200, 60, 60, 0));
				enemies.addElement(new Enemy(3, 200, 120, 60, 0));
				enemies.addElement(new Enemy(3, 230, 190, 70, 0));
				waveStep++;
				break;
			case 120:
				enemies.addElement(new Enemy(3, 200, 40, 60, 0));
				enemies.addElement(new Enemy(4, 230, 170, 60, 100));
				enemies.addElement(new Enemy(2, 230, 110, 30, 0));
				waveStep++;
				break;
			case 140:
				enemies.addElement(new Enemy(3, 200, 40, 60, 0));
				enemies.addElement(new Enemy(4, 230, 190, 60, 100));
				enemies.addElement(new Enemy(2, 230, 110, 30, 0));
				enemies.addElement(new Enemy(1, 200, 150, 40, 0));
				enemies.addElement(new Enemy(1, 230, 80, 20, 0));
				waveStep++;
				break;
			// Level 2 also ends with boss type 12, at step 150.
			case 150:
				enemies.addElement(new Enemy(12, 220, 140, 60, 0));
				waveStep++;
				break;
			default:
				break;
			}
			break;
		// Levels 3 and 4 share one wave table and end with boss type 10 at step 140.
		case 3:
		case 4:
			switch (waveStep) {
			case 40:
			case 45:
			case 50:
			case 55:
			case 75:
			case 115:
			case 120:
			case 125:
				enemies.addElement(new Enemy(0, 195, 40, 0, 0));
				enemies.addElement(new Enemy(0, 225, 30, 0, 0));
				enemies.addElement(new Enemy(0, 205, 60, 0, 0));
				enemies.addElement(new Enemy(0, 185, 90, 0, 0));
				enemies.addElement(new Enemy(0, 200, 95, 0, 0));
				enemies.addElement(new Enemy(0, 215, 150, 0, 0));
				enemies.addElement(new Enemy(0, 220, 155, 0, 0));
				enemies.addElement(new Enemy(0, 205, 198, 0, 0));
				enemies.addElement(new Enemy(0, 235, 215, 0, 0));
				enemies.addElement(new Enemy(0, 235, 225, 0, 0));
				waveStep++;
				break;
			case 60:
			case 105:
				enemies.addElement(new Enemy(1, 215, 185, 80, 0));
				enemies.addElement(new Enemy(1, 200, 60, 40, 0));
				enemies.addElement(new Enemy(1, 230, 120, 20, 0));
				enemies.addElement(new Enemy(1, 250, 85, 20, 0));
				waveStep++;
				break;
			case 65:
			case 90:
			case 100:
				enemies.addElement(new Enemy(3, 200, 60, 60, 0));
				enemies.addElement(new Enemy(3, 230, 180, 70, 0));
				enemies.addElement(new Enemy(4, 245, 60, 85, 150));
				enemies.addElement(new Enemy(4, 230, 160, 120, 100));
				waveStep++;
				break;
			case 70:
			case 95:
				enemies.addElement(new Enemy(3, 200, 60, 60, 0));
				enemies.addElement(new Enemy(3, 230, 180, 70, 0));
				enemies.addElement(new Enemy(4, 245, 60, 85, 150));
				enemies.addElement(new Enemy(4, 230, 160, 120, 100));
				waveStep++;
				break;
			case 80:
			case 85:
				enemies.addElement(new Enemy(1, 215, 185, 80, 0));
				enemies.addElement(new Enemy(1, 200, 60, 40, 0));
				enemies.addElement(new Enemy(1, 230, 120, 20, 0));
				enemies.addElement(new Enemy(1, 250, 85, 20, 0));
				waveStep++;
				break;
			case 140:
				enemies.addElement(new Enemy(10, 220, 140, 60, 0));
				waveStep++;
				break;
			default:
				break;
			}
			break;
		// Level 5 ends with boss type 11 at step 140.
		case 5:
			switch (waveStep) {
			case 40:
			case 50:
			case 55:
			case 95:
			case 105:
			case 120:
			case 125:
				enemies.addElement(new Enemy(0, 195, 40, 0, 0));
				enemies.addElement(new Enemy(0, 225, 30, 0, 0));
				enemies.addElement(new Enemy(0, 205, 60, 0, 0));
				enemies.addElement(new Enemy(0, 185, 90, 0, 0));
				enemies.addElement(new Enemy(0, 200, 95, 0, 0));
				enemies.addElement(new Enemy(0, 215, 150, 0, 0));
				enemies.addElement(new Enemy(0, 220, 155, 0, 0));
				enemies.addElement(new Enemy(0, 205, 198, 0, 0));
				enemies.addElement(new Enemy(0, 235, 215, 0, 0));
				enemies.addElement(new Enemy(0, 235, 225, 0, 0));
				waveStep++;
				break;
			case 60:
			case 70:
			case 85:
				enemies.addElement(new Enemy(1, 215, 185, 80, 0));
				enemies.addElement(new Enemy(1, 200, 60, 40, 0));
				enemies.addElement(new Enemy(1, 230, 120, 20, 0));
				waveStep++;
				break;
			case 65:
			case 90:
			case 100:
				enemies.addElement(new Enemy(2, 230, 90, 80, 0));
				enemies.addElement(new Enemy(2, 230, 170, 30, 0));
				waveStep++;
				break;
			case 75:
			case 80:
				enemies.addElement(new Enemy(3, 200, 60, 60, 0));
				enemies.addElement(new Enemy(3, 230, 180, 70, 0));
				enemies.addElement(new Enemy(4, 245, 60, 85, 150));
				enemies.addElement(new Enemy(4, 230, 160, 120, 100));
				waveStep++;
				break;
			case 140:
				enemies.addElement(new Enemy(11, 220, 140, 60, 0));
				waveStep++;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// 场上没有敌人时推进关卡进度
		if (enemies.size() == 0) {
			waveStep++;
		}
	}

	// 背景卷轴
	public final void scrollBackground() {
		// Both strip counters advance 4 px per tick; the strips are drawn at the negated values,
		// so they move left.
		SharedState.counterB += 4;
		SharedState.counterA += 4;
		switch (level) {
		case 1:
			sceneLimit = 236;
			break;
		case 2:
			sceneLimit = 236;
			break;
		case 3:
			sceneLimit = 236;
			break;
		case 4:
			sceneLimit = 236;
			break;
		case 5:
			sceneLimit = 236;
			break;
		default:
			break;
		}
		// Reaching the limit jumps a counter to -236, which puts that strip at x 236, just off the
		// right edge. In level 1, the first tick takes counterA from 240 to 244, which wraps it to
		// -236, while counterB's strip sits at x -4.
		if (SharedState.counterB >= sceneLimit) {
			SharedState.counterB = -sceneLimit;
		}
		if (SharedState.counterA >= sceneLimit) {
			SharedState.counterA = -sceneLimit;
		}
	}

	// Synchronized with the game thread's steps that remove from the lists that paint walks.
	public final synchronized void paint(Graphics g) {
		// Synchronized so that drawing, including the Vectors it walks, does not overlap the game
		// thread's synchronized updates.
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		g.setFont(font);
		drawScreen(g);
	}

	/**
	 * Digit keys arrive as the Canvas.KEY_NUM codes. The negative codes are used here as -1 up, -2
	 * down, -3 left, -4 right, -5 like key 5, -6 left soft key, -7 right soft key.
	 */
	public final void keyPressed(int keyCode) {
		switch (GameScreen.state) {
		// Main menu: select, move or quit. Selections go through the state 13 pause with nextState
		// set to play setup (4), help (8) or about (9).
		case 2:
			// 主菜单
			switch (keyCode) {
			case -6:
			case -5:
			case KEY_NUM5:
				switch (mainMenuCursor) {
				case 0:
					GameScreen.state = 13;
					GameScreen.nextState = 4;
					break;
				case 1:
					GameScreen.state = 13;
					GameScreen.nextState = 8;
					// Marks help as opened from the main menu, so back returns there, and starts
					// at page 0.
					helpOrigin = 0;
					pageIndex = 0;
					break;
				case 2:
					GameScreen.state = 13;
					GameScreen.nextState = 9;
					break;
				case 3:
					midlet.notifyDestroyed();
					break;
				default:
					break;
				}
				break;
			// Right and down both move the cursor down, clamped to the last of the four items.
			case -4:
			case -2:
			case KEY_NUM8:
				mainMenuCursor++;
				if (mainMenuCursor > mainMenuItems.length - 1) {
					mainMenuCursor = mainMenuItems.length - 1;
				}
				break;
			case -3:
			case -1:
			case KEY_NUM2:
				mainMenuCursor--;
				if (mainMenuCursor < 0) {
					mainMenuCursor = 0;
				}
				break;
			default:
				break;
			}
			break;
		// Pause menu: only the two select keys choose, not key 5. Choices pass through the state
		// 14 pause.
		case 3:
			// 暂停菜单
			switch (keyCode) {
			case -6:
			case -5:
				switch (pauseMenuCursor) {
				case 0:
					// Resuming goes back to play without level setup, so the lists and positions
					// are kept.
					GameScreen.state = 14;
					GameScreen.nextState = 5;
					break;
				case 1:
					GameScreen.state = 14;
					GameScreen.nextState = 8;
					helpOrigin = 1;
					pageIndex = 0;
					break;
				case 2:
					GameScreen.state = 14;
					GameScreen.nextState = 2;
					helpOrigin = 0;
					break;
				case 3:
					midlet.notifyDestroyed();
					break;
				default:
					break;
				}
				break;
			case -4:
			case -2:
			case KEY_NUM8:
				pauseMenuCursor++;
				if (pauseMenuCursor > pauseMenuItems.length - 1) {
					pauseMenuCursor = pauseMenuItems.length - 1;
				}
				break;
			case -3:
			case -1:
			case KEY_NUM2:
				pauseMenuCursor--;
				if (pauseMenuCursor < 0) {
					pauseMenuCursor = 0;
				}
				break;
			default:
				break;
			}
			break;
		case 5:
			// 游戏中
			switch (keyCode) {
			// The right soft key shows the black pause screen (state 12); the left soft key opens
			// the pause menu.
			case -7:
				GameScreen.state = 12;
				break;
			case -6:
				GameScreen.state = 3;
				break;
			case -5:
			case KEY_NUM5:
				// Firing is allowed only in status 0. It switches to the firing status 10, which
				// drawPlayer animates, and spawns a type 1 shot 15 px ahead.
				switch (player.status) {
				case 0:
					player.actionTick = 0;
					player.status = 10;
					playerBullets.addElement(new Bullet(1, player.x + 15, player.y + 5, 0, 0));
					break;
				default:
					break;
				}
				break;
			// Movement flags are set only in the normal or hurt status; keyReleased clears them in
			// any status.
			case -4:
			case KEY_NUM6:
				switch (player.status) {
				case 0:
				case 2:
					player.movingRight = true;
					break;
				default:
					break;
				}
				break;
			case -3:
			case KEY_NUM4:
				switch (player.status) {
				case 0:
				case 2:
					player.movingLeft = true;
					break;
				default:
					break;
				}
				break;
			case -2:
			case KEY_NUM8:
				switch (player.status) {
				case 0:
				case 2:
					player.movingDown = true;
					break;
				default:
					break;
				}
				break;
			case -1:
			case KEY_NUM2:
				switch (player.status) {
				case 0:
				case 2:
					player.movingUp = true;
					break;
				default:
					break;
				}
				break;
			// Holding key 3 opens the skill picker; the skill is chosen when the key is released.
			case KEY_NUM3:
				player.pickingSkill = true;
				break;
			default:
				break;
			}
			break;
		// On the pass and fail screens, any key returns to the main menu and resets to level 1.
		case 6:
			GameScreen.state = 2;
			level = 1;
			break;
		case 7:
			GameScreen.state = 2;
			level = 1;
			break;
		case 8:
			// 帮助页面
			switch (keyCode) {
			case -7:
				// helpOrigin records where help or about was entered from, so back returns there.
				// Help and about share pageIndex, which is reset on the way out.
				if (helpOrigin == 0) {
					GameScreen.state = 2;
					mainMenuCursor = 0;
				} else {
					GameScreen.state = 3;
					pauseMenuCursor = 0;
				}
				pageIndex = 0;
				break;
			// Page moves are clamped to the last and first pages of the help text.
			case -4:
				pageIndex++;
				if (pageIndex >= operationPages.length - 1) {
					pageIndex = operationPages.length - 1;
				}
				break;
			case -3:
				pageIndex--;
				if (pageIndex < 0) {
					pageIndex = 0;
				}
				break;
			default:
				break;
			}
			break;
		// Same paging as help, clamped to the about pages.
		case 9:
			// 关于页面
			switch (keyCode) {
			case -7:
				if (helpOrigin == 0) {
					GameScreen.state = 2;
					mainMenuCursor = 0;
				} else {
					GameScreen.state = 3;
					pauseMenuCursor = 0;
				}
				pageIndex = 0;
				break;
			case -4:
				pageIndex++;
				if (pageIndex >= aboutPages.length - 1) {
					pageIndex = aboutPages.length - 1;
				}
				break;
			case -3:
				pageIndex--;
				if (pageIndex < 0) {
					pageIndex = 0;
				}
				break;
			default:
				break;
			}
			break;
		// On the winner screen, any key starts the next level through setup in state 4.
		case 10:
			GameScreen.state = 4;
			level++;
			break;
		// On the paused screen only the right soft key resumes play.
		case 12:
			if (keyCode == -7) {
				GameScreen.state = 5;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Releasing a direction clears its flag. Releasing key 3 tries to start the skill selected by
	 * player.cycle.
	 */
	public final void keyReleased(int keyCode) {
		switch (GameScreen.state) {
		case 5:
			switch (keyCode) {
			case -4:
			case KEY_NUM6:
				player.movingRight = false;
				return;
			case -3:
			case KEY_NUM4:
				player.movingLeft = false;
				return;
			case -2:
			case KEY_NUM8:
				player.movingDown = false;
				return;
			case -1:
			case KEY_NUM2:
				player.movingUp = false;
				return;
			case KEY_NUM3:
				// 松开3键释放所选技能
				player.skillReleased = 1;
				// A skill starts only from the normal status, and only when power exceeds the
				// cycle index. Each costs cycle + 1 power, so power 3 with cycle 2 starts status 6
				// and leaves power at 0.
				switch (player.status) {
				case 0:
					switch (player.cycle) {
					case 0:
						if (player.power > 0) {
							// Cycle 0 starts the dash (status 4) for 1 power.
							player.status = 4;
							player.power--;
							player.skillTick = 0;
						}
						break;
					case 1:
						if (player.power > 1) {
							// Cycle 1 starts the sword skill (status 5) for 2 power; the swords
							// are reseeded here so each use sweeps differently.
							player.status = 5;
							initSwordPositions();
							player.skillTick = 0;
							player.power -= 2;
						}
						break;
					case 2:
						if (player.power > 2) {
							player.status = 6;
							player.skillTick = 0;
							player.power -= 3;
						}
						break;
					case 3:
						if (player.power > 3) {
							// Cycle 3 turns on the shield for 4 power. It does not change status,
							// so it can overlap other actions.
							player.shielded = true;
							player.skillTick = 0;
							player.power -= 4;
						}
						break;
					case 4:
						if (player.power > 4) {
							// Cycle 4 switches the pet into phase 1 for 5 power.
							Intro.phase = 1;
							player.power -= 5;
						}
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				// The picker is closed even when no skill started.
				player.pickingSkill = false;
				return;
			default:
				return;
			}
		default:
			break;
		}
	}

	/**
	 * Loads /images/<name>.png. On any failure it logs and returns null, which later drawing calls
	 * pass on to Graphics unchanged.
	 */
	public final Image loadImage(String name) {
		try {
			return Image.createImage("/images/" + name + ".png");
		} catch (Exception e) {
			System.out.println("can not load " + name);
			return null;
		}
	}

	/**
	 * Only anchors 17 (horizontally centred at the top) and 20 (left top) are drawn; any other
	 * value draws nothing.
	 */
	public final void drawText(Graphics g, String text, int x, int y, int anchor) {
		switch (anchor) {
		case 17:
			g.drawString(text, x, y, 17);
			break;
		case 20:
			g.drawString(text, x, y, 20);
			break;
		default:
			break;
		}
	}

	/**
	 * Turns an anchor code into a top-left position and always draws with 20, left top. Code 3
	 * centres the image, so a 100x50 image at (120, 160) goes to (70, 135). Code 6 centres only
	 * vertically, and code 36 puts the bottom edge at y. Other codes draw nothing.
	 */
	public final void drawImageAnchored(Graphics g, Image image, int x, int y, int anchor) {
		switch (anchor) {
		case 3:
			g.drawImage(image, x - (image.getWidth() >> 1), y - (image.getHeight() >> 1), 20);
			break;
		case 6:
			g.drawImage(image, x, y - (image.getHeight() >> 1), 20);
			break;
		case 20:
			g.drawImage(image, x, y, 20);
			break;
		case 36:
			g.drawImage(image, x, y - image.getHeight(), 20);
			break;
		default:
			break;
		}
	}

	// 按锚点绘制图片的一部分, 之后恢复原来的裁剪区
	public final void drawClippedRegion(Graphics g, int x, int y, Image image, int srcX, int srcY, int width,
			int height, int anchor) {
		// Saves the current clip, clips to the placed width x height box, and draws the whole
		// image shifted so that source point (srcX, srcY) lands at the box corner. It then
		// restores the clip. With anchor 3, a 53x44 region at (100, 100) and source (16, 0) clips
		// to (74, 78) and draws the image at (58, 78).
		int[] clip = { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() };
		switch (anchor) {
		case 3:
			g.setClip(x - width / 2, y - height / 2, width, height);
			g.drawImage(image, x - srcX - width / 2, y - srcY - height / 2, 20);
			break;
		case 6:
			g.setClip(x, y - height / 2, width, height);
			g.drawImage(image, x - srcX, y - srcY - height / 2, 20);
			break;
		case 10:
			g.setClip(x - width, y - height / 2, width, height);
			g.drawImage(image, x - srcX - width, y - srcY - height / 2, 20);
			break;
		case 17:
			g.setClip(x - width / 2, y, width, height);
			g.drawImage(image, x - srcX - width / 2, y - srcY, 20);
			break;
		case 20:
			g.setClip(x, y, width, height);
			g.drawImage(image, x - srcX, y - srcY, 20);
			break;
		case 24:
			g.setClip(x - width, y, width, height);
			g.drawImage(image, x - srcX - width, y - srcY, 20);
			break;
		case 33:
			g.setClip(x - width / 2, y - height, width, height);
			g.drawImage(image, x - srcX - width / 2, y - srcY - height, 20);
			break;
		case 36:
			g.setClip(x, y - height, width, height);
			g.drawImage(image, x - srcX, y - srcY - height, 20);
			break;
		case 40:
			g.setClip(x - width, y - height, width, height);
			g.drawImage(image, x - srcX - width, y - srcY - height, 20);
			break;
		default:
			break;
		}
		// Restoring the saved clip keeps later drawing from being cut to this region.
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	// 绘制图片中从 (srcX, srcY) 开始的一帧
	public final void drawFrame(Image image, Graphics g, int x, int y, int width, int height, int srcX, int srcY) {
		// Clips to the frame box and draws the sheet offset by the source point. A negative srcX,
		// as in the HUD, moves the image right inside the box.
		g.setClip(x, y, width, height);
		drawImageAnchored(g, image, x - srcX, y - srcY, 20);
		// Afterwards the clip is the full 240x320 screen, not the caller's earlier clip.
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Loads the images that the logo and menus need before any level images exist.
	 */
	private void loadStartupImages() throws Exception {
		try {
			logoImage = loadImage("sp");
			menuBackground = loadImage("caidan");
			fontImage = loadImage("font");
			loadImage("dao");
		} catch (Exception e) {
		}
	}

	/**
	 * Draws only what the current state needs; states without a case, such as 0 and 1, draw
	 * nothing.
	 */
	public final void drawScreen(Graphics g) {
		switch (GameScreen.state) {
		case -2:
			drawImageAnchored(g, introImage, 120, 160, 3);
			return;
		case -1:
			clearScreen(g, 1);
			drawImageAnchored(g, logoImage, 120, 160, 3);
			return;
		case 2:
		case 13:
			clearScreen(g, 1);
			drawMainMenu(g);
			return;
		case 3:
		case 14:
			clearScreen(g, 1);
			drawPauseMenu(g);
			return;
		case 4:
			drawLoading(g);
			break;
		case 5:
			// Back-to-front order: background, both strip copies, drops, player, pet, bullets and
			// enemies, then the HUD. The curtain and wipe overlays come last so they cover the
			// rest.
			drawBackground(g);
			drawTiles(g, -SharedState.counterB);
			drawTiles(g, -SharedState.counterA);
			drawDrops(g);
			drawPlayer(g);
			drawPet(g);
			drawBullets(g);
			drawEnemies(g);
			drawHud(g);
			drawMissionIntro(g);
			drawGameOver(g);
			drawLevelEnd(g);
			return;
		case 6:
			drawPass(g);
			return;
		case 7:
			drawFail(g);
			return;
		case 8:
			drawHelp(g);
			return;
		case 9:
			drawAbout(g);
			return;
		case 10:
			drawWinner(g);
			return;
		// State 12 is a plain black screen with the word centred.
		case 12:
			g.setColor(0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(16777215);
			g.drawString("Puse", 116, 160, 17);
			return;
		default:
			break;
		}
	}

	public final void drawPet(Graphics g) {
		// Intro.phase picks the pet's animation; phases 1, 2 and 4 alternate the two frames using
		// different pet counters.
		switch (Intro.phase) {
		case 1:
			switch (pet.timerA % 2) {
			case 0:
				drawFrame(petImage, g, pet.xPos, pet.yOffset, 63, 31, 0, 0);
				return;
			case 1:
				drawFrame(petImage, g, pet.xPos, pet.yOffset, 63, 31, 0, 31);
				break;
			default:
				break;
			}
			return;
		case 2:
			switch (pet.step % 2) {
			case 0:
				drawFrame(petImage, g, pet.xPos, pet.yOffset, 63, 31, 0, 0);
				return;
			case 1:
				drawFrame(petImage, g, pet.xPos, pet.yOffset, 63, 31, 0, 31);
				break;
			default:
				break;
			}
			return;
		case 3:
			// Phase 3 adds a pet shot on every paint, so its fire rate follows the repaint rate
			// rather than the 100 ms tick.
			playerBullets.addElement(new Bullet(10, pet.xPos + 50, pet.yOffset + 4, 0, 0));
			drawFrame(petImage, g, pet.xPos, pet.yOffset, 63, 31, 0, 31);
			break;
		case 4:
			switch (pet.timerB % 2) {
			case 0:
				drawFrame(petImage, g, pet.xPos, pet.yOffset, 63, 31, 0, 0);
				return;
			case 1:
				drawFrame(petImage, g, pet.xPos, pet.yOffset, 63, 31, 0, 31);
				break;
			default:
				break;
			}
			return;
		default:
			break;
		}
	}

	/**
	 * Shown during the single tick of level setup.
	 */
	private void drawLoading(Graphics g) {
		clearScreen(g, 0);
		g.setColor(16777215);
		drawText(g, "Loading", 116, 160, 17);
	}

	public final void drawFail(Graphics g) {
		clearScreen(g, 0);
		g.setColor(16777215);
		drawText(g, "Fail\uff01", 116, 160, 17);
		drawText(g, "Press any key to Menu", 116, 280, 17);
	}

	public final void drawPass(Graphics g) {
		clearScreen(g, 0);
		g.setColor(16777215);
		drawText(g, "Pass", 116, 160, 17);
		drawText(g, "Press any key to Menu", 116, 280, 17);
	}

	public final void drawWinner(Graphics g) {
		clearScreen(g, 0);
		g.setColor(16777215);
		drawText(g, "Winner\uff01", 116, 160, 17);
		drawText(g, "Press any key to continu", 116, 280, 17);
	}

	public final void drawDrops(Graphics g) {
		if (drops.size() != 0) {
			for (int i = 0; i < drops.size(); i++) {
				// Only kind 1 drops are drawn.
				if (((Drop) drops.elementAt(i)).kind == 1) {
					drawFrame(propImage, g, ((Drop) drops.elementAt(i)).x, ((Drop) drops.elementAt(i)).y, 21, 20, 0, 0);
				}
			}
		}
	}

	public final void drawBullets(Graphics g) {
		// Each enemy shot type has its own sheet and frame; type 6 alternates two frames by its
		// step count.
		if (enemyBullets.size() != 0) {
			for (int i = 0; i < enemyBullets.size(); i++) {
				if (((Bullet) enemyBullets.elementAt(i)).type == 0) {
					drawFrame(enemyImages[1], g, ((Bullet) enemyBullets.elementAt(i)).x,
							((Bullet) enemyBullets.elementAt(i)).y + 8, 26, 5, 0, 21);
				}
				if (((Bullet) enemyBullets.elementAt(i)).type == 6) {
					switch (((Bullet) enemyBullets.elementAt(i)).steps % 2) {
					case 0:
						drawFrame(enemy3FireImage, g, ((Bullet) enemyBullets.elementAt(i)).x,
								((Bullet) enemyBullets.elementAt(i)).y, 16, 17, 0, 0);
						break;
					case 1:
						drawFrame(enemy3FireImage, g, ((Bullet) enemyBullets.elementAt(i)).x,
								((Bullet) enemyBullets.elementAt(i)).y, 16, 15, 0, 17);
						break;
					default:
						break;
					}
				}
				if (((Bullet) enemyBullets.elementAt(i)).type == 2) {
					drawFrame(lightImage, g, ((Bullet) enemyBullets.elementAt(i)).x,
							((Bullet) enemyBullets.elementAt(i)).y, 29, 47, 0, 0);
				}
				if (((Bullet) enemyBullets.elementAt(i)).type == 5) {
					drawFrame(boss1Image, g, ((Bullet) enemyBullets.elementAt(i)).x,
							((Bullet) enemyBullets.elementAt(i)).y, 29, 18, 117, 0);
				}
				if (((Bullet) enemyBullets.elementAt(i)).type == 8) {
					drawFrame(boss3Image, g, ((Bullet) enemyBullets.elementAt(i)).x,
							((Bullet) enemyBullets.elementAt(i)).y, 46, 20, 51, 77);
				}
				// Type 7 is drawn 30 px right and 10 px down of its position, which puts it back
				// near the enemy that spawned it 30 px to the left.
				if (((Bullet) enemyBullets.elementAt(i)).type == 7) {
					drawFrame(enemyImages[2], g, ((Bullet) enemyBullets.elementAt(i)).x + 30,
							((Bullet) enemyBullets.elementAt(i)).y + 10, 7, 6, 48, 26);
				}
			}
		}
		// Type 1 uses the player's shot sprite; anything else uses the pet fire sheet, alternating
		// two frames by steps.
		if (playerBullets.size() != 0) {
			for (int i = 0; i < playerBullets.size(); i++) {
				if (((Bullet) playerBullets.elementAt(i)).type == 1) {
					drawFrame(bulletImage, g, ((Bullet) playerBullets.elementAt(i)).x,
							((Bullet) playerBullets.elementAt(i)).y, 23, 5, 0, 0);
				} else if (((Bullet) playerBullets.elementAt(i)).steps % 2 == 0) {
					drawFrame(petFireImage, g, ((Bullet) playerBullets.elementAt(i)).x,
							((Bullet) playerBullets.elementAt(i)).y, 23, 5, 23, 0);
				} else {
					drawFrame(petFireImage, g, ((Bullet) playerBullets.elementAt(i)).x,
							((Bullet) playerBullets.elementAt(i)).y, 23, 5, 46, 0);
				}
			}
		}
	}

	public final void drawEnemies(Graphics g) {
		// For each enemy, draws the body for its state and a hit spark if hit is set, followed by
		// a health bar. Most types add SharedState.height to y, while the bosses' bodies use y
		// directly.
		for (int i = 0; i < enemies.size(); i++) {
			if (((Enemy) enemies.elementAt(i)).x < 240
					&& ((Enemy) enemies.elementAt(i)).x + ((Enemy) enemies.elementAt(i)).sizeW > 0
					&& ((Enemy) enemies.elementAt(i)).y > 0
					&& ((Enemy) enemies.elementAt(i)).x + ((Enemy) enemies.elementAt(i)).sizeW < 320) {
				// State 0 is the normal moving pose, animated by the parity or modulus of
				// stateTicks per type.
				if (((Enemy) enemies.elementAt(i)).state == 0) {
					switch (((Enemy) enemies.elementAt(i)).type) {
					case 0:
						if (((Enemy) enemies.elementAt(i)).stateTicks % 2 == 1) {
							drawFrame(enemyImages[0], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 58, 21, 0, 0);
							break;
						}
						drawFrame(enemyImages[0], g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 58, 21, 0, 22);
						break;
					case 1:
						if (((Enemy) enemies.elementAt(i)).state == 0) {
							drawFrame(enemyImages[1], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 26, 20, 0, 0);
						}
						break;
					case 2:
						if (((Enemy) enemies.elementAt(i)).stateTicks % 2 == 0) {
							drawFrame(enemyImages[2], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 45, 17, 0, 0);
							break;
						}
						if (((Enemy) enemies.elementAt(i)).stateTicks % 2 == 1) {
							drawFrame(enemyImages[2], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 45, 17, 45, 0);
						}
						break;
					case 3:
						switch (((Enemy) enemies.elementAt(i)).stateTicks % 3) {
						case 0:
							drawFrame(enemyImages[3], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 46, 22, 0, 0);
							break;
						case 1:
							drawFrame(enemyImages[3], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 46, 22, 0, 22);
							break;
						case 2:
							drawFrame(enemyImages[3], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 46, 22, 0, 0);
							break;
						default:
							break;
						}
						break;
					case 4:
						if (((Enemy) enemies.elementAt(i)).stateTicks % 4 == 0) {
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 42, 17, 0, 0);
							break;
						}
						drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 45, 18, 45, 0);
						break;
					case 5:
						if (((Enemy) enemies.elementAt(i)).stateTicks % 2 == 1) {
							drawFrame(enemyImages[5], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 17, 14, 0, 0);
							break;
						}
						drawFrame(enemyImages[5], g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 17, 14, 17, 0);
						break;
					case 10:
						switch (((Enemy) enemies.elementAt(i)).stateTicks % 2) {
						case 0:
							drawFrame(boss1Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									50, 19, 0, 0);
							drawFrame(boss1Image, g, ((Enemy) enemies.elementAt(i)).x - 4,
									((Enemy) enemies.elementAt(i)).y + 16, 62, 16, 53, 18);
							break;
						case 1:
							drawFrame(boss1Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									50, 19, 53, 0);
							drawFrame(boss1Image, g, ((Enemy) enemies.elementAt(i)).x - 4,
									((Enemy) enemies.elementAt(i)).y + 16, 64, 14, 53, 33);
							break;
						default:
							break;
						}
						break;
					case 11:
						drawFrame(boss2Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y, 96,
								44, 0, 0);
						break;
					case 12:
						switch (((Enemy) enemies.elementAt(i)).stateTicks % 2) {
						case 0:
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									51, 27, 0, 0);
							break;
						case 1:
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									51, 27, 54, 0);
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				} else if (((Enemy) enemies.elementAt(i)).state == 5) {
					switch (((Enemy) enemies.elementAt(i)).stateTicks) {
					case 0:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 16, 0, 53, 44, 3);
						break;
					case 1:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 150, 41, 51, 48, 3);
						break;
					case 2:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 70, 39, 51, 53, 3);
						break;
					case 3:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 16, 44, 52, 45, 3);
						break;
					case 4:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 7, 0, 9, 65, 3);
						break;
					case 5:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 0, 17, 7, 39, 3);
						break;
					case 6:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 0, 0, 11, 18, 3);
						break;
					default:
						break;
					}
				}
				if (((Enemy) enemies.elementAt(i)).hit) {
					switch (((Enemy) enemies.elementAt(i)).type) {
					case 0:
					case 5:
					case 12:
						switch (((Enemy) enemies.elementAt(i)).subTicks) {
						case 0:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 20, 21, 0, 0);
							break;
						case 1:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 5,
									((Enemy) enemies.elementAt(i)).y + SharedState.height + 7, 23, 21, 20, 0);
							break;
						case 2:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 2,
									((Enemy) enemies.elementAt(i)).y + SharedState.height + 4, 19, 21, 41, 0);
							break;
						default:
							break;
						}
						break;
					case 1:
					case 2:
					case 3:
					case 4:
						switch (((Enemy) enemies.elementAt(i)).subTicks) {
						case 0:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x - 3 + 5,
									((Enemy) enemies.elementAt(i)).y + SharedState.height - 2 + 5, 20, 21, 0, 0);
							break;
						case 1:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 8 + 5,
									((Enemy) enemies.elementAt(i)).y + SharedState.height + 10 + 5, 23, 21, 20, 0);
							break;
						case 2:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 6 + 5,
									((Enemy) enemies.elementAt(i)).y + SharedState.height + 8 + 5, 19, 21, 41, 0);
							break;
						default:
							break;
						}
						break;
					case 10:
					case 11:
						switch (((Enemy) enemies.elementAt(i)).subTicks) {
						case 0:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x - 3 + 5 + 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height - 2 + 10, 20, 21, 0, 0);
							break;
						case 1:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 8 + 5 + 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height + 10 + 5 + 10, 23, 21, 20, 0);
							break;
						case 2:
							drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 6 + 5 + 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height + 8 + 5 + 10, 19, 21, 41, 0);
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				}
				// State 7 plays the same seven frames as state 5 in reverse order.
				if (((Enemy) enemies.elementAt(i)).state == 7) {
					switch (((Enemy) enemies.elementAt(i)).stateTicks) {
					case 0:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 0, 0, 11, 18, 3);
						break;
					case 1:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 0, 17, 7, 39, 3);
						break;
					case 2:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 7, 0, 9, 65, 3);
						break;
					case 3:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 16, 44, 52, 45, 3);
						break;
					case 4:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 70, 39, 51, 53, 3);
						break;
					case 5:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 150, 41, 51, 48, 3);
						break;
					case 6:
						drawClippedRegion(g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
								boss2Image, 16, 0, 53, 44, 3);
						break;
					default:
						break;
					}
				} else if (((Enemy) enemies.elementAt(i)).state == 1) {
					switch (((Enemy) enemies.elementAt(i)).type) {
					case 1:
						switch (((Enemy) enemies.elementAt(i)).stateTicks) {
						case 1:
							drawFrame(enemyImages[1], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y, 35, 20, 0, 0);
							break;
						case 2:
							drawFrame(enemyImages[1], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y, 35, 20, 0, 0);
							break;
						case 3:
							drawFrame(enemyImages[1], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y, 35, 20, 28, 0);
							drawFrame(enemyImages[1], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y, 35, 20, 28, 0);
							break;
						default:
							drawFrame(enemyImages[1], g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y, 35, 20, 28, 0);
							break;
						}
						break;
					case 2:
						drawFrame(enemyImages[2], g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 43, 17, 5, 17);
						break;
					case 3:
						if (((Enemy) enemies.elementAt(i)).stateTicks <= 15) {
							drawFrame(enemyImages[3], g, ((Enemy) enemies.elementAt(i)).x - 5,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 46, 22, 0, 0);
							break;
						}
						drawFrame(enemyImages[3], g, ((Enemy) enemies.elementAt(i)).x - 5,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 46, 22, 0, 0);
						break;
					case 4:
						// subTicks 4 draws the longest beam, starting 115 px left of the enemy.
						// That is the frame checkPlayerHits tests.
						switch (((Enemy) enemies.elementAt(i)).subTicks) {
						case 0:
						case 1:
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 32, 45, 70, 0);
							break;
						case 2:
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 40, 35, 102, 0);
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height - 20, 32, 17, 101, 34);
							break;
						case 3:
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 40, 35, 102, 0);
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20 - 45,
									((Enemy) enemies.elementAt(i)).y + SharedState.height - 20, 63, 21, 0, 43);
							break;
						case 4:
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 40, 35, 102, 0);
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20 - 45 - 50,
									((Enemy) enemies.elementAt(i)).y + SharedState.height - 20, 133, 24, 0, 65);
							break;
						case 5:
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 40, 35, 102, 0);
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20 - 45,
									((Enemy) enemies.elementAt(i)).y + SharedState.height - 20, 63, 21, 0, 43);
							break;
						case 6:
						case 7:
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height, 40, 35, 102, 0);
							drawFrame(enemyImages[4], g, ((Enemy) enemies.elementAt(i)).x - 20,
									((Enemy) enemies.elementAt(i)).y + SharedState.height - 20, 32, 17, 101, 34);
							break;
						default:
							break;
						}
						break;
					case 10:
						if (((Enemy) enemies.elementAt(i)).phase == 0) {
							drawFrame(boss1Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									52, 19, 0, 21);
							break;
						}
						drawFrame(boss1Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y, 53,
								19, 53, 0);
						break;
					case 11:
						// Boss 11's phase 0 adds a beam 125 px to its left on stateTicks other
						// than 0, 1 and 24, alternating two frames; checkPlayerHits tests the
						// matching box.
						if (((Enemy) enemies.elementAt(i)).phase == 1) {
							drawFrame(boss2Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									96, 43, 0, 0);
							break;
						}
						drawFrame(boss2Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y, 96,
								43, 0, 0);
						drawFrame(boss2Image, g, ((Enemy) enemies.elementAt(i)).x + 10,
								((Enemy) enemies.elementAt(i)).y + 34, 8, 9, 0, 0);
						switch (((Enemy) enemies.elementAt(i)).stateTicks) {
						case 0:
							drawFrame(boss2Image, g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + 80, 22, 20, 109, 0);
							break;
						case 1:
						case 24:
							break;
						default:
							if (((Enemy) enemies.elementAt(i)).stateTicks % 2 == 0) {
								drawFrame(boss2Image, g, ((Enemy) enemies.elementAt(i)).x - 125,
										((Enemy) enemies.elementAt(i)).y + 20, 118, 49, 0, 45);
								break;
							}
							drawFrame(boss2Image, g, ((Enemy) enemies.elementAt(i)).x - 125,
									((Enemy) enemies.elementAt(i)).y + 20, 114, 46, 0, 95);
							break;
						}
						break;
					case 12:
						System.out.println("rdsfs" + ((Enemy) enemies.elementAt(i)).stateTicks);
						// Boss 12's attack plays over stateTicks 1 to 5; the shot itself is
						// spawned at stateTicks 4 in updateEnemies.
						switch (((Enemy) enemies.elementAt(i)).stateTicks) {
						case 1:
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x,
									((Enemy) enemies.elementAt(i)).y + 25, 8, 11, 51, 32);
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									52, 27, 113, 0);
							break;
						case 2:
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									52, 27, 0, 28);
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x - 30,
									((Enemy) enemies.elementAt(i)).y, 19, 25, 51, 42);
							break;
						case 3:
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									52, 27, 0, 28);
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x - 40,
									((Enemy) enemies.elementAt(i)).y, 28, 38, 6, 59);
							break;
						case 4:
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									52, 27, 0, 28);
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x - 40,
									((Enemy) enemies.elementAt(i)).y, 23, 47, 72, 32);
							break;
						case 5:
							drawFrame(boss3Image, g, ((Enemy) enemies.elementAt(i)).x, ((Enemy) enemies.elementAt(i)).y,
									52, 27, 0, 28);
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				} else if (((Enemy) enemies.elementAt(i)).state == 3) {
					// Explosion frames follow subTicks 0 to 3. Frames 1 and 3 share one image.
					switch (((Enemy) enemies.elementAt(i)).subTicks) {
					case 0:
						drawFrame(bombImage, g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 16, 31, 40, 3, 0);
						break;
					case 1:
					case 3:
						drawFrame(bombImage, g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 10, 36, 40, 36, 0);
						break;
					case 2:
						drawFrame(bombImage, g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 46, 40, 72, 0);
						break;
					default:
						break;
					}
				}
			}
			// This second spark pass is not limited by the on-screen test. Type 11 uses the
			// small-enemy offsets here, and type 10 is shifted 50 px right and 30 px down.
			if (((Enemy) enemies.elementAt(i)).hit) {
				switch (((Enemy) enemies.elementAt(i)).type) {
				case 0:
				case 5:
				case 11:
				case 12:
					switch (((Enemy) enemies.elementAt(i)).subTicks) {
					case 0:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x,
								((Enemy) enemies.elementAt(i)).y + SharedState.height, 20, 21, 0, 0);
						break;
					case 1:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 5,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 7, 23, 21, 20, 0);
						break;
					case 2:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 2,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 4, 19, 21, 41, 0);
						break;
					default:
						break;
					}
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					switch (((Enemy) enemies.elementAt(i)).subTicks) {
					case 0:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x - 3 + 5,
								((Enemy) enemies.elementAt(i)).y + SharedState.height - 2 + 5, 20, 21, 0, 0);
						break;
					case 1:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 8 + 5,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 10 + 5, 23, 21, 20, 0);
						break;
					case 2:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 6 + 5,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 8 + 5, 19, 21, 41, 0);
						break;
					default:
						break;
					}
					break;
				case 10:
					switch (((Enemy) enemies.elementAt(i)).subTicks) {
					case 0:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x - 3 + 5 + 50,
								((Enemy) enemies.elementAt(i)).y + SharedState.height - 2 + 30, 20, 21, 0, 0);
						break;
					case 1:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 8 + 5 + 50,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 10 + 5 + 30, 23, 21, 20, 0);
						break;
					case 2:
						drawFrame(buffEffectImage, g, ((Enemy) enemies.elementAt(i)).x + 6 + 5 + 50,
								((Enemy) enemies.elementAt(i)).y + SharedState.height + 8 + 5 + 30, 19, 21, 41, 0);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			// Drawn for every enemy; bosses (type 10 and up) use the fixed bar at the bottom of
			// the screen.
			drawHealthBar(g, ((Enemy) enemies.elementAt(i)).type, ((Enemy) enemies.elementAt(i)).x,
					((Enemy) enemies.elementAt(i)).y + SharedState.height, ((Enemy) enemies.elementAt(i)).health,
					((Enemy) enemies.elementAt(i)).maxHealth);
		}
	}

	// 头像, 血条, 技能框, 命数与能量
	public final void drawHud(Graphics g) {
		// A srcX of -45 draws the HUD frame 45 px right inside the 240x14 clip.
		drawFrame(hudImage, g, 0, 3, 240, 14, -45, 0);
		drawFrame(headIcon, g, 5, 3, 25, 25, 0, 0);
		drawFrame(frameImage, g, 212, 0, 24, 24, 0, 0);
		// Hurt (status 2) and dying (status 3) replace the portrait with other cells of the head
		// sheet.
		if (player.status == 2) {
			drawFrame(headIcon, g, 5, 3, 25, 25, 25, 0);
			drawFrame(headIcon, g, 5, 3, 25, 25, 25, 25);
		}
		if (player.status == 3) {
			drawFrame(headIcon, g, 5, 3, 25, 25, 0, 25);
		}
		// Health width is 200*hp/50, so 25 hp shows a 100 px bar and 50 hp the full 200 px.
		drawFrame(hudImage, g, 0, 3, 200 * player.hp / 50, 10, -52, 15);
		// The picker icon shows only while key 3 is held with some power; otherwise an idle icon
		// is drawn.
		if (player.pickingSkill && player.power > 0) {
			if (player.tick % 2 == 0) {
				drawFrame(magicShowImage, g, 213, -1, 24, 24, 24, 42);
			}
			switch (player.cycle) {
			case 0:
				drawFrame(magicShowImage, g, 215, 3, 18, 18, 24, 66);
				break;
			case 1:
				drawFrame(magicShowImage, g, 215, 3, 18, 18, 0, 85);
				break;
			case 2:
				drawFrame(magicShowImage, g, 215, 3, 18, 18, 0, 0);
				break;
			case 3:
				drawFrame(magicShowImage, g, 215, 3, 18, 18, 0, 42);
				break;
			case 4:
				drawFrame(magicShowImage, g, 215, 3, 18, 18, 24, 24);
				break;
			default:
				break;
			}
		} else {
			drawFrame(magicShowImage, g, 215, 3, 18, 18, 0, 102);
		}
		// Life and power pips share the x positions 55 + 15*i, so power pips are drawn over the
		// first life pips. With 3 lives, they sit at x 55, 70 and 85.
		for (int i = 0; i < player.lives; i++) {
			drawFrame(gaugeBar, g, 55 + i * 15, 15, 11, 10, 0, 0);
		}
		for (int i = 0; i < player.power; i++) {
			drawFrame(gaugeBar, g, 55 + i * 15, 15, 8, 10, 9, 0);
		}
	}

	// 过关时的收幕效果
	public final void drawLevelEnd(Graphics g) {
		// Once waveStep passes 160, both closing curtains grow 4 px per paint. After 22 paints
		// wipeLeft reaches 88: levels 1 to 4 go to the winner screen (10), and level 5 goes to the
		// pass screen (6).
		switch (level) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			if (waveStep > 160) {
				g.setColor(0);
				g.fillRect(0, 0, wipeLeft, 320);
				g.fillRect(wipeRight, 0, wipeLeft, 320);
				wipeLeft += 4;
				wipeRight -= 4;
				if (wipeLeft >= 88) {
					if (level < 5) {
						GameScreen.state = 10;
						return;
					}
					GameScreen.state = 6;
				}
			}
			break;
		default:
			break;
		}
	}

	// 主角死亡后的收幕效果
	public final void drawGameOver(Graphics g) {
		// After the player runs out of hp and falls below the screen, curtains close until
		// wipeLeft reaches 120, which covers the screen after 30 paints, and then the fail screen
		// (7) is entered.
		if (player.hp <= 0 && player.y > 320) {
			g.setColor(0);
			g.fillRect(0, 0, wipeLeft, 320);
			g.fillRect(wipeRight, 0, wipeLeft, 320);
			wipeLeft += 4;
			wipeRight -= 4;
			if (wipeLeft >= 120) {
				GameScreen.state = 7;
			}
		}
	}

	// 关卡开始时的开幕效果与关卡文字
	public final void drawMissionIntro(Graphics g) {
		// The curtains shrink 4 px per paint from 120, fully open after 30 paints; after that
		// their widths are zero or negative, so fillRect draws nothing.
		g.setColor(0);
		g.fillRect(0, 0, openLeft, 320);
		g.fillRect(openRight, 0, openLeft, 320);
		openLeft -= 4;
		openRight += 4;
		// introFrame counts only once the curtains are open and stops at 30.
		if (openLeft <= 0) {
			introFrame++;
			if (introFrame > 30) {
				introFrame = 30;
			}
		}
		// The title shows on introFrame 1, 5, ..., 29, which gives eight blue flashes.
		if (introFrame > 0 && introFrame < 30 && introFrame % 4 == 1) {
			g.setColor(255);
			drawText(g, "Mission " + String.valueOf(level) + " ", 120, 80, 17);
		}
	}

	public final void drawPlayer(Graphics g) {
		// Draws the player for the current status. Several branches also advance the status
		// counters here, so hurt, skill and fire animations time themselves by paints.
		switch (player.status) {
		case 0:
			// Resetting swordOffset in the normal status makes the next sword skill start its
			// sweep from the seeded positions.
			swordOffset = 30;
			switch (player.animFrame / 4) {
			case 0:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 58, 38, 0, 0);
				break;
			case 1:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 58, 38, 58, 0);
				break;
			case 2:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 58, 38, 0, 0);
				break;
			case 3:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 58, 38, 0, 0);
				break;
			default:
				break;
			}
			break;
		// The hurt status lasts 8 paints and then returns to normal. If hp has run out, it
		// switches to dying (status 3) instead.
		case 2:
			if (player.actionTick % 4 == 0) {
				drawFrame(hurtImage, g, player.x - 12, player.y - 15, 55, 28, 0, 0);
			} else {
				drawFrame(hurtImage, g, player.x - 12, player.y - 15, 55, 28, 0, 0);
			}
			player.actionTick++;
			if (player.actionTick >= 8) {
				player.actionTick = 0;
				player.status = 0;
			}
			if (player.hp <= 0) {
				player.status = 3;
			}
			break;
		case 3:
			// The falling player is drawn only while above y 300; drawGameOver starts once y
			// passes 320.
			if (player.y < 300) {
				drawFrame(hurtImage, g, player.x - 12, player.y - 15, 55, 28, 0, 0);
			}
			break;
		case 4:
			// Dash frames stretch the player leftward over skillTick 1 to 4; later ticks draw no
			// dash frame.
			switch (player.skillTick) {
			case 1:
				drawFrame(playerImage, g, player.x, player.y, 45, 26, 0, 101);
				break;
			case 2:
				drawFrame(playerImage, g, player.x - 20, player.y + 5, 58, 13, 0, 66);
				break;
			case 3:
				drawFrame(playerImage, g, player.x - 40, player.y + 2 + 5, 78, 13, 0, 78);
				break;
			case 4:
				drawFrame(playerImage, g, player.x - 40, player.y + 2, 94, 11, 0, 91);
				break;
			default:
				break;
			}
			player.skillTick++;
			break;
		case 5:
			// Sword skill: ring frames for ticks 1 to 5, then the looping charge effect in front
			// of the player.
			switch (player.skillTick) {
			case 1:
				drawFrame(ringImage, g, player.x, player.y - 25, 31, 21, 0, 0);
				break;
			case 2:
				drawFrame(ringImage, g, player.x + 2, player.y - 25, 27, 22, 31, 0);
				break;
			case 3:
				drawFrame(ringImage, g, player.x + 2, player.y - 25, 27, 19, 0, 21);
				break;
			case 4:
				drawFrame(ringImage, g, player.x + 8, player.y - 25, 15, 17, 27, 22);
				break;
			case 5:
				drawFrame(ringImage, g, player.x + 8, player.y - 25, 12, 11, 42, 22);
				break;
			default:
				switch (player.skillTick % 4) {
				case 0:
					drawFrame(chargeImage, g, player.x + 42, player.y, 32, 25, 0, 0);
					break;
				case 1:
					drawFrame(chargeImage, g, player.x + 42, player.y, 32, 25, 32, 0);
					break;
				case 2:
					drawFrame(chargeImage, g, player.x + 42, player.y, 32, 25, 64, 0);
					break;
				case 3:
					drawFrame(chargeImage, g, player.x + 42, player.y, 32, 25, 0, 25);
					break;
				default:
					break;
				}
				break;
			}
			drawFrame(playerImage, g, player.x - 12, player.y - 15, 58, 38, 0, 0);
			// From tick 6, every sword moves 50 px right per paint. A sword seeded at -1407
			// reaches x 0 after 28 steps, since 30 + 28*50 = 1430.
			if (player.skillTick > 5) {
				swordOffset += 50;
				for (int i = 0; i < swordPositions.length; i++) {
					drawFrame(swordImage, g, swordPositions[i][0] + swordOffset, swordPositions[i][1], 30, 6, 0, 0);
				}
			}
			player.skillTick++;
			break;
		case 6:
			drawFrame(playerImage, g, player.x - 12, player.y - 15, 58, 38, 0, 0);
			// Status 6 advances one frame every two paints, through five frames.
			switch (player.skillTick / 2) {
			case 0:
				drawFrame(roleImage0, g, player.x - 2, player.y - 15, 3, 5, 11, 24);
				break;
			case 1:
				drawFrame(roleImage0, g, player.x - 2 + 2, player.y - 15 - 10, 19, 16, 3, 14);
				break;
			case 2:
				drawFrame(roleImage0, g, player.x - 2 - 5, player.y - 15, 44, 30, 0, 0);
				break;
			case 3:
				drawFrame(roleImage0, g, player.x - 2 - 5, player.y - 15, 43, 30, 44, 0);
				break;
			case 4:
				drawFrame(roleImage0, g, player.x - 2 - 5, player.y - 15, 44, 30, 0, 0);
				break;
			default:
				break;
			}
			player.skillTick++;
			break;
		case 10:
			// Firing shows the muzzle flash on actionTick 0 and 2; the counter advances on every
			// paint.
			switch (player.actionTick) {
			case 0:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 55, 40, 0, 0);
				drawFrame(buffEffectImage, g, player.x + 20, player.y, 18, 17, 42, 1);
				break;
			case 1:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 55, 40, 0, 0);
				break;
			case 2:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 55, 40, 0, 0);
				drawFrame(buffEffectImage, g, player.x + 20, player.y, 19, 16, 21, 1);
				break;
			case 3:
				drawFrame(playerImage, g, player.x - 12, player.y - 15, 55, 40, 0, 0);
				break;
			default:
				break;
			}
			player.actionTick++;
			break;
		default:
			break;
		}
		// The shield overlay alternates two frames by skillTick parity on top of whatever was
		// drawn.
		if (player.shielded) {
			switch (player.skillTick % 2) {
			case 0:
				drawFrame(powImage, g, player.x - 10, player.y - 10, 47, 44, 0, 0);
				return;
			case 1:
				drawFrame(powImage, g, player.x - 10, player.y - 10, 47, 47, 0, 44);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws the level's strip at offsetX along with decorations that scroll with it. drawScreen
	 * calls this twice per frame, once per scroll counter.
	 */
	public final void drawTiles(Graphics g, int offsetX) {
		switch (level) {
		case 1:
			g.drawImage(tileImage, offsetX, 0, 20);
			drawImageAnchored(g, moonImage, 80, 20 + SharedState.height, 20);
			return;
		case 2:
			g.drawImage(tileImage, offsetX, 0, 20);
			g.drawImage(rock1Image, offsetX, 180, 20);
			g.drawImage(rock2Image, offsetX + 10, 280, 20);
			return;
		case 3:
			g.drawImage(tileImage, offsetX, 0, 20);
			g.drawImage(houseImage, offsetX, 200, 20);
			return;
		case 4:
			g.drawImage(tileImage, offsetX, 0, 20);
			g.drawImage(earthImage, offsetX, 230, 20);
			return;
		case 5:
			g.drawImage(tileImage, offsetX, 0, 20);
			break;
		default:
			break;
		}
	}

	// 0 黑色, 1 白色, 2 红色
	public final void clearScreen(Graphics g, int color) {
		// Any other color value fills with whatever color is already set.
		switch (color) {
		case 0:
			g.setColor(0);
			break;
		case 1:
			g.setColor(16777215);
			break;
		case 2:
			g.setColor(16711680);
			break;
		default:
			break;
		}
		g.fillRect(0, 0, 240, 320);
	}

	public final void initGame() {
		// Creates the single Player that every level reuses.
		player = new Player();
		player.reset();
	}

	/**
	 * Clears the level-specific background and strip, then loads each shared sheet only if it is
	 * still null, so they are read once. After that it loads the strip for the current level.
	 */
	public final void loadLevelImages(int stage) {
		backgroundImage = null;
		tileImage = null;
		if (lightImage == null) {
			lightImage = loadImage("light");
		}
		if (boss1Image == null) {
			boss1Image = loadImage("boss1");
		}
		if (magicShowImage == null) {
			magicShowImage = loadImage("magicshow");
		}
		if (swordImage == null) {
			swordImage = loadImage("sword");
		}
		if (ringImage == null) {
			ringImage = loadImage("round");
		}
		if (moonImage == null) {
			moonImage = loadImage("moon");
		}
		if (boss2Image == null) {
			boss2Image = loadImage("boss2");
		}
		if (boss3Image == null) {
			boss3Image = loadImage("boss3");
		}
		if (headIcon == null) {
			headIcon = loadImage("head");
		}
		if (chargeImage == null) {
			chargeImage = loadImage("xuli");
		}
		if (bulletImage == null) {
			bulletImage = loadImage("zidan");
		}
		if (petImage == null) {
			petImage = loadImage("pet");
		}
		if (petFireImage == null) {
			petFireImage = loadImage("petfire");
		}
		if (houseImage == null) {
			houseImage = loadImage("house");
		}
		if (earthImage == null) {
			earthImage = loadImage("earth");
		}
		if (powImage == null) {
			powImage = loadImage("pow");
		}
		if (bombImage == null) {
			bombImage = loadImage("bom");
		}
		if (propImage == null) {
			propImage = loadImage("prop");
		}
		if (roleImage0 == null) {
			roleImage0 = loadImage("role0");
		}
		if (buffEffectImage == null) {
			buffEffectImage = loadImage("bacc");
		}
		if (roleImage1 == null) {
			roleImage1 = loadImage("role1");
		}
		if (hudImage == null) {
			hudImage = loadImage("interface");
		}
		if (frameImage == null) {
			frameImage = loadImage("kuang");
		}
		if (gaugeBar == null) {
			gaugeBar = loadImage("cao");
		}
		if (playerImage == null) {
			playerImage = loadImage("role");
		}
		if (redNightImage == null) {
			redNightImage = loadImage("rednight");
		}
		if (hurtImage == null) {
			hurtImage = loadImage("shoushang");
		}
		if (enemyImages[0] == null) {
			enemyImages[0] = loadImage("enemy0");
		}
		if (enemyImages[1] == null) {
			enemyImages[1] = loadImage("enemy1");
		}
		if (enemyImages[2] == null) {
			enemyImages[2] = loadImage("enemy2");
		}
		if (enemyImages[3] == null) {
			enemyImages[3] = loadImage("enemy3");
		}
		if (enemy3FireImage == null) {
			enemy3FireImage = loadImage("enemy3fire");
		}
		if (enemyImages[4] == null) {
			enemyImages[4] = loadImage("enemy4");
		}
		if (enemyImages[5] == null) {
			enemyImages[5] = loadImage("enemy5");
		}
		// Only level 1 gets a background image; drawBackground draws it only for that level.
		if (level == 1) {
			if (backgroundImage == null) {
				backgroundImage = loadImage("bg1");
			}
			if (tileImage == null) {
				tileImage = loadImage("tile1");
			}
		}
		if (level == 2) {
			tileImage = loadImage("tile2");
			rock1Image = loadImage("rock1");
			rock2Image = loadImage("rock2");
		}
		if (level == 3) {
			tileImage = loadImage("tile3");
		}
		if (level == 4) {
			tileImage = loadImage("tile4");
		}
		if (level == 5) {
			tileImage = loadImage("tile5");
		}
	}

	public final void drawAbout(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 320);
		// About lines are 20 px apart starting at y 5, centred on x 120.
		for (int i = 0; i < aboutPages[pageIndex].length; i++) {
			g.setColor(16777215);
			drawText(g, aboutPages[pageIndex][i], 120, i * 20 + 5, 17);
		}
		scrollTick++;
		// Alternating four and three spaces around the page number, as in "<-    1/2    ->", makes
		// the arrows jitter each paint.
		if (scrollTick % 2 == 0) {
			drawText(g, "<-    " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(aboutPages.length) + "    ->",
					120, 260, 17);
			return;
		}
		drawText(g, "<-   " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(aboutPages.length) + "   ->", 120,
				260, 17);
	}

	public final void drawHelp(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 320);
		// Help lines start lower, at y 60, and are also 20 px apart.
		for (int i = 0; i < operationPages[pageIndex].length; i++) {
			g.setColor(16777215);
			drawText(g, operationPages[pageIndex][i], 120, 60 + i * 20, 17);
		}
		scrollTick++;
		if (scrollTick % 2 == 0) {
			drawText(g, "<-    " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(operationPages.length)
					+ "    ->", 120, 260, 17);
			return;
		}
		drawText(g, "<-   " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(operationPages.length) + "   ->",
				120, 260, 17);
	}

	public final void drawMainMenu(Graphics g) {
		drawImageAnchored(g, menuBackground, 0, 0, 20);
		// Only the selected item is drawn, as a label cut from the font strip at y 275, between
		// blinking arrows at x 25 and 212.
		for (int i = 0; i < mainMenuItems.length; i++) {
			if (mainMenuCursor == i) {
				menuTick++;
				if (menuTick % 2 == 0) {
					drawFrame(fontImage, g, 212, 275, 10, 11, 27, 40);
					drawFrame(fontImage, g, 25, 275, 10, 11, -3, 40);
				} else {
					drawFrame(fontImage, g, 212, 275, 10, 11, 17, 40);
					drawFrame(fontImage, g, 25, 275, 10, 11, 7, 40);
				}
				switch (mainMenuCursor) {
				case 0:
					// pauseTimer runs 0 to 110 during the state 13 pause; used as the source x, it
					// slides the label left in the clip.
					drawFrame(fontImage, g, 75, 275, 92, 11, pauseTimer, 0);
					break;
				case 1:
					drawFrame(fontImage, g, 105, 275, 60, 11, pauseTimer, 20);
					break;
				case 2:
					drawFrame(fontImage, g, 95, 275, 60, 10, pauseTimer, 30);
					break;
				case 3:
					drawFrame(fontImage, g, 105, 275, 38, 11, 0, 51);
					break;
				default:
					break;
				}
			}
		}
	}

	public final void drawPauseMenu(Graphics g) {
		drawImageAnchored(g, menuBackground, 0, 0, 20);
		for (int i = 0; i < pauseMenuItems.length; i++) {
			if (pauseMenuCursor == i) {
				menuTick++;
				if (menuTick % 2 == 0) {
					drawFrame(fontImage, g, 212, 275, 10, 11, 27, 40);
					drawFrame(fontImage, g, 25, 275, 10, 11, -3, 40);
				} else {
					drawFrame(fontImage, g, 212, 275, 10, 11, 17, 40);
					drawFrame(fontImage, g, 25, 275, 10, 11, 7, 40);
				}
				switch (pauseMenuCursor) {
				case 0:
					// The resume label slides twice as fast, because its source x is pauseTimer *
					// 2.
					drawFrame(fontImage, g, 88, 275, 71, 11, pauseTimer * 2, 10);
					break;
				case 1:
					drawFrame(fontImage, g, 105, 275, 60, 11, pauseTimer, 20);
					break;
				case 2:
					drawFrame(fontImage, g, 105, 275, 38, 11, pauseTimer + 39, 50);
					break;
				case 3:
					drawFrame(fontImage, g, 105, 275, 38, 11, 0, pauseTimer + 51);
					break;
				default:
					break;
				}
			}
		}
	}

	public final void drawBackground(Graphics g) {
		// Clears to black first, since only level 1 draws a background image over it.
		clearScreen(g, 0);
		// Cycles 0 to 3, once per paint.
		animFrame++;
		if (animFrame >= 4) {
			animFrame = 0;
		}
		if (level == 1) {
			drawImageAnchored(g, backgroundImage, 120, 160 + SharedState.height - 10, 3);
		}
	}

}
