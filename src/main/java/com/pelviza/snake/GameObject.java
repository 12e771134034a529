/*
 * Holds data with no methods, in package-visible mutable fields that other game code reads and
 * writes directly, so their meaning is fixed by that code. Every field starts at the Java default
 * of zero, false or null, except body.
 */
package com.pelviza.snake;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

public class GameObject {
    int color, xp, yp, type, rnd, rnd2, sel, len, frames, frame, step, number, pause, count2, timeRun, cell, cellPre, id;
    int dx, dy, direction, delay;
    Label lbl, lbl2;
    float velX, velY, speed, angle, speedX, speedY, speedOrg, anglePre, speedSlowdown, speedFast, speedSpin;
    String str;
    boolean active, move, found, hit, dead, follow, enable, action, avoid, attack, hunt, run, checkDelete, start;
    boolean drop, up, down, left, right, rotate, remove, border, connected, killed;
    /**
     * The only field created up front: an empty libGDX Array of further GameObjects, so elements
     * can be appended without a null check.
     */
    Array<GameObject> body = new Array<GameObject>();
    Image img, img2, imgBG;
    String textUser, textScores, textTime, textPlace, dir, name;
    Button btn;
    int price, count, countActive, countMoveMax, countTime, countTimeMax, countMove, countDead, score, countRun;
    float countAvoid, eat, posX, posY, angleStep, countAngle, xStart, y, x, yStart, width, angleSub, countLost, size, radius, way;
    float xEnd, yEnd, scale, jump, place, wayMax, height;
    boolean pressed, buy, visible, selected;
}
