package com.evmerel.superneuron.Utilities;

/**
 * One straight segment of a drawn route, from (startX, startY) to (stopX, stopY).
 */
public class Line {

    public float startX, startY, stopX, stopY;

    public Line(float startX, float startY, float stopX, float stopY) {
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
    }

    /**
     * A segment that starts and, for now, ends at the given point; its end is moved later.
     */
    public Line(float startX, float startY) {
        this(startX, startY, startX, startY);
    }
}
