/*
 * Runs a timed snowball-throwing game as a Processing sketch on Android. setup loads the images
 * and music, fills the first numBalls snowball slots and creates five enemies. draw runs every
 * frame and switches on mode between the menu, play, and the result screen. During play, Game
 * draws and moves living enemies, moves and hit-tests flying snowballs, and ticks the clock once
 * per 30 frames. The inner Enemy and SnowBall classes read and change the sketch's shared score,
 * screen size and arrays directly, while taps go through shoot.
 */
package processing.test.stopsanta;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;

import apwidgets.APMediaPlayer;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import processing.core.PApplet;
import processing.core.PImage;

public class stopSanta extends PApplet {
	PImage imgBG;
	PImage imgTitle;
	PImage[] imgEnemy;
	PImage imgBall;
	/**
	 * Modes 3 and 4 also occur: taps on the result screen raise mode, and mode 4 resets score and
	 * time before returning to the menu.
	 */
	int mode = 0; // 0 - Menu, 1 - Game, 2 - Game Over
	int time = 60;
	/**
	 * Frames left until the next one-second tick; starting at 4, the first tick comes after four
	 * frames, then every 30.
	 */
	int framesLeft = 4;
	int score = 0;
	String message;
	int numEnemies = 5;
	Enemy[] enemies;
	int numBalls = 3;
	SnowBall[] snowBalls;
	int sWidth, sHeight;
	APMediaPlayer player; 


	public void setup() {
		sWidth = displayWidth;
		sHeight = displayHeight;
		orientation(LANDSCAPE);
		frameRate(30);
	
		//get a new media player instance with the context of this sketch
		player = new APMediaPlayer(this);
		player.setMediaFile("wish.mp3");
		
		

		imgBG = loadImage("bg.png");
		imgTitle = loadImage("title.png");
		imgBall = loadImage("ball.png");
		imgEnemy = new PImage[5];
		imgEnemy[0] = loadImage("snowman1.png");
		imgEnemy[1] = loadImage("snowman2.png");
		imgEnemy[2] = loadImage("deer2.png");
		imgEnemy[3] = loadImage("deer.png");
		imgEnemy[4] = loadImage("santa.png");
		
		// Only the first numBalls slots are filled; every loop over snowBalls stops at numBalls.
		snowBalls = new SnowBall[10];
		for (int i = 0; i < numBalls; i++) {
			snowBalls[i] = new SnowBall();
			snowBalls[i].alive = false;
			snowBalls[i].flying = 0;
		}
		enemies = new Enemy[numEnemies];
		// Respawn overwrites these values straight after, so each enemy's type, speed and row are
		// random from the start.
		enemies[0] = new Enemy(0, sWidth - 64, (sHeight / 8) * 5, 3f, 1);
		enemies[1] = new Enemy(1, sWidth - 64, (sHeight / 8) * 5, 2f, 1);
		enemies[2] = new Enemy(2, sWidth - 64, (sHeight / 8) * 5, 3f, 1);
		enemies[3] = new Enemy(3, sWidth - 64, sHeight / 4, 4f, 1);
		enemies[4] = new Enemy(4, sWidth - 64, 4, -7f, 2);
		for (int i = 0; i < numEnemies; i++) {
			enemies[i].Respawn();
		}
		
		
	}

	public void draw() {
		background(0);
		image(imgBG, 0, 0, sWidth, sHeight);
		smooth(0);
		switch (mode) {
		case 0:
			shoot();
			// Title
			image(imgTitle, (sWidth / 2) - (imgTitle.width / 2), 32);
			break;
		case 1:
			Game();
			break;
		case 2:
		case 3:
			shoot();
			textData();
			textAlign(CENTER);
			text("You Scored: " + score, sWidth / 2, 4 * (sHeight / 8));
			text(message, sWidth / 2, 6 * (sHeight / 8));
			break;
		case 4:
			score = 0;
			time = 60;
			mode = 0;
			break;
		}

	}

	public void Game() {

		for (int i = 0; i < numEnemies; i++) {
			if (enemies[i] != null) {
				if (enemies[i].health > 0) {
					// Only enemies with health above zero are drawn and moved; dead ones wait for
					// createMonster to respawn them.
					image(imgEnemy[enemies[i].type], enemies[i].x, enemies[i].y);
					enemies[i].move();
				}
			}
		}

		for (int i = 0; i < numBalls; i++) {
			snowBalls[i].Render();
			snowBalls[i].Collision();
		}

		shoot();
		textData();
		text("Score: " + score, 0, sHeight / 16 * 1);
		text("Time: " + time, 0, sHeight / 16 * 2);
		// At 30 frames per second the count runs 30 down to 0, so time drops once a second, giving
		// 60 seconds of play.
		framesLeft--;
		if (framesLeft <= 0) {
			time--;
			framesLeft = 30;
			createMonster();
		}
		// The later checks overwrite the earlier ones, so the highest threshold passed wins; a
		// score of 45 ends with the "above 40" message.
		if (time <= 0) {
			mode = 2;
			if (score <= 0) {
				message = "You throw like a man with no arms!";
			}
			if (score > 0) {
				message = "Get off your butt and do some exercise, fatty!";
			}
			if (score > 10) {
				message = "Do you even know what muscles are?!";
			}
			if (score > 20) {
				message = "I think you want the children to be happy! Try Again!";
			}
			if (score > 30) {
				message = "Think of all those obnoxious spoilt children and try again!";
			}
			if (score > 40) {
				message = "I want to see all the kids cry. Try Harder!";
			}
			if (score > 60) {
				message = "You haven't upset enough children!";
			}
			if (score > 80) {
				message = "Too many happy children are left. Try Harder!";
			}
			if (score > 100) {
				message = "You didn't kill all the Christmas Cheer! Good";
			}
			if (score > 120) {
				message = "Hear them children cry! Great";
			}
			if (score > 140) {
				message = "You have denied the world of christmas cheer. Fantastic!";
			}
		}
	}

	public void createMonster() {
		// random(10) truncated gives 0 to 9, so only 7, 8 and 9 pass, and three ticks in ten
		// revive the first dead enemy.
		int chance = parseInt(random(10));
		if (chance > 6) {
			for (int i = 0; i < numEnemies; i++) {
				if (enemies[i].health <= 0) {
					enemies[i].Respawn();
					return;
				}
			}
		}
	}

	public void shoot() {
		if (mousePressed) {
			if (mode == 0) {
				mode = 1;
				//start the music
				player.start();
				return;
			}
			if (mode < 2) {
				print("ready");
				for (int i = 0; i < numBalls; i++) {
					// Fires the first idle snowball only; clearing mousePressed keeps one press
					// from firing several balls on later frames.
					if (snowBalls[i].flying == 0) {
						print("fire");
						snowBalls[i].flying = 1;
						snowBalls[i].setTarget(mouseX, mouseY);
						mousePressed = false;
						return;
					}

				}
			} else {
				// mousePressed is not cleared here, so a held press raises mode once per frame.
				mode++;
			}
		}
	}

	public void textData() { /* text stuff */
		fill(255, 0, 0, 200);
		textSize(sHeight / 16);
		textAlign(LEFT);
	}


	/*
	 * Enemy types: 0, 1 - snowmen, 2, 3 - deer, 4 - Santa
	 */
	class Enemy {
		int type;
		int health;
		float speed;
		float x;
		float y;

		Enemy(int sType, float sX, float sY, float sSpeed, int sHealth) {
			type = sType;
			x = sX;
			y = sY;
			health = sHealth;
			speed = sSpeed;
		}

		public void move() {
			x = x - speed;
			// Leaving the left edge wraps to the right and costs one point; the second check
			// catches Santa's rightward motion and costs its remaining health.
			if (x < -64) {
				x = sWidth + 64;
				score--;
			}
			if (x > sWidth + 128) {
				x = -64;
				score = score - health;
			}
		}

		public void Respawn() {
			// Truncation gives types 0 to 4; Santa (4) starts off the left edge with a negative
			// speed so it crosses the top moving right.
			type = parseInt(random(0, 5));

			x = sWidth + 64;
			switch (type) {
			case 0:
				health = 1;
				speed = 2;
				y = (sHeight / 8) * 5;
				break;
			case 1:
				health = 2;
				speed = 1;
				y = (sHeight / 8) * 4;
				break;
			case 2:
				health = 2;
				speed = 3;
				y = sHeight / 4;
				break;
			case 3:
				health = 2;
				speed = 4;
				y = sHeight / 3;
				break;
			case 4:
				health = 5;
				speed = -7;
				y = 4;
				x = -64;
				break;
			}
		}
	}

	/* This is the snowball class that controls the firing of snowballs */
	class SnowBall {
		float x, y, speed;
		float dX, dY;
		float nextX, nextY;
		int flying = 0;
		boolean alive = false;
		float size = 32;

		SnowBall() {
			flying = 0;
			speed = 10;
		}

		public void setTarget(float tX, float tY) {
			dX = tX;
			dY = tY;
			// Every throw starts at the bottom centre, just below the screen, at full size.
			x = sWidth / 2;
			y = sHeight + 32;
			size = 32;
		}

		public void Collision() {
			if (flying == 1) {
				for (int i = 0; i < numEnemies; i++) {
					if (enemies[i].health > 0) {
						// The hit box is 32 pixels wide from the enemy's x and as tall as its
						// image, tested against the ball's top-left corner.
						if ((x >= enemies[i].x) && (x <= enemies[i].x + 32)) {
							if ((y >= enemies[i].y) && (y <= enemies[i].y + imgEnemy[enemies[i].type].height)) {
								// Points use health before the hit: Santa yields 25, then 20, 15,
								// 10 and 5.
								score = score + (enemies[i].health * 5);
								enemies[i].health--;
								flying = 0;
								break;
							}
						}
					}
				}
			}
		}

		public void Render() {
			if (flying == 1) {
				// Each frame moves speed pixels along the angle to the target while the ball
				// shrinks by half a pixel.
				x = x + (cos(atan2(dY - y, dX - x))) * speed;
				y = y + (sin(atan2(dY - y, dX - x))) * speed;
				size = size - 0.5f;
				if (y < (0 - size)) {
					flying = 0;
				}
				// Ten-pixel steps rarely land exactly on the target, so the throw ends within six
				// pixels of it on both axes.
				if ((x >= dX - 6) && (x <= dX + 6)) {
					if ((y >= dY - 6) && (y <= dY + 6)) {
						flying = 0;
					}
				}
				image(imgBall, x, y, size, size);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		  RelativeLayout adsLayout = new RelativeLayout(this);

		  // Full-height params with bottom gravity place the banner at the foot of the screen,
		  // over the sketch.
		  RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
		  
	      adsLayout.setGravity(Gravity.BOTTOM);
	      
		  AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	       
	      adsLayout.addView(adView); 
	       
	      adView.loadAd(new AdRequest());
		  
	      getWindow().addContentView(adsLayout,lp2);
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.release();
	}

	public int sketchWidth() {
		return displayWidth;
	}

	public int sketchHeight() {
		return displayHeight;
	}

}
