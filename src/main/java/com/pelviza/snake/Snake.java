/*
 * Runs a snake game on libGDX. create loads textures, fonts and audio, reads saved preferences,
 * and then InitScreen rebuilds the actor groups for whichever screen the `status` string names.
 * Each frame, render draws the ground, world and HUD stages. During play it also advances the
 * clock, reads touches, moves the player's snake and the computer snakes, resolves eating and
 * collisions, and updates the ranking and particle effects. Many fields such as obj, obj2, rect,
 * img, str and dist are scratch values that several methods overwrite, so a call can change a
 * value its caller was still holding. Settings, crystals, purchases and the ten best scores go
 * through one Preferences store; ads and links go through the Functions handler passed to the
 * constructor.
 */
package com.pelviza.snake;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Calendar;
import java.util.Comparator;

/**
 * One object serves as the application listener, the raw input processor and the gesture listener;
 * create registers it in both roles through a single multiplexer.
 */
public class Snake implements ApplicationListener, GestureDetector.GestureListener, InputProcessor {
	int BLevelHeight;
	int BLevelWidth;
	boolean DestroyFlag;
	boolean ExitMap;
	String GameTime;
	String GameTimeHour;
	String GameTimeMin;
	String GameTimeSec;
	int H;
	String Lang;
	boolean RoadFlag;
	String StringAuthor;
	String StringClose;
	String StringCredits;
	String StringEnterName;
	String StringExit;
	String StringHelp;
	String StringLevel;
	String StringLevels;
	String StringLives;
	String StringMenu;
	String StringNext;
	String StringOptions;
	String StringPlay;
	String StringPlayer;
	String StringScore;
	String StringScores;
	String StringTime;
	int W;
	Actor actBGStats;
	Actor actor;
	Actor actorMan;
	float angle;
	float angleSnake;
	float angleSnakePre;
	float angleSnakeSub;
	int bGameHeight;
	int bGameWidth;
	SpriteBatch batch;
	Image btn;
	Image btnClose;
	Image btnExtra;
	Image btnJoy;
	Image btnMenu;
	Image btnMusic;
	Image btnPause;
	Image btnRank;
	Image btnSet;
	Image btnShop;
	Image btnSnake;
	Image btnSound;
	int buttonHeight;
	boolean buttonOver;
	int buttonWidth;
	int c;
	OrthographicCamera cam;
	int cell;
	int cellNear;
	float cellSize;
	int colShop;
	int count;
	int countAngle;
	int countCell;
	int countCells;
	int countCollect;
	int countGoals;
	int countHour;
	int countItems;
	int countMin;
	int countMove;
	int countPerTime;
	int countPower;
	int countSec;
	int countSlide;
	int countTextResult;
	float dist;
	float distPre;
	float distX;
	float distY;
	boolean drawDebug;
	float dt;
	boolean extraAdd;
	BitmapFont font;
	BitmapFont fontBig;
	BitmapFont fontLarge;
	BitmapFont fontSmall;
	boolean found;
	float frame;
	float frameEnd;
	float frameItem;
	float frameLoad;
	float frameSnake;
	/**
	 * gameColor picks the 64-pixel column of texSnake and gameSnake picks its row, so a segment's
	 * sprite is the cell (gameColor*64, gameSnake*64). gameSnakeFace picks the column of
	 * texSnakeFace, and gameGround loads bg/bg(gameGround+1).jpg.
	 */
	int gameColor;
	int gameGround;
	String gameResult;
	int gameSnake;
	int gameSnakeFace;
	GL20 gl;
	Group grp;
	Group grpBG;
	Group grpCtrl;
	Group grpGame;
	Group grpItems;
	Group grpRank;
	Group grpSet;
	Group grpShop;
	Group grpShopItems;
	Group grpSnake;
	Group grpSplash;
	int hMap;
	int id;
	int idTab;
	Image img;
	Image imgAdBut;
	Image imgBG;
	Image imgFrame;
	Image imgTab;
	Input input;
	Input input2;
	InputProcessor inputProc;
	InputProcessor inputProc2;
	/**
	 * Sound and vibration flags are read at the moment a sound or vibration is requested, so
	 * toggling them takes effect on the next request; isMusic also starts or stops the music
	 * directly when toggled.
	 */
	boolean isMusic;
	boolean isSnakeExtra;
	boolean isSound;
	boolean isVibrate;
	float jcx;
	float jcy;
	/**
	 * Becomes true once a touch lands within 32*ss of the joystick centre; from then on any
	 * left-half touch steers until StopJoy clears it.
	 */
	boolean joystick;
	int k;
	Label lbl;
	Label lblFPS;
	Label lblMoney;
	Label lblMoneyShop;
	Label lblRank;
	Label lblSize;
	Label lblSnakeExtra;
	Label.LabelStyle lblStyle;
	Label.LabelStyle lblStyleBig;
	Label lblTime;
	int lengthSnake;
	int level;
	int levelNum;
	int levelNumPre;
	int levelSaved;
	int levelSpaceX;
	int levelSpaceY;
	int levelStartX;
	int levelStartY;
	int levelX;
	int levelY;
	String[] masVowels;
	String[] masConsonants;
	Color[] masTabColor;
	String[] masTabTitle;
	int maxItems;
	int maxSnakes;
	int menuHeight;
	int menuItems;
	int menuNum;
	int menuNumPre;
	int menuSpace;
	int menuStartX;
	int menuStartY;
	int menuWidth;
	int menuX;
	int menuY;
	String message;
	int mode;
	int money;
	/**
	 * Crystals earned by the last game, computed in ShowSplash as length/20 and reused by the
	 * double button there.
	 */
	int moneyLevel;
	boolean mouseDown;
	float mouseX;
	float mouseY;
	boolean move;
	int moveDir;
	Music music;
	int n;
	int num;
	int numCells;
	GameObject obj;
	GameObject obj2;
	GameObject obj3;
	GameObject objBody;
	GameObject objItem;
	GameObject objLast;
	GameObject objNew;
	GameObject objShop;
	GameObject objSnake;
	GameObject objSnakes;
	GameObject objSnakesHead;
	GameObject objSnakesOther;
	GameObject objTextScore;
	ParticleEffect parEffect;
	ParticleEffect parEffect2;
	ParticleEmitter parEmitter;
	/**
	 * Set by the pause button, by EndGame and by the splash panels; while true, DrawScreenGame
	 * skips every per-frame update except the end-of-game timer.
	 */
	boolean pause;
	/**
	 * Set while the settings or shop overlay is open, and it freezes play the same way pause does;
	 * it is kept separate so closing an overlay does not undo a pause the player chose.
	 */
	boolean pauseOption;
	Preferences prefs;
	int rank;
	TextureRegion rect;
	TextureRegion rect2;
	int rnd;
	int rnd2;
	int rnd3;
	int rowShop;
	int score;
	int scoreHigh;
	int scoreLevel;
	int scoreLife;
	int scorePerClick;
	int scorePerItem;
	boolean select;
	int shift;
	int shiftTime;
	boolean showResult;
	float size;
	int snakeExtra;
	Sound sndCollect;
	Sound sndMenuEnter;
	Sound sndMenuSelect;
	Sound sndSplash;
	/**
	 * True while an end-of-game or daily-bonus panel is up; the HUD buttons check it and ignore
	 * clicks so they cannot act behind the panel.
	 */
	boolean splash;
	float ss;
	/**
	 * HUD stage in screen pixels, for menus, buttons, labels, overlays and the splash.
	 */
	Stage stage;
	/**
	 * World stage; its viewport uses cam, so items, snakes and borders are placed in world
	 * coordinates centred on 0,0 and scroll with the head.
	 */
	Stage stage2;
	/**
	 * Ground stage, sharing cam with stage2 so the tiled ground scrolls with the world; it is
	 * drawn first and so sits underneath.
	 */
	Stage stageBG;
	boolean start;
	/**
	 * Screen selector read by InitScreen and render: "menu", "game", "scores", "info", "levels" or
	 * "load".
	 */
	String status;
	String str;
	Label.LabelStyle style;
	Label.LabelStyle styleBig;
	Label.LabelStyle styleLarge;
	Label.LabelStyle styleSmall;
	int sx;
	int sy;
	int temp;
	int tempMas;
	Texture tex;
	Texture texAd;
	Texture texBBG;
	Texture texBGGame;
	Texture texBGMenu;
	Texture texBGOptions;
	Texture texBGShop;
	Texture texTab;
	Texture texBLevelBG;
	Texture texBorder;
	Texture texButClose;
	Texture texButExtra;
	Texture texButMenu;
	Texture texButPause;
	Texture texButRank;
	Texture texButSet;
	Texture texButShop;
	Texture texButSnake;
	Texture texCrystal;
	Texture texFrame;
	Texture texJoystick;
	Texture texJoystickBase;
	Texture texSnake;
	Texture texSnakeFace;
	Texture texSplash;
	Texture texTitle;
	Input.TextInputListener textListener;
	/**
	 * Wall-clock milliseconds. time is refreshed by GetTime; timeSave is when the last daily bonus
	 * was granted.
	 */
	long time;
	long timeSave;
	boolean timerEnd;
	boolean timerLoad;
	boolean touchJoy;
	/**
	 * Latches the boost so StartRun and StopRun change segment speeds only once per press or
	 * release instead of every frame.
	 */
	boolean touchSpeed;
	boolean touched;
	float tw;
	int type;
	int typeResult;
	float velX;
	float velY;
	int wMap;
	float x1;
	float x2;
	float xPos;
	float xStart;
	int xp;
	float y1;
	float y2;
	float yPos;
	float yStart;
	int yp;
	Array<GameObject> masField = new Array<GameObject>();
	Array<GameObject> masParticles = new Array<GameObject>();
	Array<GameObject> masScores = new Array<GameObject>();
	Array<GameObject> masTextScore = new Array<GameObject>();
	/**
	 * Free items on the map. Each is a GameObject whose xStart and yStart are the centre of the
	 * small circle it orbits in DrawItems.
	 */
	Array<GameObject> masItems = new Array<GameObject>();
	Array<GameObject> masRank = new Array<GameObject>();
	Array<GameObject> masRankStats = new Array<GameObject>();
	Array<GameObject> masShop = new Array<GameObject>();
	/**
	 * The player's segments with the head at index 0; only the head carries the face overlay img2
	 * and the eat counter.
	 */
	Array<GameObject> masSnake = new Array<GameObject>();
	/**
	 * Computer snakes. Each entry holds steering state, and its body list keeps the head at index
	 * 0 like masSnake.
	 */
	Array<GameObject> masSnakes = new Array<GameObject>();
	Array<Image> masBut = new Array<Image>();
	/**
	 * Running particle effects; DrawPar draws them and disposes and removes finished ones, and
	 * ExitToMenu and StartUp dispose whatever is left.
	 */
	Array<ParticleEffect> masPar = new Array<ParticleEffect>();
	Array<Texture> masTexShop = new Array<Texture>();
	/**
	 * Ownership flags, one per shop cell in row-major order; LoadBuy sizes them from the cols*rows
	 * constants below and forces index 0 owned.
	 */
	Array<Boolean> masBuyColor = new Array<Boolean>();
	Array<Boolean> masBuySkin = new Array<Boolean>();
	Array<Boolean> masBuyFace = new Array<Boolean>();
	Array<Boolean> masBuyBG = new Array<Boolean>();
	Array<String> masHelp = new Array<String>();
	Array<String> masMenu = new Array<String>();
	Vector2 posPre = new Vector2();
	/**
	 * Reference layout width. ss = W/WC scales every pixel size, so on a 1600-pixel-wide screen ss
	 * is 2 and a 48*ss button is 96 pixels.
	 */
	int WC = 800;
	int HC = 480;
	int maxBonus = 4;
	int colsLevels = 10;
	int rowsLevels = 5;
	int countMoveMax = 20;
	int numBalls = 7;
	int bgNum = 1;
	int shiftCount = 3;
	int numlines = 0;
	/**
	 * Starting length of the player's snake and the divisor in the growth-scale rule 1 +
	 * stepScale*length/lenDef.
	 */
	int lenDef = 4;
	int rowShopColor = 2;
	int colShopColor = 5;
	int rowShopSkin = 2;
	int colShopSkin = 4;
	int rowShopFace = 2;
	int colShopFace = 5;
	int rowShopBG = 3;
	int colShopBG = 6;
	int maxSnakeExtra = 1;
	/**
	 * Unscaled segment width and height in pixels; multiplied by ss wherever a segment is built.
	 */
	int snakeSize = 24;
	/**
	 * Tab ids index masTabColor, masTabTitle and the rows of masPrice in InitShopItems, so their
	 * order must match those arrays.
	 */
	int idTabColor = 0;
	int idTabSkin = 1;
	int idTabFace = 2;
	int idTabBG = 3;
	/**
	 * Degree-to-radian factor (pi/180); R2D is the inverse.
	 */
	float D2R = 0.017453292f;
	float R2D = 57.29578f;
	/**
	 * Joystick heading in degrees, with 0 along +x and 90 along +y. It starts at 90, so a new
	 * snake moves straight up the screen.
	 */
	float angleJoy = 90;
	/**
	 * Scale added per lenDef segments. At length 8, segments are drawn at 1 + 0.01*8/4 = 1.02
	 * times their size.
	 */
	float stepScale = 0.01f;
	/**
	 * StartUp sets cam.zoom = 1/1.33, about 0.75, so play starts magnified; AddSnakeBody raises
	 * the zoom as the snake grows.
	 */
	float zoomStart = 1.33f;
	/**
	 * Gates every call into the Functions handler (ads, rewarded ads, link).
	 */
	boolean android = true;
	boolean soundPlay = true;
	boolean musicPlay = true;
	boolean showRank = true;
	String gameFolder = "snake";
	String playerName = "PLAYER1";
	/**
	 * Orders by len, largest first; GetRank sorts masRank with it so index 0 is the longest snake.
	 */
	Comparator<GameObject> comp = new Comparator<GameObject>() {
		@Override
		public int compare(final GameObject o1, final GameObject o2) {
			return o1.len < o2.len ? 1 : (o1.len > o2.len ? -1 : 0);
		}
	};
	Comparator<String> comp2 = new Comparator<String>() {
		@Override
		public int compare(final String o1, final String o2) {
			return o1.compareTo(o2) != 1 ? -1 : 1;
		}
	};
	Comparator<Integer> comp3 = new Comparator<Integer>() {
		@Override
		public int compare(final Integer o1, final Integer o2) {
			return o1 > o2 ? 1 : -1;
		}
	};
	/**
	 * Platform bridge supplied by the launcher; used only for ads and the external link.
	 */
	private Functions functions;

	public Snake(Functions handler) {
		functions = handler;
	}

	/**
	 * Sizes every layout value from the screen width, builds the three stages and the world
	 * camera, and loads fonts and textures. It then runs Init, InitAudio and LoadInfo in that
	 * order and calls InitScreen last, because the screen builders read the strings, the audio
	 * objects and the loaded settings such as showRank and gameGround.
	 */
	@Override
	public void create() {
		// Starting in "menu" makes the InitScreen call at the end build the main menu.
		status = "menu";

		W = Gdx.graphics.getWidth();
		H = Gdx.graphics.getHeight();

		// The scale factor from the 800-pixel reference width. At W = 1200, ss = 1.5 and the 48*ss
		// game buttons come out 72 pixels.
		ss = (float) W / WC;

		bGameWidth = (int) (48 * ss);
		bGameHeight = (int) (48 * ss);

		BLevelWidth = (int) (64 * ss);
		BLevelHeight = (int) (64 * ss);

		buttonWidth = (int) (128 * ss);
		buttonHeight = (int) (40 * ss);

		levelSpaceX = (int) (8 * ss);
		levelSpaceY = (int) (8 * ss);

		menuWidth = (int) (160 * ss);
		menuHeight = (int) (48 * ss);
		menuSpace = (int) (8 * ss);

		// The world spans -wMap..wMap and -hMap..hMap; borders, item spawning, tiling and the
		// death checks all use that square. At ss = 1, tw is 256, wMap is 1280 and the map is 2560
		// pixels across, which is ten ground tiles.
		tw = (int) (256 * ss);
		wMap = (int) (5 * tw);
		hMap = (int) (5 * tw);

		// Population targets that CountTime tops back up once per second as items are eaten and
		// snakes die.
		maxItems = 256;
		maxSnakes = 32;

		gl = Gdx.graphics.getGL20();

		stage = new Stage(new StretchViewport(W, H));
		stage2 = new Stage(new StretchViewport(W, H));
		stageBG = new Stage(new StretchViewport(W, H));

		// stage2 and stageBG share this camera, so world actors and the ground scroll together
		// while stage stays in fixed screen pixels.
		cam = new OrthographicCamera(wMap, hMap);
		cam.position.set(wMap / 2, hMap / 2, 0);
		stage2.getViewport().setCamera(cam);
		stageBG.getViewport().setCamera(cam);

		// The gesture detector is added before this object, and every handler here returns false,
		// so each event reaches both. The stages are not input processors themselves; touchDown,
		// touchUp and touchDragged forward events to them by hand.
		InputMultiplexer multi = new InputMultiplexer();

		GestureDetector gesture = new GestureDetector(this);
		multi.addProcessor(gesture);
		multi.addProcessor(this);

		input = Gdx.app.getInput();
		input.setInputProcessor(multi);
		// Catching the back key routes it to keyDown, which closes overlays or leaves the screen
		// instead of letting the system close the app.
		input.setCatchBackKey(true);

		prefs = Gdx.app.getPreferences(gameFolder);

		// Font
		String strFont = "data/fnt/impact.fnt";

		// Each size gets its own BitmapFont, because the scale is set on the font's own data and
		// one shared instance could hold only one scale.
		font = new BitmapFont(Gdx.files.internal(strFont), false);
		fontBig = new BitmapFont(Gdx.files.internal(strFont), false);
		fontLarge = new BitmapFont(Gdx.files.internal(strFont), false);
		fontSmall = new BitmapFont(Gdx.files.internal(strFont), false);

		font.getData().setScale(0.4f * ss);
		fontBig.getData().setScale(0.5f * ss);
		fontLarge.getData().setScale(0.8f * ss);
		fontSmall.getData().setScale(0.3f * ss);

		Color color = new Color(1, 1, 0.6f, 1);

		style = new Label.LabelStyle(font, color);
		styleBig = new Label.LabelStyle(fontBig, color);
		styleLarge = new Label.LabelStyle(fontLarge, color);
		styleSmall = new Label.LabelStyle(fontSmall, color);

		obj = new GameObject();

		grpBG = new Group();
		grpCtrl = new Group();
		grpGame = new Group();
		grpItems = new Group();
		grpRank = new Group();
		grpSet = new Group();
		grpShop = new Group();
		grpShopItems = new Group();
		grpSnake = new Group();
		grpSplash = new Group();

		// The settings and shop groups start hidden; CheckMultiTouch and keyDown test their
		// visibility to decide whether an overlay is open.
		grpSet.setVisible(false);
		grpShop.setVisible(false);

		texAd = LoadTex("ad.png");
		texBGGame = LoadTex("bg/bg1.jpg");
		texBGMenu = LoadTex("bgMenu.jpg");
		texBGOptions = LoadTex("bgOptions.jpg");
		texBGShop = LoadTex("bgShop.png");
		texBLevelBG = LoadTex("level.png");
		texBBG = LoadTex("bbg.png");
		texButClose = LoadTex("ButClose.png");
		texButExtra = LoadTex("ButExtra.png");
		texButMenu = LoadTex("ButMenu.png");
		texButPause = LoadTex("ButPause.png");
		texButRank = LoadTex("ButRank.png");
		texButSet = LoadTex("ButSet.png");
		texButShop = LoadTex("ButShop.png");
		texButSnake = LoadTex("ButSnake.png");
		texBorder = LoadTex("border.png");
		texCrystal = LoadTex("crystal.png");
		texFrame = LoadTex("frame.png");
		texJoystick = LoadTex("joystick.png");
		texJoystickBase = LoadTex("joystickBase.png");
		texSnake = LoadTex("snake.png");
		texSnakeFace = LoadTex("snake_face.png");
		texSplash = LoadTex("splash.png");
		texTitle = LoadTex("title.png");

		batch = new SpriteBatch();

		// Init must run before InitScreen because InitMenu lays out menuItems entries from
		// masMenu.
		Init();

		InitAudio();

		// Load saved settings
		LoadInfo();

		InitScreen();

	}

	/**
	 * Loads from data/img/ and switches to linear filtering, except for the two tile sheets, which
	 * keep libGDX's default nearest filtering. It also stores the result in the shared tex field,
	 * which InitShopItems relies on.
	 */
	public Texture LoadTex(String str) {
		tex = new Texture(Gdx.files.internal("data/img/" + str));
		if (!str.equals("tiles.png") && !str.equals("tilesBG.png")) {
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return tex;
	}

	/**
	 * Releases the batch, the stages, the fonts, the textures loaded in create and the audio from
	 * InitAudio.
	 */
	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
		stage2.dispose();
		stageBG.dispose();
		font.dispose();
		fontBig.dispose();
		fontLarge.dispose();
		fontSmall.dispose();

		texAd.dispose();
		texBGGame.dispose();
		texBGMenu.dispose();
		texBGOptions.dispose();
		texBGShop.dispose();
		texBLevelBG.dispose();
		texBBG.dispose();
		texButClose.dispose();
		texButExtra.dispose();
		texButMenu.dispose();
		texButPause.dispose();
		texButRank.dispose();
		texButSet.dispose();
		texButShop.dispose();
		texButSnake.dispose();
		texCrystal.dispose();
		texFrame.dispose();
		texSplash.dispose();
		texTitle.dispose();
		texBorder.dispose();
		texJoystick.dispose();
		texJoystickBase.dispose();
		texSnake.dispose();
		texSnakeFace.dispose();

		music.dispose();
		sndCollect.dispose();
		sndMenuEnter.dispose();
		sndMenuSelect.dispose();
		sndSplash.dispose();
	}

	/**
	 * Lang is fixed to "en", so only the first block runs. Each call appends to masHelp and
	 * masMenu, so a second call would duplicate menu entries.
	 */
	public void Init() {
		// Config
		masConsonants = new String[] { "b", "c", "d", "f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x", "z" };
		masVowels = new String[] { "a", "e", "i", "o", "u", "y" };
		Lang = "en";
		if (Lang.equals("en")) {
			StringAuthor = "Ivan Petrov";
			StringClose = "CLOSE";
			StringCredits = "CREDITS";
			StringEnterName = "enter your name";
			StringExit = "EXIT";
			StringHelp = "HELP";
			StringLevel = "Level";
			StringLevels = "LEVELS";
			StringLives = "Lives";
			StringMenu = "MENU";
			StringNext = "NEXT";
			StringOptions = "OPTIONS";
			StringPlay = "PLAY";
			StringPlayer = "Player";
			StringScore = "Score";
			StringScores = "SCORES";
			StringTime = "Time";
			masHelp.add("Slither and eat to grow longer.");
			masHelp.add("Do not touch other snakes.");
			masHelp.add("Touch the screen to speed up.");
		}
		if (Lang.equals("ru")) {
			StringAuthor = "Иван Петров";
			StringClose = "ЗАКРЫТЬ";
			StringCredits = "АВТОРЫ";
			StringEnterName = "введите ваше имя";
			StringExit = "ВЫХОД";
			StringHelp = "ПОМОЩЬ";
			StringLevel = "Уровень";
			StringLevels = "УРОВНИ";
			StringLives = "Жизни";
			StringMenu = "МЕНЮ";
			StringNext = "ДАЛЬШЕ";
			StringOptions = "ОПЦИИ";
			StringPlay = "СТАРТ";
			StringPlayer = "Игрок";
			StringScore = "Очки";
			StringScores = "ОЧКИ";
			StringTime = "Время";
			masHelp.add("");
			masHelp.add("");
			masHelp.add("");
			masHelp.add("");
		}

		// Menu order must match the names bMenu0, bMenu1 and bMenu2 that InitMenu's listener maps
		// to "game", "scores" and "info".
		masMenu.add(StringPlay);
		masMenu.add(StringScores);
		masMenu.add("INFO");

		menuItems = masMenu.size;

	}

	/**
	 * Clears both stages and every group, builds the actors for the current status, and then
	 * re-adds the groups. Groups added later draw on top, so the splash, settings and shop
	 * overlays cover the HUD. stageBG is not cleared; grpBG is emptied and added again.
	 */
	public void InitScreen() {
		stage.clear();
		stage2.clear();
		grpBG.clear();
		grpCtrl.clear();
		grpGame.clear();
		grpRank.clear();
		grpSet.clear();
		grpShop.clear();
		grpShopItems.clear();
		grpSnake.clear();
		grpSplash.clear();
		grpItems.clear();
		masBut.clear();

		if (status.equals("load")) {
			InitBG(texBGOptions);
			str = "LOADING ...";
			lbl = new Label(str, lblStyle);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY((H - font.getCapHeight()) / 2);
			grpGame.addActor(lbl);

			timerLoad = true;
		} else if (status.equals("menu")) {
			InitBG(texBGMenu);
			InitTitle();
			InitMenu();
			InitAd();
		} else if (status.equals("levels")) {
			InitBG(texBGOptions);
		} else if (status.equals("game")) {
			InitScreenGame();
		} else {
			InitBG(texBGOptions);
			if (status.equals("scores")) {
				InitTextScores();
			}
			if (status.equals("info")) {
				InitTextInfo();
			}
		}

		// Every screen except loading and the main menu gets the top-right button that returns to
		// the menu.
		if (!status.equals("load") && !status.equals("menu")) {
			InitButMenu();
		}

		// Draw layers
		stageBG.addActor(grpBG);
		stage2.addActor(grpItems);
		stage2.addActor(grpSnake);
		stage.addActor(grpGame);
		stage.addActor(grpRank);
		stage.addActor(grpCtrl);
		stage.addActor(grpSplash);
		stage.addActor(grpSet);
		stage.addActor(grpShop);
		stage.addActor(grpShopItems);

	}

	/**
	 * HUD labels sit in a strip of height bGameHeight just under a 4*ss top margin; Y is the strip
	 * centre minus half the label height. Rank and time copy lblSize's Y so all three line up.
	 */
	public void InitText() {
		// Add text
		lblSize = new Label("Size: ", style);
		lblSize.setX((bGameWidth + 8 * ss) * 2 + 20 * ss);
		lblSize.setY(H - 4 * ss - (bGameHeight + lblSize.getHeight()) / 2);
		grpCtrl.addActor(lblSize);

		lblMoney = new Label("0", style);
		lblMoney.setX(W / 2 - 128 * ss);
		lblMoney.setY(H - 4 * ss - (bGameHeight + lblMoney.getHeight()) / 2);
		grpCtrl.addActor(lblMoney);
		lblRank = new Label("Rank: ", style);
		lblRank.setAlignment(Align.center);
		lblRank.setX(W / 2);
		lblRank.setY(lblSize.getY());
		grpCtrl.addActor(lblRank);

		lblTime = new Label("00:00:00", style);
		lblTime.setAlignment(Align.right);
		lblTime.setX(W - (bGameWidth + 8 * ss) * 2 - lblTime.getWidth() - 20 * ss);
		lblTime.setY(lblSize.getY());
		grpCtrl.addActor(lblTime);

		img = new Image(texCrystal);
		img.setWidth(32 * ss);
		img.setHeight(24 * ss);
		img.setX(W / 2 - 170 * ss);
		img.setY(lblMoney.getY() - 2 * ss);
		grpCtrl.addActor(img);

		lblFPS = new Label(" ", style);
		lblFPS.setX(8 * ss);
		lblFPS.setY(H - (bGameHeight + 8 * ss) * 2 - 1.5f * lblFPS.getHeight());

	}

	/**
	 * Centres a vertical stack of menu buttons. menuStartY = (H - items*(h+gap) + gap)/2; at ss =
	 * 1 with H = 480 and three items that is (480 - 168 + 8)/2 = 160. The buttons land at screen y
	 * 272, 216 and 160, top to bottom, because menuY is measured from the top and flipped with H -
	 * menuY.
	 */
	public void InitMenu() {
		n = 0;
		menuStartX = (W - menuWidth) / 2;
		menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;

		for (int i = 0; i < menuItems; i++) {
			menuX = menuStartX;
			menuY = menuStartY + n * (menuHeight + menuSpace) + menuHeight;

			// The left half of texBBG is the button face.
			rect = new TextureRegion(texBBG, 0, 0, texBBG.getWidth() / 2, texBBG.getHeight());
			rect2 = new TextureRegion(texBBG, texBBG.getWidth() / 2, 0, texBBG.getWidth() / 2, texBBG.getHeight());

			img = new Image(rect);
			img.setName("bMenu" + n);
			img.setWidth(menuWidth);
			img.setHeight(menuHeight);
			img.setX(menuX);
			img.setY(H - menuY);

			// The button's name picks the next status; ads are hidden and InitScreen rebuilds,
			// which clears grpGame and this button with it.
			img.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					PlaySound(sndMenuSelect);

					if (str.equals("bMenu0")) {
						status = "game";
					}
					if (str.equals("bMenu1")) {
						status = "scores";
					}
					if (str.equals("bMenu2")) {
						status = "info";
					}

					if (android) {
						functions.ShowAds(false);
					}
					InitScreen();
				}
			});
			grpGame.addActor(img);

			lbl = new Label(masMenu.get(i), style);
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			// The caption ignores touches so a click passes through to the button image beneath
			// it.
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);

			n++;
		}

	}

	/**
	 * Places an image at the right edge that rocks between -10 and +10 degrees forever (one second
	 * each way, around its centre) and opens the link through the handler when clicked. It loads
	 * its own copy of ad.png on every call.
	 */
	public void InitAd() {
		float angle = 10;
		Texture texAd = new Texture(Gdx.files.internal("data/img/ad.png"));

		img = new Image(texAd);
		img.setName("bMenu");
		img.setWidth(128 * ss);
		img.setHeight(128 * ss);
		img.setOriginX(img.getWidth() / 2);
		img.setOriginY(img.getHeight() / 2);
		img.setX(W - 1.5f * img.getWidth());
		img.setY((H - img.getHeight()) / 2);
		img.setRotation(-angle);

		img.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				functions.OpenLink();
			}
		});

		Action action = Actions.sequence(Actions.rotateTo(angle, 1), Actions.rotateTo(-angle, 1));
		img.addAction(Actions.forever(action));

		grpGame.addActor(img);
	}

	/**
	 * Reads each saved setting or falls back to a default. timeSave stays 0 when no "time" key
	 * exists, so the first CheckDailyBonus after install sees more than a day elapsed and grants
	 * the bonus.
	 */
	public void LoadInfo() {
		if (prefs.contains("time")) {
			timeSave = prefs.getLong("time");
		}
		if (prefs.contains("money")) {
			money = prefs.getInteger("money");
		} else {
			money = 0;
		}
		if (prefs.contains("score")) {
			score = prefs.getInteger("score");
		} else {
			score = 0;
		}
		if (prefs.contains("color")) {
			gameColor = prefs.getInteger("color");
		} else {
			gameColor = 0;
		}
		if (prefs.contains("snake")) {
			gameSnake = prefs.getInteger("snake");
		} else {
			gameSnake = 0;
		}
		if (prefs.contains("snakeFace")) {
			gameSnakeFace = prefs.getInteger("snakeFace");
		} else {
			gameSnakeFace = 0;
		}
		if (prefs.contains("ground")) {
			gameGround = prefs.getInteger("ground");
		} else {
			gameGround = 0;
		}
		if (prefs.contains("music")) {
			isMusic = prefs.getBoolean("music");
		} else {
			isMusic = true;
		}
		if (prefs.contains("sound")) {
			isSound = prefs.getBoolean("sound");
		} else {
			isSound = true;
		}
		if (prefs.contains("vibrate")) {
			isVibrate = prefs.getBoolean("vibrate");
		} else {
			isVibrate = true;
		}
		if (prefs.contains("showRank")) {
			showRank = prefs.getBoolean("showRank");
		} else {
			showRank = true;
		}
		LoadScores();
		LoadBuy();
	}

	/**
	 * Grants a bonus once at least 86400 seconds have passed since timeSave. The amount is
	 * (int)(random*16)+5, which is 5 to 20 crystals. Saving the new time starts the next 24-hour
	 * wait. It is called from StartUp after InitText, which DrawText needs because it writes the
	 * HUD labels.
	 */
	public void CheckDailyBonus() {
		GetTime();
		int timePass = (int) ((time - timeSave) / 1000);
		if (timePass >= 3600 * 24) {
			rnd = (int) (Math.random() * 16) + 5;
			money += rnd;
			timeSave = time;
			DrawText();
			SaveMoney();
			SaveTime();
			ShowDailyBonus(rnd);
		}
		log(timePass);
	}

	public void GetTime() {
		time = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Rebuilds the ten slots from keys scores1..scores10 and time1..time10; a missing score reads
	 * as 0 and a missing time is shown as 00:00:00.
	 */
	public void LoadScores() {
		masScores.clear();
		for (int i = 0; i < 10; i++) {
			obj = new GameObject();
			obj.score = prefs.getInteger("scores" + (i + 1));
			obj.textTime = prefs.getString("time" + (i + 1));
			if ("".equals(obj.textTime)) {
				obj.textTime = "00:00:00";
			}
			masScores.add(obj);
		}
	}

	/**
	 * Sizes each ownership list from its shop grid (colour 10, skin 8, face 10, ground 18) and
	 * reads buyColor1, buySkin1 and so on. Unset keys read false. Index 0 is forced owned so the
	 * default look is always selectable.
	 */
	public void LoadBuy() {
		masBuyColor.clear();
		for (int i = 0; i < colShopColor * rowShopColor; i++) {
			masBuyColor.add(prefs.getBoolean("buyColor" + (i + 1)));
		}
		masBuyColor.set(0, true);

		masBuySkin.clear();
		for (int i = 0; i < colShopSkin * rowShopSkin; i++) {
			masBuySkin.add(prefs.getBoolean("buySkin" + (i + 1)));
		}
		masBuySkin.set(0, true);

		masBuyFace.clear();
		for (int i = 0; i < colShopFace * rowShopFace; i++) {
			masBuyFace.add(prefs.getBoolean("buyFace" + (i + 1)));
		}
		masBuyFace.set(0, true);

		masBuyBG.clear();
		for (int i = 0; i < colShopBG * rowShopBG; i++) {
			masBuyBG.add(prefs.getBoolean("buyBG" + (i + 1)));
		}
		masBuyBG.set(0, true);
	}

	/**
	 * Writes settings and current selections and flushes right away, so a toggle or purchase
	 * survives the app being killed.
	 */
	public void SaveInfo() {
		prefs.putInteger("money", money);
		prefs.putInteger("score", score);
		prefs.putInteger("color", gameColor);
		prefs.putInteger("snake", gameSnake);
		prefs.putInteger("snakeFace", gameSnakeFace);
		prefs.putInteger("ground", gameGround);

		prefs.putBoolean("music", isMusic);
		prefs.putBoolean("sound", isSound);
		prefs.putBoolean("vibrate", isVibrate);

		prefs.putBoolean("showRank", showRank);

		prefs.flush();
	}

	/**
	 * Writes `time`, not timeSave; CheckDailyBonus sets the two equal just before calling this.
	 */
	public void SaveTime() {
		prefs.putLong("time", time);
		prefs.flush();
	}

	public void SaveBuy() {
		for (int i = 0; i < masBuyColor.size; i++) {
			prefs.putBoolean("buyColor" + (i + 1), masBuyColor.get(i));
		}
		for (int i = 0; i < masBuySkin.size; i++) {
			prefs.putBoolean("buySkin" + (i + 1), masBuySkin.get(i));
		}
		for (int i = 0; i < masBuyFace.size; i++) {
			prefs.putBoolean("buyFace" + (i + 1), masBuyFace.get(i));
		}
		for (int i = 0; i < masBuyBG.size; i++) {
			prefs.putBoolean("buyBG" + (i + 1), masBuyBG.get(i));
		}
		prefs.flush();
	}

	public void SaveMoney() {
		prefs.putInteger("money", money);
		prefs.flush();
	}

	/**
	 * Inserts the current score before the first entry it equals or beats, then pops the eleventh
	 * so the table stays at ten. With [50, 30, 20, ...] and a score of 30, it goes in at index 1
	 * and the old 30 moves down. A score below all ten is not inserted, but the table is rewritten
	 * anyway. GameTime must still hold the finished game's clock, which is why CloseSplash calls
	 * this before rebuilding the screen.
	 */
	public void SaveScores() {
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			if (!(score < obj.score)) {

				obj2 = new GameObject();
				obj2.score = score;
				obj2.textTime = GameTime;

				// The break right after the insert matters: the list has shifted, and continuing
				// would insert the same score again.
				masScores.insert(i, obj2);
				masScores.pop();
				break;
			}
		}

		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			prefs.putInteger("scores" + (i + 1), obj.score);
			prefs.putString("time" + (i + 1), obj.textTime);
		}
		prefs.flush();
	}

	/**
	 * Centres ten rows of fontBig height L around mid-screen: the first row sits at (H + 8L)/2 and
	 * each next row is L lower. Columns start at 0.2W, since (W - 0.6W)/2 = 0.2W, with offsets of
	 * 60, 260 and 380 times ss.
	 */
	public void InitTextScores() {
		yPos = (H + fontBig.getLineHeight() * (masScores.size - 2)) / 2;

		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			Label lblNum = new Label(Integer.toString(i + 1) + ".", styleBig);
			lblNum.setX((W - W * 0.6f) / 2);
			lblNum.setY(yPos - i * fontBig.getLineHeight());
			grpGame.addActor(lblNum);

			Label lblName = new Label("Place", styleBig);
			lblName.setX(lblNum.getX() + 60 * ss);
			lblName.setY(lblNum.getY());
			grpGame.addActor(lblName);

			Label lblSize = new Label(obj.score + "", styleBig);
			lblSize.setX(lblNum.getX() + 260 * ss);
			lblSize.setY(lblNum.getY());
			grpGame.addActor(lblSize);

			Label lblTime = new Label(obj.textTime, styleBig);
			lblTime.setX(lblNum.getX() + 380 * ss);
			lblTime.setY(lblNum.getY());
			grpGame.addActor(lblTime);
		}
	}

	/**
	 * Builds the top-right return-to-menu button from the first 64x64 frame of its sheet; clicks
	 * are ignored while a splash panel is up.
	 */
	public void InitButMenu() {
		// Menu
		rect = new TextureRegion(texButMenu, 0, 0, 64, 64);

		img = new Image(rect);
		img.setWidth(bGameWidth);
		img.setHeight(bGameHeight);
		img.setX(W - img.getWidth() - 8 * ss);
		img.setY(H - bGameHeight - 8 * ss);

		img.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();

				if (!splash) {
					ExitToMenu();
				}
			}
		});

		grpCtrl.addActor(img);
		masBut.add(btnMenu);

	}

	/**
	 * Disposes running particle effects, clears both pause flags so a later game starts live,
	 * stops the music and rebuilds the menu; the handler is then told to show ads.
	 */
	public void ExitToMenu() {
		for (int i = 0; i < masPar.size; i++) {
			masPar.get(i).dispose();
		}
		masPar.clear();
		splash = false;
		pause = false;
		music.stop();
		status = "menu";
		InitScreen();
		if (android) {
			functions.ShowAds(true);
		}
	}

	/**
	 * The sheet holds two frames side by side: x = 0 is the running icon and x = 64 the paused
	 * icon. Each click flips pause and swaps the drawable to match.
	 */
	public void InitButPause() {
		rect = new TextureRegion(texButPause, 0, 0, 64, 64);

		btnPause = new Image(rect);
		btnPause.setWidth(bGameWidth);
		btnPause.setHeight(bGameHeight);
		btnPause.setX(8 * ss);
		btnPause.setY(H - btnPause.getHeight() - 8 * ss);

		btnPause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				img = (Image) e.getTarget();
				str = e.getTarget().getName();
				if (!splash) {
					PlaySound(sndMenuSelect);
					pause = !pause;

					if (!pause) {
						rect = new TextureRegion(texButPause, 0, 0, 64, 64);
					}
					if (pause) {
						rect = new TextureRegion(texButPause, 64, 0, 64, 64);
					}
					img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
				}

			}
		});
		grpCtrl.addActor(btnPause);
		masBut.add(btnPause);

	}

	/**
	 * Frame 64 means the ranking panel is shown and frame 0 that it is hidden. A click flips
	 * showRank, saves it, and calls DrawRank so the panel changes at once.
	 */
	public void InitButRank() {
		if (!showRank) {
			rect = new TextureRegion(texButRank, 0, 0, 64, 64);
		}
		if (showRank) {
			rect = new TextureRegion(texButRank, 64, 0, 64, 64);
		}

		btnRank = new Image(rect);
		btnRank.setWidth(bGameWidth);
		btnRank.setHeight(bGameHeight);
		btnRank.setX(W - 2 * (btnRank.getWidth() + 8 * ss));
		btnRank.setY(H - bGameHeight - 8 * ss);

		btnRank.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				img = (Image) e.getTarget();
				str = e.getTarget().getName();
				if (!splash) {
					PlaySound(sndMenuSelect);
					showRank = !showRank;
					SaveInfo();
					if (!showRank) {
						rect = new TextureRegion(texButRank, 0, 0, 64, 64);
					}
					if (showRank) {
						rect = new TextureRegion(texButRank, 64, 0, 64, 64);
					}
					img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
					DrawRank();
				}
			}
		});
		grpCtrl.addActor(btnRank);
		masBut.add(btnRank);
	}

	/**
	 * Placed second from the left in the top row, one button width plus margin right of the pause
	 * button.
	 */
	public void InitButSet() {
		// Settings
		rect = new TextureRegion(texButSet, 0, 0, 64, 64);

		btnSet = new Image(rect);
		btnSet.setWidth(bGameWidth);
		btnSet.setHeight(bGameHeight);
		btnSet.setX(8 * ss + 1 * (bGameWidth + 8 * ss));
		btnSet.setY(H - btnSet.getHeight() - 8 * ss);

		btnSet.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				img = (Image) e.getTarget();
				str = e.getTarget().getName();
				if (!splash) {
					PlaySound(sndMenuSelect);
					InitSet();
				}
			}
		});
		grpCtrl.addActor(btnSet);
		masBut.add(btnSet);

	}

	/**
	 * Rebuilds the settings overlay on every open. The full-screen options background in grpSet
	 * hides the game, and pauseOption freezes play until CloseSet clears it.
	 */
	public void InitSet() {
		pauseOption = true;
		grpSet.clear();
		grpSet.setVisible(true);

		InitBG(grpSet);
		InitTextSet();

		rect = new TextureRegion(texButClose, 0, 0, 64, 64);
		rect2 = new TextureRegion(texButClose, 64, 0, 64, 64);

		btn = new Image(rect);
		btn.setWidth(bGameWidth);
		btn.setHeight(bGameHeight);
		btn.setX(W - btn.getWidth() - 8 * ss);
		btn.setY(H - btn.getHeight() - 8 * ss);

		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				PlaySound(sndMenuSelect);
				CloseSet();
			}
		});
		grpSet.addActor(btn);
	}

	public void CloseSet() {
		grpSet.setVisible(false);
		pauseOption = false;
	}

	/**
	 * Lays out three toggles centred as a block. Row 0 sits at (H + 2(h+g) - g)/2 with g = 32*ss,
	 * and each row is h+g lower. Green means on. Labels are named lbl0..lbl2, and the listener
	 * uses that name to pick which flag to flip.
	 */
	public void InitTextSet() {
		Color color = Color.WHITE;

		String[][] masSettings = { { "MUSIC ON", "MUSIC OFF" }, { "SOUND ON", "SOUND OFF" }, { "VIBRATION ON", "VIBRATION OFF" } };

		for (int i = 0; i < masSettings.length; i++) {
			if (i == 0) {
				if (isMusic) {
					color = Color.GREEN;
					str = masSettings[i][0];
				} else {
					color = Color.WHITE;
					str = masSettings[i][1];
				}
			}
			if (i == 1) {
				if (isSound) {
					color = Color.GREEN;
					str = masSettings[i][0];
				} else {
					color = Color.WHITE;
					str = masSettings[i][1];
				}
			}
			if (i == 2) {
				if (isVibrate) {
					color = Color.GREEN;
					str = masSettings[i][0];
				} else {
					color = Color.WHITE;
					str = masSettings[i][1];
				}
			}

			Label lbl = new Label(str, styleBig);
			lbl.setName("lbl" + i);
			lbl.setColor(color);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY((H + (lbl.getHeight() + 32 * ss) * 2 - 32 * ss) / 2 - i * (lbl.getHeight() + 32 * ss));

			// Music starts or stops at once; sound and vibration apply from the next PlaySound or
			// Vibrate call. Every toggle is saved immediately.
			lbl.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent e, float x, float y) {
					Label lbl = (Label) e.getTarget();
					str = e.getTarget().getName();
					PlaySound(sndMenuSelect);

					if (str.equals("lbl0")) {
						isMusic = !isMusic;
						if (isMusic) {
							lbl.setColor(Color.GREEN);
							lbl.setText(masSettings[0][0]);
							music.play();
						} else {
							lbl.setColor(Color.WHITE);
							lbl.setText(masSettings[0][1]);
							music.stop();
						}
					}

					if (str.equals("lbl1")) {
						isSound = !isSound;
						if (isSound) {
							lbl.setColor(Color.GREEN);
							lbl.setText(masSettings[1][0]);
						} else {
							lbl.setColor(Color.WHITE);
							lbl.setText(masSettings[1][1]);
						}
					}

					if (str.equals("lbl2")) {
						isVibrate = !isVibrate;
						if (isVibrate) {
							lbl.setColor(Color.GREEN);
							lbl.setText(masSettings[2][0]);
						} else {
							lbl.setColor(Color.WHITE);
							lbl.setText(masSettings[2][1]);
						}
					}
					SaveInfo();
				}
			});
			grpSet.addActor(lbl);
		}
	}

	/**
	 * Placed under the pause button on the left, in the second row of HUD buttons.
	 */
	public void InitButShop() {
		rect = new TextureRegion(texButShop, 0, 0, 64, 64);

		btnShop = new Image(rect);
		btnShop.setWidth(bGameWidth);
		btnShop.setHeight(bGameHeight);
		btnShop.setX(8 * ss);
		btnShop.setY(H - 2 * (bGameHeight + 8 * ss));

		btnShop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (!splash) {
					PlaySound(sndMenuSelect);
					InitShop();
				}
			}
		});
		grpCtrl.addActor(btnShop);
		masBut.add(btnShop);
	}

	/**
	 * Rebuilds the shop overlay: background, crystal count, close button, a coloured panel and
	 * four tabs on its top edge. The tab colours come from two levels, 0.2 and 0.6, mixed per
	 * channel. The last line fills the grid for the current idTab.
	 */
	public void InitShop() {
		float col1 = 0.2f, col2 = 0.6f;
		masTabTitle = new String[] { "COLOR", "SKIN", "FACE", "GROUND" };
		masTabColor = new Color[] { new Color(col1, col1, col2, 1), new Color(col1, col2, col2, 1), new Color(col1, col2, col1, 1),
				new Color(col2, col2, col1, 1) };

		pauseOption = true;
		grpShop.clear();
		grpShop.setVisible(true);
		grpShopItems.clear();
		grpShopItems.setVisible(true);
		masShop.clear();

		InitBG(grpShop);

		// Crystal
		img = new Image(texCrystal);
		img.setWidth(48 * ss);
		img.setHeight(30 * ss);
		img.setX(8 * ss);
		img.setY(H - 40 * ss);
		grpShop.addActor(img);

		lblMoneyShop = new Label(":" + money, styleBig);
		lblMoneyShop.setX(img.getX() + img.getWidth() + 8 * ss);
		lblMoneyShop.setY(H - lblMoneyShop.getHeight() - 8 * ss);
		lblMoneyShop.setTouchable(Touchable.disabled);
		grpShop.addActor(lblMoneyShop);

		// Close
		rect = new TextureRegion(texButClose, 0, 0, 64, 64);

		btn = new Image(rect);
		btn.setWidth(bGameWidth);
		btn.setHeight(bGameHeight);
		btn.setX(W - btn.getWidth() - 8 * ss);
		btn.setY(H - btn.getHeight() - 8 * ss);

		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				PlaySound(sndMenuSelect);
				CloseShop();
			}
		});
		grpShop.addActor(btn);

		// Add tabs
		if (texTab != null) {
			texTab.dispose();
		}
		texTab = tex = CreateTex(Color.WHITE);

		imgTab = new Image(tex);
		imgTab.setColor(masTabColor[idTab]);
		imgTab.setWidth(512 * ss);
		imgTab.setHeight(H - 56 * ss);
		imgTab.setX((W - imgTab.getWidth()) / 2);
		imgTab.setY((H - imgTab.getHeight() - 32 * ss) / 2);
		grpShop.addActor(imgTab);

		int numTabs = 4;
		for (int i = 0; i < numTabs; i++) {
			img = new Image(tex);
			img.setName("tab" + i);
			img.setColor(masTabColor[i]);
			img.setWidth(imgTab.getWidth() / numTabs);
			// The second width call wins, so each tab is 80*ss wide. Four tabs span 320*ss and are
			// centred on the 512*ss panel, so at ss = 1 the first starts 96 pixels in.
			img.setWidth(80 * ss);
			img.setHeight(32 * ss);
			img.setX(imgTab.getX() + (imgTab.getWidth() - numTabs * img.getWidth()) / 2 + i * img.getWidth());
			img.setY(imgTab.getY() + imgTab.getHeight());

			img.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					PlaySound(sndMenuSelect);
					if (str.equals("tab0")) {
						idTab = idTabColor;
					}
					if (str.equals("tab1")) {
						idTab = idTabSkin;
					}
					if (str.equals("tab2")) {
						idTab = idTabFace;
					}
					if (str.equals("tab3")) {
						idTab = idTabBG;
					}
					SelectTab();
				}
			});
			grpShop.addActor(img);

			lbl = new Label(masTabTitle[i], styleSmall);
			lbl.setAlignment(Align.center);
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpShop.addActor(lbl);
		}

		SelectTab();
	}

	/**
	 * Hides both shop groups and releases pauseOption; the groups keep their actors until the next
	 * InitShop.
	 */
	public void CloseShop() {
		grpShop.setVisible(false);
		grpShopItems.setVisible(false);
		pauseOption = false;
	}

	/**
	 * Recolours the panel for the chosen tab, rebuilds its grid and reapplies owned, affordable
	 * and selected states.
	 */
	public void SelectTab() {
		imgTab.setColor(masTabColor[idTab]);
		InitShopItems();
		UpdateShop();
	}

	/**
	 * Makes a one-pixel texture of the given colour; the pixmap can be disposed after the Texture
	 * is built because the texture has already received the pixel data.
	 */
	public Texture CreateTex(Color color) {
		Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pix.setColor(color);
		pix.fill();
		Texture tex = new Texture(pix);
		pix.dispose();
		return tex;
	}

	/**
	 * Disposes the ground previews from the last build, then lays out a row-major grid for the
	 * current tab. Cell num = colShop*y + x. It is stored in masShop at that index and encoded in
	 * the image name "Shop"+num, which the click listener parses back.
	 */
	public void InitShopItems() {
		masShop.clear();
		for (int i = 0; i < masTexShop.size; i++) {
			masTexShop.get(i).dispose();
		}
		masTexShop.clear();

		// Prices per tab, indexed [idTab][num]; each row must have at least cols*rows entries for
		// its tab.
		int[][] masPrice = new int[][] { { 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 },
				{ 10, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550 },
				{ 10, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550 },
				{ 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180 } };

		grpShopItems.clear();

		float wItem = 64 * ss;
		float hItem = 64 * ss;
		float spaceX = 24 * ss;
		float spaceY = 32 * ss;

		if (idTab == idTabBG) {
			wItem = 56 * ss;
			hItem = 56 * ss;
			spaceX = 24 * ss;
			spaceY = 32 * ss;

		}
		if (idTab == idTabColor) {
			colShop = colShopColor;
			rowShop = rowShopColor;
		}
		if (idTab == idTabSkin) {
			colShop = colShopSkin;
			rowShop = rowShopSkin;
		}
		if (idTab == idTabFace) {
			colShop = colShopFace;
			rowShop = rowShopFace;
		}
		if (idTab == idTabBG) {
			colShop = colShopBG;
			rowShop = rowShopBG;
		}

		for (int y = 0; y < rowShop; y++) {
			for (int x = 0; x < colShop; x++) {
				int num = colShop * y + x;
				objShop = new GameObject();

				objShop.name = "Shop" + (colShop * y + x);
				objShop.width = wItem;
				objShop.height = hItem;

				// Centres the grid on the panel. For the colour tab at ss = 1 the grid is 5*88 -
				// 24 = 416 wide, so it starts 48 pixels inside the 512 panel. yPos places row 0 so
				// the rows straddle the panel's vertical middle.
				xPos = (int) (imgTab.getX() + (imgTab.getWidth() - (colShop * (objShop.width + spaceX) - spaceX)) / 2);
				yPos = (int) (imgTab.getY() + (imgTab.getHeight() / 2 + rowShop * (objShop.height + spaceY) / 2) - objShop.height);

				objShop.x = xPos + x * (objShop.width + spaceX);
				objShop.y = yPos - y * (objShop.height + spaceY);
				objShop.type = num;
				objShop.enable = false;

				if (idTab == idTabColor) {
					objShop.buy = masBuyColor.get(num);
				}
				if (idTab == idTabSkin) {
					objShop.buy = masBuySkin.get(num);
				}
				if (idTab == idTabFace) {
					objShop.buy = masBuyFace.get(num);
				}
				if (idTab == idTabBG) {
					objShop.buy = masBuyBG.get(num);
				}

				objShop.imgBG = new Image(texBGShop);
				objShop.imgBG.setWidth(objShop.width);
				objShop.imgBG.setHeight(objShop.height);
				objShop.imgBG.setX(objShop.x);
				objShop.imgBG.setY(objShop.y);
				grpShopItems.addActor(objShop.imgBG);

				// The colour tab shows column num of the sprite sheet's top row; the skin tab
				// shows row num of its first column. Together they match the segment cell
				// (color*64, type*64) used in play.
				if (idTab == idTabColor) {
					rect = new TextureRegion(texSnake, objShop.type * 64, 0, 64, 64);
				}
				if (idTab == idTabSkin) {
					rect = new TextureRegion(texSnake, 0, objShop.type * 64, 64, 64);
				}
				if (idTab == idTabFace) {
					rect = new TextureRegion(texSnakeFace, objShop.type * 64, 0, 64, 64);
				}
				if (idTab == idTabBG) {
					tex = LoadTex("bg/bg" + (objShop.type + 1) + ".jpg");
					masTexShop.add(tex);
					rect = new TextureRegion(tex);
				}

				objShop.img = new Image(rect);
				objShop.img.setName("Shop" + (colShop * y + x));
				objShop.img.setWidth(objShop.width - 24 * ss);
				objShop.img.setHeight(objShop.height - 24 * ss);
				objShop.img.setX(objShop.x + 12 * ss);
				objShop.img.setY(objShop.y + 12 * ss);

				// Acts only on cells SetShop marked enabled, meaning owned or affordable.
				// Selecting restyles the live snake at once: every segment gets the new colour and
				// skin cell and the head gets the new face; the ground tab retiles instead. An
				// unowned cell is then bought and its price deducted. Example: with 25 crystals, a
				// 20-crystal colour is selected and bought, leaving 5, while a 40-crystal one
				// stays disabled.
				objShop.img.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent e, float x, float y) {
						str = e.getTarget().getName();
						id = Integer.parseInt(str.replaceAll("Shop", ""));
						GameObject objShop = masShop.get(id);

						if (objShop.enable) {
							if (idTab == idTabColor) {
								gameColor = id;
							}
							if (idTab == idTabSkin) {
								gameSnake = id;
							}
							if (idTab == idTabFace) {
								gameSnakeFace = id;
							}
							if (idTab == idTabBG) {
								gameGround = id;
							}

							if (idTab != idTabBG) {
								for (int i = 0; i < masSnake.size; i++) {
									objSnake = masSnake.get(i);
									objSnake.type = gameSnake;
									objSnake.color = gameColor;

									rect = new TextureRegion(texSnake, objSnake.color * 64, objSnake.type * 64, 64, 64);
									objSnake.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
									if (i == 0) {
										rect = new TextureRegion(texSnakeFace, gameSnakeFace * 64, 0, 64, 64);
										objSnake.img2.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
									}
								}
							}
							if (idTab == idTabBG) {
								InitBGGame();
							}
						}

						if (objShop.enable && !objShop.buy) {
							objShop.buy = true;

							if (idTab == idTabColor) {
								masBuyColor.set(id, true);
							}
							if (idTab == idTabSkin) {
								masBuySkin.set(id, true);
							}
							if (idTab == idTabFace) {
								masBuyFace.set(id, true);
							}
							if (idTab == idTabBG) {
								masBuyBG.set(id, true);
							}

							money -= objShop.price;
							lblMoneyShop.setText("" + money);
							PlaySound(sndMenuSelect);
						}

						UpdateShop();
						SaveInfo();
						SaveBuy();
					}
				});
				grpShopItems.addActor(objShop.img);

				// Add text
				objShop.price = masPrice[idTab][num];
				str = objShop.price + "";
				objShop.lbl = new Label(str, styleSmall);
				objShop.lbl.setX(objShop.x + (objShop.width - objShop.lbl.getWidth() + 24 * ss) / 2 - 2);
				objShop.lbl.setY(objShop.y - objShop.lbl.getHeight() - 8 * ss);
				objShop.lbl.setTouchable(Touchable.disabled);
				if (objShop.buy) {
					objShop.lbl.setColor(Color.GREEN);
				}
				grpShopItems.addActor(objShop.lbl);

				// Crystal
				img = new Image(texCrystal);
				img.setWidth(24 * ss);
				img.setHeight(18 * ss);
				img.setX(objShop.lbl.getX() - 28 * ss);
				img.setY(objShop.lbl.getY());
				grpShopItems.addActor(img);

				masShop.add(objShop);
			}
		}

		// The selection frame is added last so it draws over the item cells; UpdateShop moves it.
		imgFrame = new Image(texFrame);
		grpShopItems.addActor(imgFrame);

	}

	/**
	 * Looks up the current selection for the open tab, re-evaluates every cell with SetShop, and
	 * wraps the selected cell in imgFrame with a 2*ss margin on each side.
	 */
	public void UpdateShop() {
		int gameNum = 0;
		num = 0;
		lblMoneyShop.setText("" + money);
		if (idTab == idTabColor) {
			gameNum = gameColor;
		}
		if (idTab == idTabSkin) {
			gameNum = gameSnake;
		}
		if (idTab == idTabFace) {
			gameNum = gameSnakeFace;
		}
		if (idTab == idTabBG) {
			gameNum = gameGround;
		}

		// Update shop
		for (int y = 0; y < rowShop; y++) {
			for (int x = 0; x < colShop; x++) {
				num = colShop * y + x;
				objShop = masShop.get(num);
				SetShop(x, y, objShop);
				if (num == gameNum) {
					imgFrame.setWidth(objShop.width + 4 * ss);
					imgFrame.setHeight(objShop.height + 4 * ss);
					imgFrame.setX(objShop.x - 2 * ss);
					imgFrame.setY(objShop.y - 2 * ss);
				}
			}
		}

	}

	/**
	 * A cell is enabled if it is owned or its price is within the current money. Disabled cells
	 * are drawn at half alpha, and owned ones get a green price. The x and y arguments are not
	 * read.
	 */
	public void SetShop(int x, int y, GameObject objShop) {
		objShop.enable = objShop.buy;

		if (money >= objShop.price) {
			objShop.enable = true;
		}

		if (!objShop.enable) {
			// Dimmed
			objShop.img.setColor(1, 1, 1, 0.5f);
		}
		if (objShop.enable) {
			// Opaque
			objShop.img.setColor(1, 1, 1, 1);
		}
		if (objShop.buy) {
			objShop.lbl.setColor(Color.GREEN);
		}
	}

	/**
	 * One use per game: the click sets snakeExtra to maxSnakeExtra, and extraAdd blocks further
	 * clicks until StartUp clears it. CheckHitSnakes spends the charges; each one kills the snake
	 * that was hit instead of ending the game.
	 */
	public void InitButSnake() {
		rect = new TextureRegion(texButSnake, 0, 0, 64, 64);

		btnSnake = new Image(rect);
		btnSnake.setWidth(bGameWidth);
		btnSnake.setHeight(bGameHeight);
		btnSnake.setX(W - bGameWidth - 8 * ss);
		btnSnake.setY(H - 2 * (bGameHeight + 8 * ss));

		btnSnake.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (!splash && !extraAdd) {

					PlaySound(sndMenuSelect);
					snakeExtra = maxSnakeExtra;
					extraAdd = true;
					isSnakeExtra = true;
					lblSnakeExtra.setText(snakeExtra + "");
					lblSnakeExtra.setVisible(true);
					btnSnake.setColor(1, 1, 1, 0.5f);
					imgAdBut.setColor(1, 1, 1, 0.5f);

					if (android) {
						functions.ShowAdsReward();
					}
				}
			}
		});

		grpCtrl.addActor(btnSnake);
		masBut.add(btnSnake);

		// The charge label and ad badge are created after the listener but exist before any click
		// can reach it.
		lblSnakeExtra = new Label("0", style);
		lblSnakeExtra.setX(btnSnake.getX() + 4 * ss);
		lblSnakeExtra.setY(btnSnake.getY() + btnSnake.getHeight() - lblSnakeExtra.getHeight() + 2 * ss);
		lblSnakeExtra.setVisible(false);

		grpCtrl.addActor(lblSnakeExtra);

		imgAdBut = new Image(texAd);
		imgAdBut.setWidth(16 * ss);
		imgAdBut.setHeight(12 * ss);
		imgAdBut.setX(btnSnake.getX() + btnSnake.getWidth() - imgAdBut.getWidth() - 4 * ss);
		imgAdBut.setY(btnSnake.getY() + 4 * ss);
		grpCtrl.addActor(imgAdBut);

	}

	/**
	 * Puts the joystick base, 120*ss across, at (80*ss, 80*ss) in HUD pixels, with the knob at two
	 * thirds of its size; ControlJoy moves the knob and StopJoy recentres it.
	 */
	public void InitJoystick() {
		jcx = 80 * ss;
		jcy = 80 * ss;

		actor = new Image(texJoystickBase);
		actor.setWidth(120 * ss);
		actor.setHeight(120 * ss);
		actor.setX(jcx - actor.getWidth() / 2);
		actor.setY(jcy - actor.getHeight() / 2);
		actor.setColor(new Color(0.5f, 0.7f, 1, 1));
		grpCtrl.addActor(actor);

		rect = new TextureRegion(texJoystick, 0, 0, 128, 128);
		rect2 = new TextureRegion(texJoystick, 0, 0, 128, 128);

		btnJoy = new Image(rect);
		btnJoy.setWidth(actor.getWidth() / 1.5f);
		btnJoy.setHeight(actor.getHeight() / 1.5f);
		btnJoy.setX(jcx - btnJoy.getWidth() / 2);
		btnJoy.setY(jcy - btnJoy.getHeight() / 2);
		btnJoy.setColor(new Color(0.5f, 0.7f, 1, 1));
		grpCtrl.addActor(btnJoy);

	}

	/**
	 * The effect loads from file on each call and plays for 100 ms. DrawPar disposes and drops it
	 * once it is complete.
	 */
	public void InitPar(float x, float y) {
		// The position is in world coordinates; DrawPar draws with the batch that render loads
		// with cam.combined, so the burst appears where the crystal was eaten.
		parEffect = new ParticleEffect();
		parEffect.load(Gdx.files.internal("data/par/par1"), Gdx.files.internal("data/par"));
		parEffect.setDuration(100);
		parEffect.setPosition(x, y);
		parEffect.start();
		masPar.add(parEffect);

	}

	/**
	 * Music is looping and read from its full path; sound effects come from data/snd/ through
	 * NewSound.
	 */
	public void InitAudio() {
		music = NewMusic("data/music.ogg");
		music.setLooping(true);

		sndCollect = NewSound("collect.wav");
		sndMenuEnter = NewSound("menuEnter.wav");
		sndMenuSelect = NewSound("menuSelect.wav");
		sndSplash = NewSound("splash.wav");

	}

	public Music NewMusic(String file) {
		return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
	}

	public Sound NewSound(String file) {
		return Gdx.audio.newSound(Gdx.files.getFileHandle("data/snd/" + file, Files.FileType.Internal));
	}

	/**
	 * Order matters. InitSnake runs before InitSnakes because spawning measures distance and
	 * heading from the player's segments. InitButSnake creates lblSnakeExtra, which CheckHitSnakes
	 * writes. InitText runs before StartUp, whose daily-bonus check calls DrawText.
	 */
	public void InitScreenGame() {
		masTextScore.clear();
		InitBGGame();
		InitBorders();
		InitItems();
		InitSnake();
		InitSnakes();
		InitRank();
		InitText();
		InitButPause();
		InitButSet();
		InitButShop();
		InitButRank();
		InitButSnake();
		InitJoystick();

		StartUp();

	}

	/**
	 * Resets the clock, the shop tab and the extra-life flags, starts music if enabled, and sets
	 * the opening zoom of about 0.75. The daily-bonus check at the end may pause play right away
	 * to show its panel.
	 */
	public void StartUp() {
		for (int i = 0; i < masPar.size; i++) {
			masPar.get(i).dispose();
		}
		masPar.clear();
		countSec = 0;
		countMin = 0;
		countHour = 0;
		idTab = idTabColor;
		start = false;
		isSnakeExtra = false;
		extraAdd = false;

		// Music on
		if (isMusic) {
			music.play();
		}
		GameTime = "00:00:00";

		cam.zoom = 1 / zoomStart;
		CheckDailyBonus();
	}

	/**
	 * Stretches the top-left 1024x512 region of the texture over the whole screen in grpGame.
	 */
	public void InitBG(Texture tex) {
		rect = new TextureRegion(tex, 0, 0, 1024, 512);
		actor = new Image(rect);
		actor.setWidth(W);
		actor.setHeight(H);
		grpGame.addActor(actor);
	}

	/**
	 * Swaps in the ground texture for gameGround and tiles it. cols = wMap*2/tw = 10 because wMap
	 * is five tiles, so a 10x10 grid of tw-sized tiles starting at (-wMap, -hMap) covers the whole
	 * map. Each tile shows the texture's top-left 256x256.
	 */
	public void InitBGGame() {
		grpBG.clear();
		texBGGame.dispose();
		texBGGame = LoadTex("bg/bg" + (gameGround + 1) + ".jpg");

		int cols = (int) (wMap * 2 / tw);
		int rows = (int) (hMap * 2 / tw);

		rect = new TextureRegion(texBGGame, 0, 0, 256, 256);

		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				imgBG = new Image(rect);
				imgBG.setWidth(tw);
				imgBG.setHeight(tw);
				imgBG.setX(-wMap + x * tw);
				imgBG.setY(-hMap + y * tw);
				grpBG.addActor(imgBG);
			}
		}
	}

	/**
	 * Overlay background: the top-left 1024x768 of the options texture stretched to the screen,
	 * placed first in the given group so later actors draw over it.
	 */
	public void InitBG(Group grp) {
		rect = new TextureRegion(texBGOptions, 0, 0, 1024, 768);
		img = new Image(rect);
		img.setWidth(W);
		img.setHeight(H);
		grp.addActor(img);
	}

	/**
	 * Four strips bw thick just outside the play square: bottom below -hMap, top from hMap, left
	 * before -wMap, right from wMap. The horizontal strips are 2*bw longer so the corners are
	 * covered.
	 */
	public void InitBorders() {
		float bw = 16 * ss;
		img = new Image(texBorder);
		img.setWidth(wMap * 2 + 2 * bw);
		img.setHeight(16 * ss);
		img.setX(-wMap - bw);
		img.setY(-hMap - bw);
		stage2.addActor(img);

		img = new Image(texBorder);
		img.setWidth(wMap * 2 + 2 * bw);
		img.setHeight(16 * ss);
		img.setX(-wMap - bw);
		img.setY(hMap);
		stage2.addActor(img);

		img = new Image(texBorder);
		img.setWidth(16 * ss);
		img.setHeight(hMap * 2 + 2 * bw);
		img.setX(-wMap - bw);
		img.setY(-hMap - bw);
		stage2.addActor(img);

		img = new Image(texBorder);
		img.setWidth(16 * ss);
		img.setHeight(hMap * 2 + 2 * bw);
		img.setX(wMap);
		img.setY(-hMap - bw);
		stage2.addActor(img);
	}

	/**
	 * Picks row 0 or 1 of the title sheet by language and centres the 512x128 region at the top.
	 */
	public void InitTitle() {

		int row = 0;
		if (Lang == "en") {
			row = 0;
		}
		if (Lang == "ru") {
			row = 1;
		}

		rect = new TextureRegion(texTitle, 0, row * 128, 512, 128);

		actor = new Image(rect);
		actor.setWidth(512 * ss);
		actor.setHeight(128 * ss);
		actor.setX((W - actor.getWidth()) / 2);
		actor.setY(H - actor.getHeight());
		grpGame.addActor(actor);
	}

	public void InitItems() {
		masItems.clear();
		for (int i = 0; i < maxItems; i++) {
			NewItem();
		}
	}

	/**
	 * Type 0..7 picks a sprite column; size is in [4, 20). Position is within 95% of the map
	 * half-size, so with wMap = 1280 x falls in [-1216, 1216).
	 */
	public void NewItem() {
		type = (int) (Math.random() * 8);

		size = (float) (Math.random() * 16 + 4);
		xPos = (float) (Math.random() * (wMap * 1.9f)) - wMap * 0.95f;
		yPos = (float) (Math.random() * (hMap * 1.9f)) - hMap * 0.95f;
		AddItem(type, xPos, yPos, size);
	}

	/**
	 * Sets up the orbit DrawItems uses: radius 2..4 pixels around the spawn point, 2..6 degrees
	 * per frame, direction +1 or -1. One call in ten turns the item into a crystal (type 100,
	 * fixed 32x24*ss), which gives money when the player eats it. Tail pieces dropped while
	 * boosting come through here too, so they can also become crystals. AddRegion inserts at index
	 * 0, so new items draw beneath older ones.
	 */
	public void AddItem(int type, float x, float y, float size) {
		objItem = new GameObject();
		objItem.id = masItems.size - 1;
		objItem.name = "item" + objItem.id;

		objItem.type = type;
		objItem.width = size;
		objItem.height = objItem.width;

		objItem.x = x;
		objItem.y = y;

		objItem.xStart = objItem.x;
		objItem.yStart = objItem.y;

		objItem.angle = 0;
		objItem.speed = (int) (Math.random() * 5) + 2;
		objItem.direction = 1;
		objItem.radius = (int) (Math.random() * 3) + 2;

		if ((int) (Math.random() * 2) == 0) {
			objItem.direction = -1;
		}

		// Crystal item
		rnd = (int) (Math.random() * 10);
		if (rnd == 0) {
			objItem.width = 32 * ss;
			objItem.height = 24 * ss;
			objItem.type = 100;
			AddRegion(grpItems, objItem, texCrystal, 0, 0, 64, 40);
		} else {
			AddRegion(grpItems, objItem, texSnake, objItem.type * 64, 0, 64, 64);
		}

		masItems.add(objItem);
	}

	/**
	 * Lays four segments in a vertical line on x = 0 with the head on top: y = w - i*w/2, which at
	 * ss = 1 gives 24, 12, 0 and -12. That matches the starting heading of 90 degrees.
	 */
	public void InitSnake() {
		lengthSnake = lenDef;
		masSnake.clear();

		for (int i = 0; i < lengthSnake; i++) {
			obj = new GameObject();
			obj.id = masSnake.size - 1;
			obj.type = gameSnake;
			obj.color = gameColor;
			obj.width = snakeSize * ss;
			obj.height = snakeSize * ss;
			obj.x = 0;
			obj.y = (lengthSnake / 2) * obj.width / 2 - i * obj.width / 2;
			obj.speed = 3 * ss;
			obj.speedOrg = obj.speed;
			obj.speedFast = obj.speed * 2;

			obj.eat = 0;
			obj.dead = false;
			obj.scale = 1 + stepScale * lengthSnake / lenDef;

			// AddRegion inserts at the bottom of the group, so later segments draw under earlier
			// ones. The face is added on top afterwards, so the head and its face stay above the
			// body.
			AddRegion(grpSnake, obj, texSnake, obj.color * 64, obj.type * 64, 64, 64);

			// Face
			rect = new TextureRegion(texSnakeFace, gameSnakeFace * 64, 0, 64, 64);
			if (i == 0) {
				obj.img2 = new Image(rect);
				obj.img2.setWidth(obj.width);
				obj.img2.setHeight(obj.height);
				obj.img2.setOriginX(obj.width / 2);
				obj.img2.setOriginY(obj.height / 2);
				obj.img2.setX(obj.x - obj.width / 2);
				obj.img2.setY(obj.y - obj.height / 2);
				grpSnake.addActor(obj.img2);
			}

			// Add to array
			masSnake.add(obj);
		}

		objSnake = masSnake.get(0);
		cam.position.x = objSnake.x;
		cam.position.y = objSnake.y;
	}

	/**
	 * Points objSnake at the player's last segment so NewSnake measures spawn distance from it.
	 * The loop makes maxSnakes attempts, not maxSnakes snakes, because NewSnake rejects spots near
	 * the player; CountTime fills the gap later.
	 */
	public void InitSnakes() {
		masSnakes.clear();
		count = 0;
		objSnake = masSnake.get(masSnake.size - 1);

		while (count < maxSnakes) {
			count++;
			NewSnake();
		}
	}

	/**
	 * Picks a point within 75% of the map and keeps it only if it is more than W/2 from the player
	 * on at least one axis. With W = 800 and the player at the origin, (300, 500) is kept because
	 * dy = 500 > 400, and (300, 300) is dropped.
	 */
	public void NewSnake() {
		xPos = (float) (Math.random() * (wMap * 1.5f)) - wMap * 0.75f;
		yPos = (float) (Math.random() * (hMap * 1.5f)) - hMap * 0.75f;

		if (Math.abs(xPos - objSnake.x) > W / 2 || Math.abs(yPos - objSnake.y) > W / 2) {
			AddSnake(xPos, yPos);
		}
	}

	/**
	 * Builds a snake of 8 to 23 segments. The heading first points from the spawn point directly
	 * away from the player. Segment k goes k*w/2 along that heading while the heading turns 2
	 * degrees per segment, so the body curves. The final heading is reversed by 180 degrees, so
	 * the head leads back toward the player's side, away from its own tail. Every segment is drawn
	 * at 1 + 0.01*length/4, for example 1.04 at length 16.
	 */
	public void AddSnake(float xPos, float yPos) {
		objNew = new GameObject();
		objNew.scale = 1;
		objNew.speed = 3 * ss;
		objNew.speedOrg = objNew.speed;
		objNew.speedFast = objNew.speed * 2;

		objNew.angle = (float) (Math.random() * 360);
		objNew.angle = FindAngle(xPos, yPos, objSnake.x, objSnake.y) + 180;

		objNew.way = 0;
		objNew.wayMax = (float) (Math.random() * 100);

		objNew.body.clear();
		rnd = (int) (Math.random() * 8);
		rnd2 = (int) (Math.random() * 10);

		lengthSnake = (int) (Math.random() * 16) + 8;
		for (int k = 0; k < lengthSnake; k++) {
			objBody = new GameObject();
			objBody.id = n;
			objBody.name = "enemyBody" + objNew.id;
			objBody.type = rnd;
			objBody.color = rnd2;
			objBody.width = snakeSize * ss;
			objBody.height = snakeSize * ss;
			objBody.speed = objNew.speed;
			objBody.speedOrg = objNew.speedOrg;
			objBody.speedFast = objNew.speedFast;
			objBody.angle = objNew.angle;
			objBody.dead = false;

			objBody.x = (float) (k * objBody.width / 2 * Math.cos(objBody.angle * Math.PI / 180)) + xPos;
			objBody.y = (float) (k * objBody.width / 2 * Math.sin(objBody.angle * Math.PI / 180)) + yPos;
			objBody.angle = objBody.angle - 180;
			objNew.angle += 2;

			AddRegion(grpSnake, objBody, texSnake, objBody.color * 64, objBody.type * 64, 64, 64);
			objBody.img.setScale(1 + stepScale * lengthSnake / lenDef);

			// Face
			if (k == 0) {
				// Random face column 0..8 on the head only; SetSnakeDead removes it when the snake
				// dies.
				rnd3 = (int) (Math.random() * 9);
				rect = new TextureRegion(texSnakeFace, rnd3 * 64, 0, 64, 64);
				objBody.img2 = new Image(rect);
				objBody.img2.setName(objBody.name);
				objBody.img2.setWidth(objBody.width);
				objBody.img2.setHeight(objBody.height);
				objBody.img2.setOriginX(objBody.width / 2);
				objBody.img2.setOriginY(objBody.height / 2);
				objBody.img2.setX(objBody.x - objBody.width / 2);
				objBody.img2.setY(objBody.y - objBody.height / 2);
				objBody.img2.setScale(1 + stepScale * lengthSnake / lenDef);

				grpSnake.addActor(objBody.img2);
			}

			objNew.body.add(objBody);
		}
		objNew.angle = objNew.angle - 180;
		masSnakes.add(objNew);
		n++;
	}

	public void AddTextScore(Group grp, GameObject obj) {
		// Add score
		objTextScore = new GameObject();
		objTextScore.x = obj.x;
		objTextScore.y = obj.y + cellSize;
		objTextScore.count = 0;
		str = Integer.toString(scorePerItem);
		objTextScore.lbl = new Label(str, style);
		objTextScore.lbl.setX(objTextScore.x);
		objTextScore.lbl.setY(objTextScore.y);
		objTextScore.lbl.setTouchable(Touchable.disabled);
		grp.addActor(objTextScore.lbl);
		// Add to array
		masTextScore.add(objTextScore);
	}

	public void log(String input) {
		Gdx.app.log("", input);
	}

	public void log(int input) {
		Gdx.app.log("", Integer.toString(input));
	}

	public void log(float input) {
		Gdx.app.log("", Float.toString(input));
	}

	public void log(long input) {
		Gdx.app.log("", Long.toString(input));
	}

	public void log(double input) {
		Gdx.app.log("", Double.toString(input));
	}

	public void log(boolean input) {
		Gdx.app.log("", Boolean.toString(input));
	}

	/**
	 * Places the image by its lower-left corner at obj.x and obj.y, unlike AddRegion, which
	 * centres it.
	 */
	public void AddImage(Group grp, GameObject obj, Texture tex) {
		obj.img = new Image(tex);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setX(obj.x);
		obj.img.setY(obj.y);
		grp.addActor(obj.img);
	}

	/**
	 * Centres the image on obj.x and obj.y and sets its origin to the middle so rotation and scale
	 * pivot there. It is inserted at index 0, behind everything already in the group.
	 */
	public void AddRegion(Group grp, GameObject obj, Texture tex, int x, int y, int w, int h) {
		rect = new TextureRegion(tex, x, y, w, h);
		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x - obj.width / 2);
		obj.img.setY(obj.y - obj.height / 2);
		grp.addActorAt(0, obj.img);
	}

	/**
	 * Stage variant: positioned by its lower-left corner and added on top of the stage.
	 */
	public void AddRegion(Stage stage, GameObject obj, Texture tex, int x, int y, int w, int h) {
		rect = new TextureRegion(tex, x, y, w, h);
		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x);
		obj.img.setY(obj.y);
		stage.addActor(obj.img);
	}

	/**
	 * Draws ground, world and HUD in that order, then opens the batch with the world projection
	 * for particle effects and runs the current screen's per-frame logic. Because the stages are
	 * drawn before the logic runs, positions changed by DrawScreenGame show on the next frame.
	 */
	@Override
	public void render() {
		dt = Gdx.graphics.getDeltaTime();

		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();

		stageBG.act(dt);
		stageBG.draw();

		stage2.act(dt);
		stage2.draw();

		stage.act(dt);
		stage.draw();

		batch.getProjectionMatrix().set(cam.combined);
		batch.begin();
		batch.setColor(Color.WHITE);

		// Draw
		if (status == "load") {
			CountTimeLoad();
		} else if (status == "menu") {
			DrawScreenMenu();
		} else if (status == "levels") {
			DrawScreenLevels();
		} else if (status == "game") {
			DrawScreenGame();
		}

		batch.end();
	}

	/**
	 * The loading screen returns to the menu after 5 seconds of accumulated frame time.
	 */
	public void CountTimeLoad() {
		if (timerLoad) {
			frameLoad += dt;
			if (frameLoad >= 5) {
				frameLoad = 0;
				timerLoad = false;
				status = "menu";
				InitScreen();
			}
		}
	}

	/**
	 * Waits one second after EndGame before showing the result panel. DrawScreenGame calls this
	 * before its pause check, so it keeps counting while EndGame holds the game paused.
	 */
	public void CountTimeEnd() {
		if (timerEnd) {
			frameEnd += dt;
			if (frameEnd >= 1) {
				frameEnd = 0;
				timerEnd = false;

				ShowSplash(gameResult);
			}
		}
	}

	public void DrawScreenMenu() {

	}

	public void DrawScreenLevels() {

	}

	/**
	 * While paused or with an overlay open, only the end timer advances; movement, spawning, input
	 * and the HUD all stop.
	 */
	public void DrawScreenGame() {
		CountTimeEnd();
		if (!pause && !pauseOption) {
			CountTime();
			CheckControls();
			CheckMultiTouch();
			DrawItems();
			DrawSnake();
			DrawSnakes();
			DrawRank();
			DrawText();
			DrawTextScore();
			DrawPar();
		}
	}

	/**
	 * Moves the player's head by the velocity GetDir derived from the joystick. Eating and enemy
	 * hits are checked before the move. Segments then follow their predecessors, boost shedding
	 * runs, and the camera re-centres on the head.
	 */
	public void DrawSnake() {
		GetDir();

		if (!objSnake.dead) {
			CheckCollect();
			CheckHitSnakes();

			objSnake.x += objSnake.velX;
			objSnake.y += objSnake.velY;
			// angleSnake - 90 turns the heading into a sprite rotation: heading 90 (up) gives
			// rotation 0, so the art points up at rest.
			objSnake.angle = angleSnake - 90;

			// Leaving the map ends the game; the rest of this frame still runs, and EndGame's
			// pause stops the following frames.
			if (objSnake.x < -wMap || objSnake.x > wMap || objSnake.y < -hMap || objSnake.y > hMap) {
				EndGame("lose");

			}

			objSnake.img.setX(objSnake.x - objSnake.width / 2);
			objSnake.img.setY(objSnake.y - objSnake.height / 2);
			objSnake.img.setRotation(objSnake.angle);

			// Face
			objSnake.img2.setX(objSnake.x - objSnake.width / 2);
			objSnake.img2.setY(objSnake.y - objSnake.height / 2);
			objSnake.img2.setRotation(objSnake.angle);

			for (int i = 1; i < masSnake.size; i++) {
				obj = masSnake.get(i);
				obj2 = masSnake.get(i - 1);

				angle = FindAngle(obj.x, obj.y, obj2.x, obj2.y);
				dist = (float) Math.sqrt((obj2.x - obj.x) * (obj2.x - obj.x) + (obj2.y - obj.y) * (obj2.y - obj.y));

				// A segment moves only when the gap to the one ahead reaches a third of its scaled
				// width. At w = 24 and scale 1.02 that is about 8.2 pixels. It then steps toward
				// the predecessor at the head's base speed, while the head itself moves at
				// speedSlowdown.
				if (dist >= obj.width / 3 * obj.img.getScaleX()) {
					obj.velX = (float) (objSnake.speed * Math.cos(angle * Math.PI / 180));
					obj.velY = (float) (objSnake.speed * Math.sin(angle * Math.PI / 180));

					obj.x += obj.velX;
					obj.y += obj.velY;

					obj.img.setX(obj.x - obj.width / 2);
					obj.img.setY(obj.y - obj.height / 2);
					obj.img.setRotation(obj.angle);
				}
			}

			// While boosting, countLost counts frames. When it reaches the head's scaled width
			// (about 25 frames at 24*1.05) and the snake has more than 10 segments, all scales
			// shrink by stepScale (never below 1), and the last segment is removed and dropped as
			// an item of half its width. At 10 or fewer segments the boost is cancelled instead.
			if (objSnake.speed == objSnake.speedFast) {
				if (objSnake.countLost >= objSnake.img.getWidth() * objSnake.img.getScaleX()) {
					objSnake.countLost = 0;
					if (masSnake.size > 10) {
						for (int i = masSnake.size - 1; i >= 0; i--) {
							obj = masSnake.get(i);
							if (obj.img.getScaleX() > 1) {
								obj.img.setScaleX(obj.img.getScaleX() - stepScale);
								obj.img.setScaleY(obj.img.getScaleY() - stepScale);
							} else {
								obj.img.setScaleX(1);
								obj.img.setScaleY(1);
							}
						}
						// Item
						obj = masSnake.get(masSnake.size - 1);
						AddItem(obj.color, obj.x - obj.width / 2, obj.y - obj.height / 2, obj.width / 2);

						grpSnake.removeActor(obj.img);
						masSnake.removeIndex(masSnake.size - 1);
					} else {
						for (int i = 0; i < masSnake.size; i++) {
							obj = masSnake.get(i);
							obj.speed = obj.speedOrg;
						}
					}

				} else {
					objSnake.countLost += 1;
				}
			}

			// Camera
			cam.position.x = objSnake.x;
			cam.position.y = objSnake.y;
		}
	}

	/**
	 * Updates each computer snake: wandering, random sprints with tail shedding, edge avoidance,
	 * following the player, moving the head, eating items and colliding with the player and other
	 * snakes, then the tail. The loop runs from the end so the removeIndex(i) at the bottom does
	 * not skip an entry.
	 */
	public void DrawSnakes() {
		for (int i = (masSnakes.size - 1); i >= 0; i--) {
			objSnakes = masSnakes.get(i);
			objSnakesHead = objSnakes.body.get(0);

			if (!objSnakes.dead) {
				// Angle
				if (objSnakes.way >= objSnakes.wayMax) {
					objSnakes.way = 0;
					objSnakes.wayMax = (float) (Math.random() * 10) * ss + 10;

					rnd = (int) (Math.random() * 2);
					objSnakes.angleStep = (float) (Math.random() * 5);

					if (rnd == 0) {
						objSnakes.angleStep *= -1;
					}
				} else {
					objSnakes.way += 1;
				}
				if (!objSnakes.hunt && !objSnakes.avoid && !objSnakes.follow) {
					objSnakes.angle += objSnakes.angleStep;
				}

				// Change speed
				if (!objSnakes.run && objSnakes.body.size >= 10 && (int) (Math.random() * 100) == 0) {
					objSnakes.speed = objSnakes.speedFast;
					objSnakes.run = true;
					objSnakes.timeRun = (int) (Math.random() * 200) + 200;
					objSnakes.countRun = 0;
				}

				// Slow down
				if (objSnakes.run) {
					// A sprint ends when its time runs out or the body is down to exactly 10.
					// While it lasts, the tail is shed with the same countLost rule as the
					// player's boost.
					if (objSnakes.countRun >= objSnakes.timeRun || objSnakes.body.size == 10) {
						objSnakes.countRun = 0;
						objSnakes.speed = objSnakes.speedOrg;
						objSnakes.run = false;
					}
					objSnakes.countRun++;

					// Tail
					if (objSnakes.countLost >= objSnakesHead.img.getWidth() * objSnakesHead.img.getScaleX()) {
						objSnakes.countLost = 0;
						if (objSnakes.body.size > 10) {
							if (objSnakes.scale > 1) {
								objSnakes.scale -= stepScale;
							} else {
								objSnakes.scale = 1;
							}
							for (int k = 0; k < objSnakes.body.size; k++) {
								obj = objSnakes.body.get(k);
								if (obj.img.getScaleX() > 1) {
									obj.img.setScaleX(obj.img.getScaleX() - stepScale);
									obj.img.setScaleY(obj.img.getScaleY() - stepScale);
								} else {
									obj.img.setScaleX(1);
									obj.img.setScaleY(1);
								}
							}
							// Item
							obj = objSnakes.body.get(objSnakes.body.size - 1);
							AddItem(obj.color, obj.x - obj.width / 2, obj.y - obj.height / 2, obj.width / 2);
							grpSnake.removeActor(obj.img);
							objSnakes.body.removeIndex(objSnakes.body.size - 1);
						}
					} else {
						objSnakes.countLost += 1;
					}
				}

				// Avoid borders
				size = objSnakesHead.img.getWidth() * objSnakesHead.img.getScaleX();
				// Within two scaled head widths of any edge the heading is reversed by 180
				// degrees.
				objSnakes.border = false;

				if (objSnakesHead.x < -wMap + 2 * size) {
					objSnakes.border = true;
				}
				if (objSnakesHead.x > wMap - 2 * size) {
					objSnakes.border = true;
				}
				if (objSnakesHead.y < -hMap + 2 * size) {
					objSnakes.border = true;
				}
				if (objSnakesHead.y > hMap - 2 * size) {
					objSnakes.border = true;
				}
				if (objSnakes.border) {
					objSnakes.angle += 180;
				}

				// Follow
				if (!objSnakes.action) {
					// A snake with no current action that comes within 4*(its head size + the
					// player's head size) starts following. It copies the player's travel
					// direction (objSnake.angle + 90 undoes the sprite offset) for 10 to 309
					// frames.
					distX = objSnake.x - objSnakesHead.x;
					distY = objSnake.y - objSnakesHead.y;
					dist = (int) Math.sqrt(distX * distX + distY * distY);

					if (dist < (4 * (objSnakesHead.width * objSnakesHead.img.getScaleX() + objSnake.img.getWidth() * objSnake.img.getScaleX()))) {
						rnd = (int) (Math.random() * 2);
						rnd = 0;
						if (rnd == 0) {
							objSnakes.follow = true;
							objSnakes.angle = objSnake.angle + 90;
							objSnakes.countTimeMax = (int) (Math.random() * 300 + 10);
						}
						if (rnd == 1) {
							objSnakes.attack = true;
							objSnakes.angle = FindAngle(objSnakesHead.x, objSnakesHead.y, objSnake.x, objSnake.y);

							objSnakes.countTimeMax = (int) (Math.random() * 100 + 100);
						}
						objSnakes.action = true;
						objSnakes.countTime = 0;
						objSnakesHead.angle = objSnakes.angle;
					}
				}
				// Finish follow
				if (objSnakes.action) {
					// When the action timer reaches its limit, all behaviour flags clear and the
					// speed returns to normal, so the snake wanders again and can start a new
					// action.
					if (objSnakes.countTime == objSnakes.countTimeMax) {
						objSnakes.countTime = 0;
						objSnakes.speed = objSnakes.speedOrg;
						objSnakes.action = false;
						objSnakes.attack = false;
						objSnakes.follow = false;
						objSnakes.run = false;
					} else {
						objSnakes.countTime++;
					}
				}

				// Move head
				objSnakesHead.angle = objSnakes.angle;
				// speedSlowdown = speed - (scale - 1), floored at 1; speed 3 at scale 1.05 gives
				// 2.95. The head moves at the full speed, and the tail uses this slower value.
				objSnakesHead.speedSlowdown = objSnakesHead.speed - (objSnakesHead.img.getScaleX() - 1);
				if (objSnakesHead.speedSlowdown < 1) {
					objSnakesHead.speedSlowdown = 1;
				}
				objSnakesHead.velX = (float) (objSnakesHead.speed * Math.cos(objSnakes.angle * Math.PI / 180));
				objSnakesHead.velY = (float) (objSnakesHead.speed * Math.sin(objSnakes.angle * Math.PI / 180));

				objSnakesHead.x += objSnakesHead.velX;
				objSnakesHead.y += objSnakesHead.velY;
				objSnakesHead.angle = objSnakes.angle;
				objSnakesHead.img.setX(objSnakesHead.x - objSnakesHead.width / 2);
				objSnakesHead.img.setY(objSnakesHead.y - objSnakesHead.height / 2);
				objSnakesHead.img.setRotation(objSnakesHead.angle - 90);

				// Face
				objSnakesHead.img2.setX(objSnakesHead.x - objSnakesHead.width / 2);
				objSnakesHead.img2.setY(objSnakesHead.y - objSnakesHead.height / 2);
				objSnakesHead.img2.setRotation(objSnakesHead.angle - 90);

				// Collect items
				CheckCollectSnakes(objSnakes, objSnakesHead);

				// Collision
				CheckHitSnake(i, objSnakes, objSnakesHead);

				// Collision with other snake
				CheckHitSnakesOther(i, objSnakes, objSnakesHead);
				// Eating the last piece of a snake below it moves this one down the list.
				i = masSnakes.indexOf(objSnakes, true);

				// Move tail
				for (int k = 1; k < objSnakes.body.size; k++) {
					// Same follow rule as the player's body, but the threshold is a third of the
					// unscaled width.
					obj = objSnakes.body.get(k);
					obj2 = objSnakes.body.get(k - 1);

					angle = FindAngle(obj.x, obj.y, obj2.x, obj2.y);
					dist = (float) Math.sqrt((obj2.x - obj.x) * (obj2.x - obj.x) + (obj2.y - obj.y) * (obj2.y - obj.y));

					if (dist >= obj.width / 3) {
						obj.velX = (float) (objSnakesHead.speedSlowdown * Math.cos(angle * Math.PI / 180));
						obj.velY = (float) (objSnakesHead.speedSlowdown * Math.sin(angle * Math.PI / 180));

						obj.x += obj.velX;
						obj.y += obj.velY;

						obj.img.setX(obj.x - obj.width / 2);
						obj.img.setY(obj.y - obj.height / 2);
						obj.img.setRotation(obj.angle);
					}
				}

			}

			// Dead
			if (objSnakes.dead) {
				// A dead snake stays on the map for 600 frames, about ten seconds at 60 fps, so it
				// can be eaten. Then killed is set and its remaining images and the entry are
				// removed.
				if (objSnakes.countDead >= 60 * 10) {
					objSnakes.countDead = 0;
					objSnakes.killed = true;
				} else {
					objSnakes.countDead++;
				}
			}

			// Borders
			if ((objSnakesHead.x < -wMap + (objSnakesHead.width / 2) * objSnakesHead.img.getScaleX())
					|| (objSnakesHead.x > wMap + objSnakesHead.width / 2 * objSnakesHead.img.getScaleX())) {
				SetSnakeDead(objSnakes);
			}

			if ((objSnakesHead.y < -hMap + (objSnakesHead.height / 2) * objSnakesHead.img.getScaleY())
					|| (objSnakesHead.y > hMap + objSnakesHead.height / 2 * objSnakesHead.img.getScaleY())) {
				SetSnakeDead(objSnakes);
			}

			// Remove actors
			if (objSnakes.killed) {
				for (int k = objSnakes.body.size - 1; k >= 0; k--) {
					obj = objSnakes.body.get(k);
					grpSnake.removeActor(obj.img);
				}
				objSnakes.body.clear();
				masSnakes.removeIndex(i);
			}
		}
	}

	/**
	 * Reads the current joystick angle and turns it into the head's velocity at speedSlowdown. At
	 * speed 3 and scale 1.02 that is 2.98 per frame; heading 90 gives velX 0 and velY 2.98.
	 */
	public void GetDir() {
		objSnake = masSnake.get(0);
		angleSnake = angleJoy;

		objSnake.speedSlowdown = objSnake.speed - (objSnake.img.getScaleX() - 1);
		if (objSnake.speedSlowdown < 1) {
			objSnake.speedSlowdown = 1;
		}
		objSnake.velX = (float) (objSnake.speedSlowdown * Math.cos(angleSnake * Math.PI / 180));
		objSnake.velY = (float) (objSnake.speedSlowdown * Math.sin(angleSnake * Math.PI / 180));

	}

	/**
	 * Builds one entry per snake holding its length, with the player's first, sorts them longest
	 * first, and sets rank to the player's 1-based position.
	 */
	public void GetRank() {
		masRank.clear();
		obj = new GameObject();
		obj.name = "snake";
		obj.len = masSnake.size;
		masRank.add(obj);

		for (int i = 0; i < masSnakes.size; i++) {
			obj2 = masSnakes.get(i);
			obj = new GameObject();
			obj.name = "enemy";
			obj.len = obj2.body.size;
			masRank.add(obj);
		}

		masRank.sort(comp);

		for (int i = 0; i < masRank.size; i++) {
			obj = masRank.get(i);
			if (obj.name.equals("snake")) {
				rank = i + 1;
				break;
			}
		}
	}

	/**
	 * For each item, reveals it and tests it against the head. The pickup distance is the item
	 * width plus half the scaled head width. The snake gains eat += itemWidth/3 and grows one
	 * segment each time eat reaches the head width: with w = 24, six items of size 12 make one
	 * segment. Items farther than 0.6*W*zoom are hidden, and DrawItems skips hidden items.
	 */
	public void CheckCollect() {
		for (int i = masItems.size - 1; i >= 0; i--) {
			objItem = masItems.get(i);
			objItem.img.setVisible(true);

			distX = objSnake.x - objItem.x;
			distY = objSnake.y - objItem.y;
			dist = (int) Math.sqrt(distX * distX + distY * distY);
			if (dist < objItem.width + objSnake.width * objSnake.img.getScaleX() / 2) {
				obj2 = masSnake.get(0);
				obj2.eat += objItem.width / 3;

				// Item
				if (objItem.type == 100) {
					money++;
					SaveMoney();
					PlaySound(sndCollect);
					Vibrate();
					InitPar(objItem.x, objItem.y);
				}

				grpItems.removeActor(objItem.img);
				masItems.removeIndex(i);

				if (obj2.eat >= obj2.width) {
					obj2.eat = 0;
					AddSnakeBody(masSnake.get(masSnake.size - 1));
				}
			}

			if (dist > 0.6f * W * cam.zoom) {
				objItem.img.setVisible(false);
			}
		}
	}

	/**
	 * Appends a segment at the tail's position copying its look and speeds, then rescales every
	 * segment to 1 + 0.01*size/4. The zoom follows 1/1.33 + 0.01*size/8: at 20 segments the scale
	 * is 1.05 and the zoom about 0.78, so a longer snake sees more of the map.
	 */
	public void AddSnakeBody(GameObject obj2) {
		// Add body to target
		obj = new GameObject();
		obj.id = masSnake.size - 1;
		obj.name = "snake" + obj.id;
		obj.type = obj2.type;
		obj.color = obj2.color;
		obj.width = obj2.width;
		obj.height = obj2.height;
		obj.x = obj2.x;
		obj.y = obj2.y;
		obj.speed = obj2.speed;
		obj.speedOrg = obj2.speedOrg;
		obj.speedFast = obj2.speedFast;

		AddRegion(grpSnake, obj, texSnake, obj.color * 64, obj.type * 64, 64, 64);
		masSnake.add(obj);

		// Update all sections
		for (int k = 0; k < masSnake.size; k++) {
			obj = masSnake.get(k);
			obj.img.setScale(stepScale * masSnake.size / lenDef + 1);

			// Face
			if (k == 0) {
				obj.img2.setScale(stepScale * masSnake.size / lenDef + 1);
			}

		}

		if (cam.zoom < 5) {
			cam.zoom = 1 / zoomStart + stepScale * masSnake.size / lenDef / 2;
		}

	}

	/**
	 * Tests the player's head against every enemy segment, from the last snake and the tail
	 * backwards so removals do not skip entries, and hides segments beyond 0.6*W*zoom. A hit is
	 * closer than the sum of both half scaled widths.
	 */
	public void CheckHitSnakes() {
		for (int i = masSnakes.size - 1; i >= 0; i--) {
			objSnakes = masSnakes.get(i);

			for (int k = objSnakes.body.size - 1; k >= 0; k--) {
				obj = objSnakes.body.get(k);
				obj.img.setVisible(true);

				distX = obj.x - objSnake.x;
				distY = obj.y - objSnake.y;
				dist = (int) Math.sqrt(distX * distX + distY * distY);

				// Hide far away
				if (dist > 0.6 * W * cam.zoom) {
					obj.img.setVisible(false);
				}

				// Collision detection
				if (dist < (objSnake.width * objSnake.img.getScaleX() + obj.width * obj.img.getScaleX()) / 2) {
					// Touching a live snake spends an extra-life charge and kills that snake, or
					// otherwise ends the game. The pause check stops a second hit in the same
					// frame from calling EndGame again.
					if (!objSnakes.dead) {
						if (isSnakeExtra) {
							snakeExtra--;
							lblSnakeExtra.setText(snakeExtra + "");
							if (snakeExtra == 0) {
								isSnakeExtra = false;
								lblSnakeExtra.setVisible(false);
							}
							SetSnakeDead(objSnakes);
						} else if (!pause) {
							EndGame("lose");
						}
					}

					// Eat dead body
					if (objSnakes.dead) {
						obj2 = masSnake.get(0);
						obj2.eat += obj.width / 3;

						grpSnake.removeActor(obj.img);
						objSnakes.body.removeIndex(k);

						if (objSnakes.body.size == 0) {
							masSnakes.removeIndex(i);
						}

						if (obj2.eat >= obj2.width) {
							obj2.eat = 0;
							AddSnakeBody(masSnake.get(masSnake.size - 1));
						}
					}

				}
			}
		}
	}

	/**
	 * Does not show the result immediately: it pauses, blocks the HUD buttons and starts the
	 * one-second timer that CountTimeEnd turns into ShowSplash.
	 */
	public void EndGame(String result) {
		gameResult = result;
		pause = true;
		splash = true;
		timerEnd = true;

		VibrateLong();
		if (android) {
			functions.ShowAdsInter();
		}
	}

	/**
	 * Checks one computer snake's head against every player segment. Within 3*(sum of scaled
	 * widths) the snake turns 0.3 degrees per segment in range and stops hunting. Because avoid is
	 * rewritten on each pass, its final value reflects the last segment checked. Touching any
	 * player segment kills this computer snake, not the player.
	 */
	public void CheckHitSnake(int id, GameObject objSnakes, GameObject objSnakesHead) {
		for (int i = 0; i < masSnake.size; i++) {
			obj = masSnake.get(i);
			distX = obj.x - objSnakesHead.x;
			distY = obj.y - objSnakesHead.y;
			dist = (int) Math.sqrt(distX * distX + distY * distY);

			// Avoid your snake
			if (dist < 3 * (objSnakesHead.width * objSnakesHead.img.getScaleX() + obj.width * obj.img.getScaleX())) {
				objSnakes.avoid = true;
				objSnakes.hunt = false;
				objSnakes.angle -= 0.3f;
				objSnakesHead.angle = objSnakes.angle;
			} else {
				objSnakes.avoid = false;
			}

			if (dist < (objSnakesHead.width * objSnakesHead.img.getScaleX() + obj.width * obj.img.getScaleX()) / 2) {
				SetSnakeDead(objSnakes);
			}
		}
	}

	/**
	 * Marks the snake and every segment dead, fades them to 20% alpha, and removes the head's face
	 * overlay; CheckHitSnakes and CheckHitSnakesOther then treat the segments as food.
	 */
	public void SetSnakeDead(GameObject objSnakes) {
		objSnakes.dead = true;
		for (int n = 0; n < objSnakes.body.size; n++) {
			obj2 = objSnakes.body.get(n);
			obj2.dead = true;
			obj2.img.setColor(1, 1, 1, 0.2f);

			if (n == 0 && obj2.img2 != null) {
				obj2.img2.setColor(1, 1, 1, 0.2f);
				grpSnake.removeActor(obj2.img2);
			}
		}
	}

	/**
	 * Checks one snake's head against every other snake's segments; the id argument skips the
	 * snake itself. Dead pieces within 128*ss pull it toward them unless it is avoiding or at an
	 * edge. Live pieces within 3*(sizes) make it turn away. Contact with a live piece kills this
	 * snake, and contact with a dead piece eats it for its full scaled width. Removing an earlier
	 * snake shifts this one's index, which DrawSnakes corrects afterwards with indexOf.
	 */
	public void CheckHitSnakesOther(int id, GameObject objSnakes2, GameObject objSnakesHead2) {
		// Collision with other snake
		for (int i = (masSnakes.size - 1); i >= 0; i--) {
			if (i != id) {
				objSnakesOther = masSnakes.get(i);

				for (int k = (objSnakesOther.body.size - 1); k >= 0; k--) {
					objBody = objSnakesOther.body.get(k);
					distX = objBody.x - objSnakesHead2.x;
					distY = objBody.y - objSnakesHead2.y;
					dist = (int) Math.sqrt(distX * distX + distY * distY);

					// Hunt dead
					if (objBody.dead) {
						if (dist < 128 * ss && !objSnakes2.avoid && !objSnakes2.border) {
							objSnakes2.hunt = true;
							objSnakes2.angle = FindAngle(objSnakesHead2.x, objSnakesHead2.y, objBody.x, objBody.y);
						} else {
							objSnakes2.hunt = false;
						}
					}

					// Avoid alive
					if (!objBody.dead) {
						if (dist < 3 * (objSnakesHead2.width * objSnakesHead2.img.getScaleX() + objBody.img.getWidth() * objBody.img.getScaleX())) {
							objSnakes2.avoid = true;
							objSnakes2.follow = false;
							objSnakes2.hunt = false;
							objSnakes2.angle -= 0.3f;
							objSnakesHead2.angle = objSnakes2.angle;
						} else {
							objSnakes2.avoid = false;
						}
					}

					// Collision
					if (dist < (objSnakesHead2.width * objSnakesHead2.img.getScaleX() + objBody.img.getWidth() * objBody.img.getScaleX()) / 2) {
						if (!objBody.dead) {
							SetSnakeDead(objSnakes2);
						}
						// Eat dead body
						if (objBody.dead) {
							obj2 = objSnakes2.body.get(0);
							obj2.eat += objBody.img.getWidth() * objBody.img.getScaleX();

							grpSnake.removeActor(objBody.img);
							objSnakesOther.body.removeIndex(k);

							// Remove snake
							if (objSnakesOther.body.size == 0) {
								masSnakes.removeIndex(i);
								objSnakes2.hunt = false;
							}

							// Add body
							if (obj2.eat >= obj2.width) {
								obj2.eat = 0;
								// Add body to target
								objLast = objSnakes2.body.get(objSnakes2.body.size - 1);
								obj3 = new GameObject();
								obj3.id = masSnakes.size - 1;
								obj3.name = "snake" + obj3.id;
								obj3.type = objLast.type;
								obj3.color = objLast.color;
								obj3.width = objLast.width;
								obj3.height = objLast.height;
								obj3.x = objLast.x;
								obj3.y = objLast.y;
								obj3.speed = objLast.speed;
								obj3.speedOrg = objLast.speedOrg;
								obj3.speedFast = objLast.speedFast;

								AddRegion(grpSnake, obj3, texSnake, obj3.color * 64, obj3.type * 64, 64, 64);
								objSnakes2.body.add(obj3);

								// Update all sections
								for (int n = 0; n < objSnakes2.body.size; n++) {
									obj3 = objSnakes2.body.get(n);
									obj3.img.setScale(1 + stepScale * objSnakes2.body.size / lenDef);
									if (n == 0) {
										obj3.img2.setScale(1 + stepScale * objSnakes2.body.size / lenDef);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Computer snakes gain the item's full width (the player gains a third), so with w = 24 two
	 * items of size 12 add a segment. Items are removed the same way as for the player, but
	 * crystals give no money here.
	 */
	public void CheckCollectSnakes(GameObject objSnakes, GameObject objSnakesHead) {
		for (int i = masItems.size - 1; i >= 0; i--) {
			objItem = masItems.get(i);

			distX = objSnakesHead.x - objItem.x;
			distY = objSnakesHead.y - objItem.y;
			dist = (int) (Math.sqrt(distX * distX + distY * distY));

			if (dist < objItem.width + objSnakesHead.width * objSnakesHead.img.getScaleX() / 2) {
				obj2 = objSnakes.body.get(0);
				obj2.eat += objItem.width;

				grpItems.removeActor(objItem.img);
				masItems.removeIndex(i);

				// Add body
				if (obj2.eat >= obj2.width) {
					obj2.eat = 0;
					// Add body to target
					objLast = objSnakes.body.get(objSnakes.body.size - 1);
					obj = new GameObject();
					obj.id = masSnakes.size - 1;
					obj.name = "snake" + obj.id;
					obj.type = objLast.type;
					obj.color = objLast.color;
					obj.width = objLast.width;
					obj.height = objLast.height;
					obj.x = objLast.x;
					obj.y = objLast.y;
					obj.speed = objLast.speed;
					obj.speedOrg = objLast.speedOrg;
					obj.speedFast = objLast.speedFast;

					AddRegion(grpSnake, obj, texSnake, obj.color * 64, obj.type * 64, 64, 64);
					objSnakes.body.add(obj);

					// Update all sections
					for (int k = 0; k < objSnakes.body.size; k++) {
						obj = objSnakes.body.get(k);
						obj.img.setScale(1 + stepScale * objSnakes.body.size / lenDef);
						if (k == 0) {
							obj.img2.setScale(1 + stepScale * objSnakes.body.size / lenDef);
						}
					}
				}

			}
		}
	}

	/**
	 * Moves each visible item around its spawn point: x = xStart + r*cos(a), y = yStart +
	 * r*sin(a). The angle advances direction*speed degrees per frame, so at speed 4 one lap takes
	 * 90 frames.
	 */
	public void DrawItems() {
		for (int i = 0; i < masItems.size; i++) {
			obj = masItems.get(i);
			if (obj.img.isVisible()) {
				obj.x = (float) (obj.xStart + obj.radius * Math.cos(obj.angle * D2R));
				obj.y = (float) (obj.yStart + obj.radius * Math.sin(obj.angle * D2R));

				obj.angle = obj.angle + obj.direction * obj.speed;

				obj.img.setX(obj.x - obj.width / 2);
				obj.img.setY(obj.y - obj.height / 2);
			}
		}
	}

	/**
	 * Ten rows of two right-aligned labels, the place at W - 72*ss and the length at W - 16*ss;
	 * row 0 is highest at 9 label heights plus 8*ss, and each later row is one label height lower.
	 */
	public void InitRank() {
		masRankStats.clear();

		for (int i = 0; i < 10; i++) {
			obj = new GameObject();
			obj.lbl = new Label(" ", style);

			obj.lbl.setAlignment(Align.right);
			obj.lbl.setX(W - 72 * ss);
			obj.lbl.setY(9 * obj.lbl.getHeight() - i * obj.lbl.getHeight() + 8 * ss);
			obj.lbl.setColor(1, 1, 1, 0.7f);

			grpRank.addActor(obj.lbl);

			obj.lbl2 = new Label(" ", style);
			obj.lbl2.setAlignment(Align.right);
			obj.lbl2.setX(W - 16 * ss);
			obj.lbl2.setY(obj.lbl.getY());
			obj.lbl2.setColor(1, 1, 1, 0.7f);
			grpRank.addActor(obj.lbl2);

			masRankStats.add(obj);
		}

	}

	/**
	 * Refreshes the top-ten panel from GetRank, with the player's row in cyan and unused rows
	 * blank. It does nothing when there are no computer snakes, so the panel keeps its previous
	 * state.
	 */
	public void DrawRank() {
		if (masSnakes.size > 0) {
			GetRank();

			grpRank.setVisible(showRank);
			if (showRank) {
				for (int i = 0; i < masRankStats.size; i++) {
					obj = masRankStats.get(i);
					if (i < masRank.size) {
						obj2 = masRank.get(i);
						obj.lbl.setText(Integer.toString(i + 1) + ".");
						obj.lbl2.setText("" + obj2.len);
						if (obj2.name.equals("snake")) {
							obj.lbl.setColor(0, 1, 1, 1);
							obj.lbl2.setColor(0, 1, 1, 1);
						} else {
							obj.lbl.setColor(1, 1, 1, 0.7f);
							obj.lbl2.setColor(1, 1, 1, 0.7f);
						}
					} else {
						obj.lbl.setText("");
						obj.lbl2.setText("");
					}
				}

			}
		}
	}

	/**
	 * The rank total counts every computer snake plus the player, so it reads like "Rank: 3 / 25".
	 */
	public void DrawText() {
		lblSize.setText("Size: " + Integer.toString(masSnake.size));
		lblMoney.setText("" + Integer.toString(money));
		lblRank.setText("Rank: " + Integer.toString(rank) + " / " + Integer.toString(masSnakes.size + 1));
		lblTime.setText(GameTime);

	}

	public void DrawTextScore() {
		for (int i = 0; i < masTextScore.size; i++) {
			obj = masTextScore.get(i);
			obj.y += 0.5f;
			obj.count++;
			obj.lbl.setY(obj.y);

			if (obj.count >= cellSize) {
				grpGame.removeActor(obj.lbl);
				masTextScore.removeIndex(i);
			}
		}
	}

	/**
	 * Each help line is centred; line i sits at half the block height plus (H - h - 2iL)/2, so
	 * lines step down by one fontBig line height from just above the middle.
	 */
	public void InitTextInfo() {
		for (int i = 0; i < masHelp.size; i++) {
			str = masHelp.get(i);
			yStart = (int) (masHelp.size * fontBig.getLineHeight() / 2);

			lbl = new Label(str, styleBig);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(yStart + (H - lbl.getHeight() - i * fontBig.getLineHeight() * 2) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}

		// Info
		InitTextCredits();
	}

	/**
	 * Credit lines are stacked upward from the bottom edge: with two lines they sit at heights 2h
	 * and h.
	 */
	public void InitTextCredits() {
		// Add authors
		Array<String> masCredits = new Array<String>();
		masCredits.add(StringAuthor + " (c) 2016");
		masCredits.add("www.studio.example");

		for (int i = 0; i < masCredits.size; i++) {
			str = masCredits.get(i);
			lbl = new Label(str, style);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(masCredits.size * lbl.getHeight() - i * lbl.getHeight());
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	/**
	 * Accumulates frame time in three counters. Each full second of game time ticks the clock,
	 * rolling 60 seconds into a minute and 60 minutes into an hour, and zero-pads each part, so 65
	 * seconds shows 00:01:05. The other counters trigger the once-per-second refill of items and
	 * computer snakes toward maxItems and maxSnakes.
	 */
	public void CountTime() {
		frame += dt;
		frameItem += dt;
		frameSnake += dt;

		// Time
		if (frame >= 1) {
			frame = 0;
			countSec++;
			if (countSec == 60) {
				countSec = 0;
				countMin++;
			}
			if (countMin == 60) {
				countMin = 0;
				countHour++;
			}

			if (countSec < 10) {
				GameTimeSec = "0" + countSec;
			} else {
				GameTimeSec = Integer.toString(countSec);
			}
			if (countMin < 10) {
				GameTimeMin = "0" + countMin;
			} else {
				GameTimeMin = Integer.toString(countMin);
			}
			if (countHour < 10) {
				GameTimeHour = "0" + countHour;
			} else {
				GameTimeHour = Integer.toString(countHour);
			}

			GameTime = GameTimeHour + ":" + GameTimeMin + ":" + GameTimeSec;
		}

		if (frameItem >= 1) {
			frameItem = 0;
			if (masItems.size < maxItems) {
				for (int i = 0; i < maxItems - masItems.size; i++) {
					NewItem();
				}
			}
		}
		if (frameSnake >= 1) {
			frameSnake = 0;
			if (masSnakes.size < maxSnakes) {
				for (int i = 0; i < maxSnakes - masSnakes.size; i++) {
					NewSnake();
				}
			}
		}
	}

	/**
	 * Samples the pointer in y-up screen pixels and handles desktop keys. R rebuilds the screen, C
	 * toggles the HUD, and MINUS/PLUS step the ground between 0 and 17. isKeyPressed is true on
	 * every frame the key is held, so a held key repeats each frame.
	 */
	public void CheckControls() {
		mouseX = input.getX();
		mouseY = H - input.getY();

		if (input.isKeyPressed(Input.Keys.R)) {
			InitScreen();
		}
		if (input.isKeyPressed(Input.Keys.C)) {
			grpCtrl.setVisible(!grpCtrl.isVisible());
		}
		if (input.isKeyPressed(Input.Keys.MINUS)) {
			if (gameGround > 0) {
				gameGround--;
				InitBGGame();
			}
		}
		if (input.isKeyPressed(Input.Keys.PLUS)) {
			if (gameGround < 17) {
				gameGround++;
				InitBGGame();
			}
		}

		if (input.justTouched() && !pause) {
			posPre.set(mouseX, mouseY);
			touched = true;
		}
		if (input.isTouched()) {
			if (!pause) {
				posPre.set(mouseX, mouseY);
			}
		} else if (touched) {
			touched = false;
		}
	}

	/**
	 * Skipped while an overlay is open. It counts up to five pointers. Raw touch y runs down from
	 * the top, so y > bGameHeight keeps boost touches out of the top button strip. With one touch,
	 * the left half steers and stops the boost, and the right half boosts and recentres the
	 * joystick. With two touches, either can steer and either can boost. With none, both stop.
	 */
	public void CheckMultiTouch() {
		if (!grpSet.isVisible() && !grpShop.isVisible()) {
			// Multi touch
			int countTouch = 0;
			for (int i = 0; i < 5; i++) {
				if (input.isTouched(i)) {
					countTouch++;
				}
			}

			if (countTouch == 0) {
				StopJoy();
				StopRun();
			}

			if (countTouch == 1) {
				// Touch 1
				x1 = input.getX(0);
				y1 = input.getY(0);
				// Control joystick
				if (x1 < W / 2) {
					StopRun();
					ControlJoy(x1, H - y1);
				}
				// Start run
				if ((x1 > W / 2) && y1 > bGameHeight) {
					StartRun();
					StopJoy();
				}
			}

			if (countTouch == 2) {
				// Touch 1
				x1 = input.getX(0);
				y1 = input.getY(0);
				// Touch 2
				x2 = input.getX(1);
				y2 = input.getY(1);

				// Control joystick
				if (x1 < W / 2) {
					ControlJoy(x1, H - y1);
				}
				if (x2 < W / 2) {
					ControlJoy(x2, H - y2);
				}

				// Start run
				if (((x1 > W / 2 && y1 > bGameHeight) || (x2 > W / 2 && y2 > bGameHeight))) {
					StartRun();
				}
			}
		}
	}

	/**
	 * Hit-tests mouseX/mouseY against each image in masBut and reports whether any contains the
	 * pointer.
	 */
	public boolean TouchButtons() {
		boolean check = false;
		for (int i = 0; i < masBut.size; i++) {
			if (TouchButton(masBut.get(i))) {
				check = true;
			}
		}
		return check;
	}

	public boolean TouchButton(Image img) {
		boolean check = false;
		if (mouseX >= img.getX() && mouseX <= img.getX() + img.getWidth() && mouseY >= img.getY()
				&& mouseY <= img.getY() + img.getHeight()) {
			check = true;
		}
		return check;
	}

	/**
	 * Boost needs at least 10 segments; shorter snakes set the latch but keep their speed, and
	 * DrawSnake cancels the boost once shedding brings the length down to 10.
	 */
	public void StartRun() {
		if (!touchSpeed) {
			touchSpeed = true;
			// Check length
			if (masSnake.size >= 10) {
				for (int i = 0; i < masSnake.size; i++) {
					obj = masSnake.get(i);
					obj.speed = obj.speedFast;
				}

			}
		}
	}

	/**
	 * Restores the normal speed of every segment when a boost press ends.
	 */
	public void StopRun() {
		if (touchSpeed) {
			touchSpeed = false;
			for (int i = 0; i < masSnake.size; i++) {
				obj = masSnake.get(i);
				obj.speed = obj.speedOrg;
			}
		}
	}

	/**
	 * The joystick engages only when a touch starts within 32*ss of the base centre; afterwards
	 * any left-half touch steers. The knob offset is clamped to 32*ss and uses the angle from the
	 * previous call, since angleJoy is updated last. Example at ss = 1: a touch 50 pixels right of
	 * centre moves the knob 32 pixels and sets angleJoy to 0, so the snake heads along +x.
	 */
	public void ControlJoy(float x, float y) {
		dist = (int) Math.sqrt((x - jcx) * (x - jcx) + (y - jcy) * (y - jcy));
		if (dist < 32 * ss) {
			joystick = true;
		}

		if (joystick) {
			if (dist > 32 * ss) {
				dist = 32 * ss;
			}
			btnJoy.setX(jcx - btnJoy.getWidth() / 2 + (float) (dist * Math.cos(angleJoy * D2R)));
			btnJoy.setY(jcy - btnJoy.getHeight() / 2 + (float) (dist * Math.sin(angleJoy * D2R)));

			angleJoy = FindAngle(jcx, jcy, x, y);
		}
	}

	/**
	 * Recentres the knob and releases the joystick; angleJoy is kept, so the snake keeps its last
	 * heading.
	 */
	public void StopJoy() {
		btnJoy.setX(jcx - btnJoy.getWidth() / 2);
		btnJoy.setY(jcy - btnJoy.getHeight() / 2);
		joystick = false;
	}

	// Angle between two objects
	public float FindAngle(float x1, float y1, float x2, float y2) {
		return (float) (Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI);
	}

	/**
	 * Ends a round. The score is the length, and one crystal is paid per 20 segments, rounded
	 * down: length 47 pays 2 at once, and the double button adds 4 more. Both buttons go through
	 * CloseSplash; status is still "game", so the rebuild starts a new round.
	 */
	public void ShowSplash(String result) {
		grpSplash.clear();
		PlaySound(sndSplash);

		pause = true;
		splash = true;
		score = masSnake.size;
		moneyLevel = score / 20;
		money += moneyLevel;
		SaveMoney();

		img = new Image(texSplash);
		img.setWidth(300 * ss);
		img.setHeight(250 * ss);
		img.setX((W - img.getWidth()) / 2);
		img.setY((H - img.getHeight()) / 2);
		grpSplash.addActor(img);

		// Double
		rect = new TextureRegion(texButExtra, 0, 0, 64, 64);

		btn = new Image(rect);
		btn.setWidth(bGameWidth);
		btn.setHeight(bGameHeight);
		btn.setX(img.getX() + 12 * ss);
		btn.setY(img.getY() + img.getHeight() - btn.getHeight() - 20 * ss);

		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				PlaySound(sndMenuSelect);
				money += moneyLevel * 2;
				SaveMoney();

				if (android) {
					functions.ShowAdsReward();
				}

				CloseSplash();
			}
		});
		grpSplash.addActor(btn);

		imgAdBut = new Image(texAd);
		imgAdBut.setWidth(16 * ss);
		imgAdBut.setHeight(12 * ss);
		imgAdBut.setX(btn.getX() + 3 * ss);
		imgAdBut.setY(btn.getY() + 3 * ss);
		grpSplash.addActor(imgAdBut);

		// Close
		rect = new TextureRegion(texButClose, 0, 0, 64, 64);

		btn = new Image(rect);
		btn.setWidth(bGameWidth);
		btn.setHeight(bGameHeight);
		btn.setX(img.getX() + img.getWidth() - btn.getWidth() - 12 * ss);
		btn.setY(img.getY() + img.getHeight() - btn.getHeight() - 20 * ss);

		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				PlaySound(sndMenuSelect);
				CloseSplash();
			}
		});
		grpSplash.addActor(btn);

		if (result == "win") {
			str = "YOU HAVE WON!";
		}
		if (result == "lose") {
			str = "GAME OVER!";
		}
		if (result == "draw") {
			str = "IT'S DRAW!";
		}

		lbl = new Label(str, styleBig);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() - lbl.getHeight() * 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		str = "Size: " + score;
		lbl = new Label(str, styleBig);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() - lbl.getHeight() * 3);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		lbl = new Label("SIZE BONUS: " + moneyLevel, styleBig);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2 - 16 * ss);
		lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		// Crystal
		Image img2 = new Image(texCrystal);
		img2.setWidth(26 * ss);
		img2.setHeight(20 * ss);
		img2.setX(lbl.getX() + lbl.getWidth() + 4 * ss);
		img2.setY(lbl.getY() + (lbl.getHeight() - img2.getHeight()) / 2);
		grpSplash.addActor(img2);

		lbl = new Label("SIZE " + 20 + " = " + 1, style);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() / 2 - lbl.getHeight() * 2);
		lbl.setColor(Color.GREEN);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		str = GameTime;
		lbl = new Label(str, style);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + lbl.getHeight());
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		if (android) {
			functions.ShowAds(true);
		}

	}

	/**
	 * Saves settings and the score table before InitScreen, because the new round's StartUp resets
	 * GameTime, which SaveScores records beside the score.
	 */
	public void CloseSplash() {
		pause = false;
		splash = false;
		grpSplash.clear();

		SaveInfo();
		SaveScores();

		if (android) {
			functions.ShowAds(false);
		}

		InitScreen();

	}

	/**
	 * Shows the daily bonus that CheckDailyBonus already added. The double button adds twice the
	 * amount again, for three times the bonus in total. Both buttons just remove the panel and
	 * unpause, so the round that was starting continues.
	 */
	public void ShowDailyBonus(int num) {
		grpSplash.clear();
		PlaySound(sndSplash);

		pause = true;
		splash = true;

		img = new Image(texSplash);
		img.setWidth(300 * ss);
		img.setHeight(250 * ss);
		img.setX((W - img.getWidth()) / 2);
		img.setY((H - img.getHeight()) / 2);
		grpSplash.addActor(img);

		// Double
		rect = new TextureRegion(texButExtra, 0, 0, 64, 64);

		btn = new Image(rect);
		btn.setWidth(bGameWidth);
		btn.setHeight(bGameHeight);
		btn.setX(img.getX() + 12 * ss);
		btn.setY(img.getY() + img.getHeight() - btn.getHeight() - 20 * ss);

		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				PlaySound(sndMenuSelect);
				money += num * 2;
				SaveMoney();

				pause = false;
				splash = false;
				grpSplash.clear();

				if (android) {
					functions.ShowAdsReward();
				}
			}
		});
		grpSplash.addActor(btn);

		imgAdBut = new Image(texAd);
		imgAdBut.setWidth(16 * ss);
		imgAdBut.setHeight(12 * ss);
		imgAdBut.setX(btn.getX() + 3 * ss);
		imgAdBut.setY(btn.getY() + 3 * ss);
		grpSplash.addActor(imgAdBut);

		// Close
		rect = new TextureRegion(texButClose, 0, 0, 64, 64);

		btn = new Image(rect);
		btn.setWidth(bGameWidth);
		btn.setHeight(bGameHeight);
		btn.setX(img.getX() + img.getWidth() - btn.getWidth() - 12 * ss);
		btn.setY(img.getY() + img.getHeight() - btn.getHeight() - 20 * ss);

		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				PlaySound(sndMenuSelect);

				pause = false;
				splash = false;
				grpSplash.clear();

			}
		});
		grpSplash.addActor(btn);

		lbl = new Label("DAILY BONUS", styleBig);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() - lbl.getHeight() * 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		lbl = new Label(num + "", styleLarge);
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2 - 24 * ss);
		lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		// Crystal
		Image img2 = new Image(texCrystal);
		img2.setWidth(48 * ss);
		img2.setHeight(30 * ss);
		img2.setX(lbl.getX() + lbl.getWidth() + 4 * ss);
		img2.setY(lbl.getY() + (lbl.getHeight() - img2.getHeight()) / 2);
		grpSplash.addActor(img2);

	}

	/**
	 * Runs inside render's batch, which uses the world camera; it iterates backwards so removing a
	 * finished effect does not skip the next one.
	 */
	public void DrawPar() {
		for (int i = masPar.size - 1; i >= 0; i--) {
			parEffect = masPar.get(i);
			if (!parEffect.isComplete()) {
				parEffect.draw(batch, dt);
			} else {
				parEffect.dispose();
				masPar.removeIndex(i);
			}

		}
	}

	/**
	 * Plays only when sound effects are enabled.
	 */
	public void PlaySound(Sound snd) {
		if (isSound) {
			snd.play();
		}
	}

	/**
	 * Short 50 ms pulse when vibration is enabled and the device has a vibrator; VibrateLong uses
	 * 100 ms.
	 */
	public void Vibrate() {
		if (isVibrate) {
			if (input.isPeripheralAvailable(Input.Peripheral.Vibrator)) {
				input.vibrate(50);
			}
		}
	}

	public void VibrateLong() {
		if (isVibrate) {
			if (input.isPeripheralAvailable(Input.Peripheral.Vibrator)) {
				input.vibrate(100);
			}
		}
	}

	/**
	 * The pattern alternates wait and buzz durations starting with a wait, and -1 means it plays
	 * once without repeating.
	 */
	public void VibrateEnd() {
		if (isVibrate) {
			if (input.isPeripheralAvailable(Input.Peripheral.Vibrator)) {
				input.vibrate(new long[] { 0, 50, 200, 100, 200, 150 }, -1);
			}
		}
	}

	/**
	 * The stages are not registered input processors, so touches are forwarded here to both HUD
	 * and world stages; returning false leaves the event unconsumed.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		stage.touchDown(x, y, pointer, button);
		stage2.touchDown(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.touchUp(x, y, pointer, button);
		stage2.touchUp(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		stage.touchDragged(x, y, pointer);
		stage2.touchDragged(x, y, pointer);
		return false;
	}

	/**
	 * Sets the world camera's viewport to the window size; with the zoom applied this decides how
	 * much of the map is visible.
	 */
	@Override
	public void resize(int width, int height) {
		cam.viewportWidth = width;
		cam.viewportHeight = height;
		cam.update();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	// Keyboard
	@Override
	public boolean keyDown(int key) {
		if (key == Input.Keys.BACK) {
			if (grpSet.isVisible()) {
				CloseSet();
			} else if (grpShop.isVisible()) {
				CloseShop();
			} else if (!status.equals("menu")) {
				ExitToMenu();
			} else {
				System.exit(0);
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
		return false;
	}

	@Override
	public boolean zoom(float originalDistance, float currentDistance) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Gesture callbacks return false so touches are never consumed and still reach the raw input
	 * handlers.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

}
