/*
 * Animates a route as a growing chain of dashed segments joined at point markers, with a rocket
 * bitmap drawn at the moving tip and turned to face along the current segment. The draw override
 * paints every segment in the shared lines list and puts the rocket at the end of the last one.
 * Then, while frist is true, it calls track, which lengthens that segment by one step toward the
 * next point and calls invalidate, so each frame draws one step and schedules the next. update
 * supplies paired X and Y point lists and restarts at the first point; trackline names the point
 * the current segment starts from, and valfr marks that a new segment must be opened. The
 * linepoint helpers snap a finished segment onto its target and either move on or, at the last
 * point, end the run and clear the lists, after which Tap on the opponent game screen class is
 * called; stop recycles the bitmaps.
 */
package com.evmerel.superneuron.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.TrackTheRouteGameLiveChallengeOpponentNew;

import java.util.ArrayList;

public class CanvasTrackTheRouteLiveChallengeOpponent extends View {
    /**
     * Dashed stroke used for every route segment; its color comes from the constructor's color
     * string.
     */
    Paint paint;
    /**
     * Round-capped stroke used to mark the start point of each segment.
     */
    Paint paint_circle;

    /**
     * Segments drawn so far, in route order; the last entry is the one track extends. It is
     * static, so every instance of this view shares one list, and constructing any instance or
     * finishing a route empties it.
     */
    public static ArrayList<Line> lines = new ArrayList<Line>();


    /**
     * Holds the last bitmap produced by getResizedBitmap; after the constructor it is the same
     * object as plane1.
     */
    private Bitmap resizedBitmap;

    /**
     * Route point coordinates: index i of trackX and index i of trackY together form point i, so
     * both lists must be the same length. update replaces them with the caller's lists.
     */
    private ArrayList<Integer> trackX=new ArrayList<>();
    private ArrayList<Integer> trackY=new ArrayList<>();
    float startX, startY, stopX, stopY;
    /**
     * Integer copy of the point a new segment starts from, taken from the lists when track opens
     * that segment.
     */
    int speedX, speedY;
    /**
     * speedval is the step in pixels per frame along Y, or along the single moving axis for purely
     * horizontal or vertical runs; update resets it to 5.
     */
    int val=0,speedval=5;
    /**
     * angle is the rocket rotation in degrees and keeps its value between frames, so a segment
     * with no direction reuses the previous rotation; speed is the X-per-Y step ratio of the
     * current segment.
     */
    float angle,speed;
    double inRads=0;

    /**
     * Degrees added to the segment's screen heading before the rocket is rotated; every direction
     * branch in draw comes out as heading plus this value.
     */
    final int ship_Rotation_Angle=100;
    int bsize;
    /**
     * Index of the route point the current segment starts from; track's switch uses it to pick the
     * segment, which always targets point trackline + 1.
     */
    int  trackline=0;
    /**
     * Copies of the last segment's start and end points, refreshed on every draw; the end and
     * pstart values place and rotate the rocket.
     */
    float planeX, planeY, endX, endY, pstartX, pstartY;
    /**
     * True when track must open a new segment at point trackline before stepping; set by update
     * and by each completed segment, and cleared once the segment is created.
     */
    boolean valfr=true;
    /**
     * True while a route is animating; draw calls track only when it is set, and it goes false at
     * the last point or when two consecutive points coincide.
     */
    boolean frist=false;

    /**
     * Builds both paints from colorquck and loads the rocket image. colorquck must be in a format
     * Color.parseColor accepts, or that call throws IllegalArgumentException.
     */
    public CanvasTrackTheRouteLiveChallengeOpponent(Context context, AttributeSet attrs, int size, String colorquck) {
        super(context, attrs);

        bsize = size;
        paint = new Paint();
        paint.setColor(Color.parseColor(colorquck));
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 8 pixels drawn and 10 pixels skipped, started 50 pixels into the
        // pattern.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 50));


        paint_circle = new Paint();
        paint_circle.setColor(Color.parseColor(colorquck));
        // A 10-pixel stroke centred on the radius-7 circle drawn in draw covers roughly radii 2 to
        // 12, so each start marker shows as a thick ring.
        paint_circle.setStrokeWidth(10);
        paint_circle.setAntiAlias(true);
        paint_circle.setStyle(Paint.Style.STROKE);
        paint_circle.setStrokeJoin(Paint.Join.ROUND);
        paint_circle.setStrokeCap(Paint.Cap.ROUND);

        // Decodes the full-size rocket image once; plane1 is the 80 by 101 copy that draw paints.
        plane = BitmapFactory.decodeResource(getResources(), R.mipmap.track_the_route_rocket_img_new);
        plane1 = getResizedBitmap(plane, 80, 101);

        // Because lines is static, this wipes any segments left by an earlier instance before this
        // one draws.
        lines.clear();

    }

    /**
     * Scales bm to exactly newWidth by newHeight, stretching if the aspect ratios differ. For
     * example, a 160 by 202 source gets scale factors 0.5 and 0.5. Passing false turns off
     * bilinear filtering, so pixels are sampled without smoothing.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The result is also kept in resizedBitmap so stop can recycle it.
        resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Full-size decoded rocket image; after the constructor only stop reads it.
     */
    private Bitmap plane;
    /**
     * Scaled rocket that draw rotates and paints at the tip of the last segment.
     */
    private Bitmap plane1;

    /**
     * Set inside the draw loop when at least one segment exists, so the rocket is painted only for
     * a non-empty list, and reset after painting.
     */
    boolean planet = false;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // After this loop the plane, pstart and end fields hold the last segment's values only,
        // since each pass overwrites them.
        for (Line line : lines) {

            // Marker ring at each segment's start, so every route point a segment has begun from
            // gets one.
            canvas.drawCircle(line.startX, line.startY, 7, paint_circle);

            // Segment line; while track is extending it, its stop point is the moving tip.
            canvas.drawLine(line.startX, line.startY, line.stopX, line.stopY, paint);
            planeX = line.stopX;
            planeY = line.stopY;
            pstartX = line.startX;
            pstartY = line.startY;
            endX = line.stopX;
            endY = line.stopY;

            planet = true;

        }
        if (planet) {

            // Rectangle whose top-left corner is the tip; only its left and top feed the matrix
            // below, which centres the rocket on that point.
            RectF dst = new RectF(endX, endY, endX + plane1.getWidth(), endY + plane1.getHeight());

            // rotate the rocket to point along the last drawn segment
            if (endY > pstartY) {
                // Each branch turns the segment direction into its screen heading in degrees plus
                // ship_Rotation_Angle. The heading is measured clockwise from the positive X axis,
                // because screen Y grows downward. Here the tip is below the start, so the heading
                // lies between 0 and 180.
                float n1=(pstartX-endX);
                float n2=(pstartY-endY);

                // Never zero here because the Y values differ, so the acos arguments below stay
                // between 0 and 1.
                float hypo = (float) Math.sqrt((float) (Math.pow(n1, 2) + Math.pow(n2, 2)));

                if (endX < pstartX) {

                    // Down and to the left. For a segment from (100,100) to (70,140), the offsets
                    // are 30 and 40 and hypo is 50. acos(0.6) is about 53.13 degrees, so angle is
                    // 280 - 53.13 = 226.87, which is heading 126.87 plus 100.
                    inRads = Math.acos((pstartX - endX) / hypo);
                    angle = 90 - (float) Math.toDegrees(inRads) + 190;

                } else if (endX > pstartX) {
                    // Down and to the right: from (100,100) to (130,140), acos(0.6) is about 53.13
                    // and angle is 153.13, heading 53.13 plus 100.
                    inRads = Math.acos((endX - pstartX) / hypo);
                    angle = (float) Math.toDegrees(inRads) + ship_Rotation_Angle;

                } else if (pstartX == endX) {
                    // Straight down: acos(0) is 90, so angle is 190, heading 90 plus 100.
                    inRads = Math.acos((endX - pstartX) / hypo);
                    angle = (float) Math.toDegrees(inRads) + ship_Rotation_Angle;
                }

            }

            else if (pstartY > endY) {

                // Tip above the start, so the heading lies between 180 and 360.
                float n1=(pstartX-endX);

                float n2=(pstartY-endY);

                // Also non-zero, because the Y values differ.
                float hypo = (float) Math.sqrt((float) (Math.pow(n1, 2) + Math.pow(n2, 2)));

                if (pstartX > endX) {
                    // Up and to the left: from (100,100) to (70,60), acos(0.6) is about 53.13 and
                    // angle is 333.13, heading 233.13 plus 100.
                    inRads = Math.acos((pstartX - endX) / hypo);
                    angle = (float) Math.toDegrees(inRads) + 180 + ship_Rotation_Angle;

                } else if (pstartX < endX) {
                    // Up and to the right: from (100,100) to (130,60), angle is 460 - 53.13 =
                    // 406.87. That is the same rotation as 46.87 and equals heading 306.87 plus
                    // 100.
                    inRads = Math.acos((endX - pstartX) / hypo);
                    angle = 90 - (float) Math.toDegrees(inRads) + 370;

                } else if (pstartX == endX) {
                    // Straight up: acos(0) is 90, giving 370, the same rotation as 10 and equal to
                    // heading 270 plus 100.
                    inRads = Math.acos((endX - pstartX) / hypo);
                    angle = (float) Math.toDegrees(inRads) + 180 + ship_Rotation_Angle;
                }

            }

            else  if (pstartY == endY) {
                // Horizontal segment: leftward gives 280 and rightward gives 100. A zero-length
                // segment matches none of the branches and keeps the angle from the previous
                // frame.
                if (pstartX > endX) {
                    angle = 180 + ship_Rotation_Angle;
                } else if (pstartX < endX) {
                    angle = ship_Rotation_Angle;
                }
            }

            // Rotates the bitmap about its own centre first, then shifts it so that centre lands
            // on the tip. Translating first would turn it about a point near the canvas corner
            // instead.
            Matrix mat = new Matrix();
            mat.postRotate(angle, plane1.getWidth() / 2, plane1.getHeight() / 2);
            // Offsets are half the bitmap size in integer pixels, 40 and 50 for the 80 by 101
            // rocket.
            mat.postTranslate(dst.left - plane1.getWidth() / 2, dst.top - plane1.getHeight() / 2);
            mat.mapRect(dst);
            // A null Paint draws the bitmap with default settings.
            canvas.drawBitmap(plane1, mat, null);
            planet = false;

        }

        // Steps the animation only after this frame's drawing. When frist is false nothing here
        // calls invalidate, so frames stop until update or updateval asks for one.
        if(frist){
            track();
        }
    }

    /**
     * Advances the current segment by one step toward point trackline + 1. On its first call for a
     * segment (valfr), each case appends a zero-length segment at the start point and works out
     * the X-per-Y ratio. It then moves the last segment's stop point toward the target, by
     * speedval * speed on X and speedval on Y. Once either axis reaches or passes the target it
     * snaps onto it, and then requests the next frame.
     */
    private void track() {


        switch (trackline) {
            case 0:
                // Opens the segment from point 0 to point 1; this block runs once per segment
                // because valfr is cleared at its end.
                if (valfr) {
                    speedX = trackX.get(0);
                    speedY = trackY.get(0);
                    // Starts with stop equal to start; the stepping below grows it in the same
                    // call, so the first frame drawn afterwards already shows a short segment.
                    lines.add(new Line(speedX,speedY,speedX,speedY));

                    // Distances along each axis to the target, in whole pixels.
                    int speedcheckx = Math.abs(speedX-trackX.get(1));
                    int speedchecky = Math.abs(speedY-trackY.get(1));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        // Ratio of X distance to Y distance, so X moves speed pixels for every
                        // pixel of Y and the tip stays on the straight line. For example, from
                        // (100,100) to (160,130) the ratio is 60 / 30 = 2. Each frame then adds 10
                        // to X and 5 to Y, and after six frames the tip sits on (160,130).
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        // A purely horizontal or vertical segment moves one axis only, by
                        // speedval, so the ratio is not used; 1 also keeps the division away from
                        // a zero Y distance.
                        speed=1;
                    }
                    valfr = false;

                }
                // Always the segment just opened, since segments are only appended at the end of
                // lines.
                Line line = lines.get(lines.size() - 1);

                // Comparing the float tip with the integer target picks one of eight directions,
                // or a standstill when both match.
                if (line.stopX < trackX.get(1)) {
                    // right
                    if (line.stopY < trackY.get(1)) {
                        // Down-right diagonal step; Y grows downward on screen.
                        line.stopX += speedval*speed;
                        line.stopY += speedval;
                        // The check uses OR, so whichever axis reaches or passes its target first
                        // ends the segment. Both coordinates are then set exactly to the target,
                        // removing any overshoot and making the next segment start where this one
                        // ends.
                        if (line.stopX >= trackX.get(1) || line.stopY >= trackY.get(1)) {
                            // Case 0 moves on to the next segment without checking the list size,
                            // and case 1 reads index 2, so a route needs at least three points.
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);
                        }
                        // Schedules another draw, which calls track again; this keeps the
                        // animation running frame after frame.
                        invalidate();
                    } else if (line.stopY > trackY.get(1)) {
                        // Up-right diagonal step.
                        line.stopX += speedval*speed;
                        line.stopY -= speedval;
                        if (line.stopX >= trackX.get(1) || line.stopY <= trackY.get(1)) {
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);

                        }
                        invalidate();
                    }
                    else if (line.stopY == trackY.get(1)){
                        // Same Y as the target: a horizontal run of speedval pixels per frame,
                        // with speed already 1.
                        line.stopX += speedval;

                        if (line.stopX >= trackX.get(1)) {
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);

                        }
                        invalidate();
                    }
                } else if (line.stopX > trackX.get(1)) {
                    //left
                    if (line.stopY > trackY.get(1)) {
                        // Up-left diagonal step.
                        line.stopX -= speedval*speed;
                        line.stopY -= speedval;
                        if (line.stopX <= trackX.get(1) || line.stopY <= trackY.get(1)) {
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);

                        }
                        invalidate();
                    } else if (line.stopY < trackY.get(1)) {
                        // Down-left diagonal step.
                        line.stopX -= speedval*speed;
                        line.stopY += speedval;
                        if (line.stopX <= trackX.get(1) || line.stopY >= trackY.get(1)) {
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);

                        }
                        invalidate();
                    }
                    else if (line.stopY == trackY.get(1)){
                        // Horizontal run to the left.
                        line.stopX -= speedval;
                        if (line.stopX <= trackX.get(1)) {
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);

                        }
                        invalidate();
                    }
                } else if (line.stopX == trackX.get(1)) {
                    //up or down
                    if (line.stopY > trackY.get(1)) {
                        //UP
                        line.stopY -= speedval;

                        // Straight up: snaps once the tip reaches or passes the target's Y.
                        if (line.stopY <= trackY.get(1)) {
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);

                        }
                        invalidate();
                    } else if (line.stopY < trackY.get(1)) {
                        //DOWN
                        line.stopY += speedval;

                        // Straight down, with the mirrored check.
                        if (line.stopY >= trackY.get(1)) {
                            trackline = 1;
                            valfr = true;
                            line.stopX=trackX.get(1);
                            line.stopY=trackY.get(1);
                        }
                        invalidate();
                    }
                    else {
                        // Tip already on the target, meaning two consecutive points coincide. The
                        // run stops here and Tap is called at the end of track, without clearing
                        // the lists.
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 1 to point 2. Stepping is the same as in case 0, but reaching the
            // target goes through linepoint3, which decides whether point 2 is the last one.
            case 1:
                if (valfr) {
                    speedX = trackX.get(1);
                    speedY = trackY.get(1);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(2));
                    int speedchecky = Math.abs(speedY-trackY.get(2));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line1 = lines.get(lines.size() - 1);

                if (line1.stopX < trackX.get(2)) {
                    // right
                    if (line1.stopY < trackY.get(2)) {
                        line1.stopX += speedval*speed;
                        line1.stopY += speedval;
                        if (line1.stopX >= trackX.get(2) || line1.stopY >= trackY.get(2)) {
                            // Snaps onto point 2 and either advances to the next segment or ends
                            // the run.
                            linepoint3(line1);
                        }
                        invalidate();
                    } else if (line1.stopY > trackY.get(2)) {
                        line1.stopX += speedval*speed;
                        line1.stopY -= speedval;
                        if (line1.stopX >= trackX.get(2) || line1.stopY <= trackY.get(2)) {
                            linepoint3(line1);
                        }
                        invalidate();
                    }
                    else if (line1.stopY == trackY.get(2)){
                        line1.stopX += speedval;

                        if (line1.stopX >= trackX.get(2)) {
                            linepoint3(line1);
                        }
                        invalidate();
                    }
                } else if (line1.stopX > trackX.get(2)) {
                    //left
                    if (line1.stopY > trackY.get(2)) {
                        line1.stopX -= speedval*speed;
                        line1.stopY -= speedval;
                        if (line1.stopX <= trackX.get(2) || line1.stopY <= trackY.get(2)) {
                            linepoint3(line1);
                        }
                        invalidate();
                    } else if (line1.stopY < trackY.get(2)) {
                        line1.stopX -= speedval*speed;
                        line1.stopY += speedval;
                        if (line1.stopX <= trackX.get(2) || line1.stopY >= trackY.get(2)) {
                            linepoint3(line1);
                        }
                        invalidate();
                    }
                    else if (line1.stopY == trackY.get(2)){
                        line1.stopX -= speedval;
                        if (line1.stopX <= trackX.get(2)) {
                            linepoint3(line1);

                        }
                        invalidate();
                    }
                } else if (line1.stopX == trackX.get(2)) {
                    //up or down
                    if (line1.stopY > trackY.get(2)) {
                        //UP
                        line1.stopY -= speedval;

                        if (line1.stopY <= trackY.get(2)) {
                            linepoint3(line1);
                        }
                        invalidate();
                    } else if (line1.stopY < trackY.get(2)) {
                        //DOWN
                        line1.stopY += speedval;

                        if (line1.stopY >= trackY.get(2)) {
                            linepoint3(line1);
                        }
                        invalidate();
                    }
                    else {
                        // Coinciding points end the run, as in case 0.
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 2 to point 3, finished through linepoint4.
            case 2:
                if (valfr) {
                    speedX = trackX.get(2);
                    speedY = trackY.get(2);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(3));
                    int speedchecky = Math.abs(speedY-trackY.get(3));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line2 = lines.get(lines.size() - 1);

                if (line2.stopX < trackX.get(3)) {
                    // right
                    if (line2.stopY < trackY.get(3)) {
                        line2.stopX += speedval*speed;
                        line2.stopY += speedval;
                        if (line2.stopX >= trackX.get(3) || line2.stopY >= trackY.get(3)) {
                            linepoint4(line2);
                        }
                        invalidate();
                    } else if (line2.stopY > trackY.get(3)) {
                        line2.stopX += speedval*speed;
                        line2.stopY -= speedval;
                        if (line2.stopX >= trackX.get(3) || line2.stopY <= trackY.get(3)) {
                            linepoint4(line2);
                        }
                        invalidate();
                    }
                    else if (line2.stopY == trackY.get(3)){
                        line2.stopX += speedval;

                        if (line2.stopX >= trackX.get(3)) {
                            linepoint4(line2);
                        }
                        invalidate();
                    }
                } else if (line2.stopX > trackX.get(3)) {
                    //left
                    if (line2.stopY > trackY.get(3)) {
                        line2.stopX -= speedval*speed;
                        line2.stopY -= speedval;
                        if (line2.stopX <= trackX.get(3) || line2.stopY <= trackY.get(3)) {
                            linepoint4(line2);
                        }
                        invalidate();
                    } else if (line2.stopY < trackY.get(3)) {
                        line2.stopX -= speedval*speed;
                        line2.stopY += speedval;
                        if (line2.stopX <= trackX.get(3) || line2.stopY >= trackY.get(3)) {
                            linepoint4(line2);
                        }
                        invalidate();
                    }
                    else if (line2.stopY == trackY.get(3)){
                        line2.stopX -= speedval;
                        if (line2.stopX <= trackX.get(3)) {
                            linepoint4(line2);

                        }
                        invalidate();
                    }
                } else if (line2.stopX == trackX.get(3)) {
                    //up or down
                    if (line2.stopY > trackY.get(3)) {
                        //UP
                        line2.stopY -= speedval;

                        if (line2.stopY <= trackY.get(3)) {
                            linepoint4(line2);
                        }
                        invalidate();
                    } else if (line2.stopY < trackY.get(3)) {
                        //DOWN
                        line2.stopY += speedval;

                        if (line2.stopY >= trackY.get(3)) {
                            linepoint4(line2);
                        }
                        invalidate();
                    }
                    else {
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 3 to point 4, finished through linepoint5.
            case 3:
                if (valfr) {
                    speedX = trackX.get(3);
                    speedY = trackY.get(3);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(4));
                    int speedchecky = Math.abs(speedY-trackY.get(4));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line3 = lines.get(lines.size() - 1);

                if (line3.stopX < trackX.get(4)) {
                    // right
                    if (line3.stopY < trackY.get(4)) {
                        line3.stopX += speedval*speed;
                        line3.stopY += speedval;
                        if (line3.stopX >= trackX.get(4) || line3.stopY >= trackY.get(4)) {
                            linepoint5(line3);
                        }
                        invalidate();
                    } else if (line3.stopY > trackY.get(4)) {
                        line3.stopX += speedval*speed;
                        line3.stopY -= speedval;
                        if (line3.stopX >= trackX.get(4) || line3.stopY <= trackY.get(4)) {
                            linepoint5(line3);
                        }
                        invalidate();
                    }
                    else if (line3.stopY == trackY.get(4)){
                        line3.stopX += speedval;

                        if (line3.stopX >= trackX.get(4)) {
                            linepoint5(line3);
                        }
                        invalidate();
                    }
                } else if (line3.stopX > trackX.get(4)) {
                    //left
                    if (line3.stopY > trackY.get(4)) {
                        line3.stopX -= speedval*speed;
                        line3.stopY -= speedval;
                        if (line3.stopX <= trackX.get(4) || line3.stopY <= trackY.get(4)) {
                            linepoint5(line3);

                        }
                        invalidate();
                    } else if (line3.stopY < trackY.get(4)) {
                        line3.stopX -= speedval*speed;
                        line3.stopY += speedval;
                        if (line3.stopX <= trackX.get(4) || line3.stopY >= trackY.get(4)) {
                            linepoint5(line3);
                        }
                        invalidate();
                    }
                    else if (line3.stopY == trackY.get(4)){
                        line3.stopX -= speedval;
                        if (line3.stopX <= trackX.get(4)) {
                            linepoint5(line3);

                        }
                        invalidate();
                    }
                }else if (line3.stopX == trackX.get(4)) {
                    //up or down

                    if (line3.stopY > trackY.get(4)) {
                        //UP
                        line3.stopY -= speedval;

                        if (line3.stopY <= trackY.get(4)) {
                            linepoint5(line3);
                        }
                        invalidate();
                    } else if (line3.stopY < trackY.get(4)) {
                        //DOWN
                        line3.stopY += speedval;

                        if (line3.stopY >= trackY.get(4)) {
                            linepoint5(line3);
                        }
                        invalidate();
                    }
                    else {
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 4 to point 5, finished through linepoint6.
            case 4:
                if (valfr) {
                    speedX = trackX.get(4);
                    speedY = trackY.get(4);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(5));
                    int speedchecky = Math.abs(speedY-trackY.get(5));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line4 = lines.get(lines.size() - 1);

                if (line4.stopX < trackX.get(5)) {
                    // right
                    if (line4.stopY < trackY.get(5)) {
                        line4.stopX += speedval*speed;
                        line4.stopY += speedval;
                        if (line4.stopX >= trackX.get(5) || line4.stopY >= trackY.get(5)) {
                            linepoint6(line4);
                        }
                        invalidate();
                    } else if (line4.stopY > trackY.get(5)) {
                        line4.stopX += speedval*speed;
                        line4.stopY -= speedval;
                        if (line4.stopX >= trackX.get(5) || line4.stopY <= trackY.get(5)) {
                            linepoint6(line4);
                        }
                        invalidate();
                    }
                    else if (line4.stopY == trackY.get(5)){
                        line4.stopX += speedval;

                        if (line4.stopX >= trackX.get(5)) {
                            linepoint6(line4);
                        }
                        invalidate();
                    }
                } else if (line4.stopX > trackX.get(5)) {
                    //left
                    if (line4.stopY > trackY.get(5)) {
                        line4.stopX -= speedval*speed;
                        line4.stopY -= speedval;
                        if (line4.stopX <= trackX.get(5) || line4.stopY <= trackY.get(5)) {
                            linepoint6(line4);
                        }
                        invalidate();
                    } else if (line4.stopY < trackY.get(5)) {
                        line4.stopX -= speedval*speed;
                        line4.stopY += speedval;
                        if (line4.stopX <= trackX.get(5) || line4.stopY >= trackY.get(5)) {
                            linepoint6(line4);
                        }
                        invalidate();
                    }
                    else if (line4.stopY == trackY.get(5)){
                        line4.stopX -= speedval;
                        if (line4.stopX <= trackX.get(5)) {
                            linepoint6(line4);

                        }
                        invalidate();
                    }
                } else if (line4.stopX == trackX.get(5)) {
                    //up or down

                    if (line4.stopY > trackY.get(5)) {
                        //UP
                        line4.stopY -= speedval;

                        if (line4.stopY <= trackY.get(5)) {
                            linepoint6(line4);
                        }
                        invalidate();
                    } else if (line4.stopY < trackY.get(5)) {
                        //DOWN
                        line4.stopY += speedval;

                        if (line4.stopY >= trackY.get(5)) {
                            linepoint6(line4);
                        }
                        invalidate();
                    }
                    else {
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 5 to point 6, finished through linepoint7.
            case 5:
                if (valfr) {
                    speedX = trackX.get(5);
                    speedY = trackY.get(5);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(6));
                    int speedchecky = Math.abs(speedY-trackY.get(6));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line5 = lines.get(lines.size() - 1);

                if (line5.stopX < trackX.get(6)) {
                    // right
                    if (line5.stopY < trackY.get(6)) {
                        line5.stopX += speedval*speed;
                        line5.stopY += speedval;
                        if (line5.stopX >= trackX.get(6) || line5.stopY >= trackY.get(6)) {
                            linepoint7(line5);
                        }
                        invalidate();
                    } else if (line5.stopY > trackY.get(6)) {
                        line5.stopX += speedval*speed;
                        line5.stopY -= speedval;
                        if (line5.stopX >= trackX.get(6) || line5.stopY <= trackY.get(6)) {
                            linepoint7(line5);
                        }
                        invalidate();
                    }
                    else if (line5.stopY == trackY.get(6)){
                        line5.stopX += speedval;

                        if (line5.stopX >= trackX.get(6)) {
                            linepoint7(line5);
                        }
                        invalidate();
                    }
                } else if (line5.stopX > trackX.get(6)) {
                    //left
                    if (line5.stopY > trackY.get(6)) {
                        line5.stopX -= speedval*speed;
                        line5.stopY -= speedval;
                        if (line5.stopX <= trackX.get(6) || line5.stopY <= trackY.get(6)) {
                            linepoint7(line5);

                        }
                        invalidate();
                    } else if (line5.stopY < trackY.get(6)) {
                        line5.stopX -= speedval*speed;
                        line5.stopY += speedval;
                        if (line5.stopX <= trackX.get(6) || line5.stopY >= trackY.get(6)) {
                            linepoint7(line5);
                        }
                        invalidate();
                    }
                    else if (line5.stopY == trackY.get(6)){
                        line5.stopX -= speedval;
                        if (line5.stopX <= trackX.get(6)) {
                            linepoint7(line5);

                        }
                        invalidate();
                    }
                } else if (line5.stopX == trackX.get(6)) {
                    //up or down

                    if (line5.stopY > trackY.get(6)) {
                        //UP
                        line5.stopY -= speedval;

                        if (line5.stopY <= trackY.get(6)) {
                            linepoint7(line5);
                        }
                        invalidate();
                    } else if (line5.stopY < trackY.get(6)) {
                        //DOWN
                        line5.stopY += speedval;

                        if (line5.stopY >= trackY.get(6)) {
                            linepoint7(line5);
                        }
                        invalidate();
                    }
                    else {
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 6 to point 7, finished through linepoint8.
            case 6:
                if (valfr) {
                    speedX = trackX.get(6);
                    speedY = trackY.get(6);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(7));
                    int speedchecky = Math.abs(speedY-trackY.get(7));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line6 = lines.get(lines.size() - 1);

                if (line6.stopX < trackX.get(7)) {
                    // right
                    if (line6.stopY < trackY.get(7)) {
                        line6.stopX += speedval*speed;
                        line6.stopY += speedval;
                        if (line6.stopX >= trackX.get(7) || line6.stopY >= trackY.get(7)) {
                            linepoint8(line6);
                        }
                        invalidate();
                    } else if (line6.stopY > trackY.get(7)) {
                        line6.stopX += speedval*speed;
                        line6.stopY -= speedval;
                        if (line6.stopX >= trackX.get(7) || line6.stopY <= trackY.get(7)) {
                            linepoint8(line6);
                        }
                        invalidate();
                    }
                    else if (line6.stopY == trackY.get(7)){
                        line6.stopX += speedval;

                        if (line6.stopX >= trackX.get(7)) {
                            linepoint8(line6);
                        }
                        invalidate();
                    }
                } else if (line6.stopX > trackX.get(7)) {
                    //left
                    if (line6.stopY > trackY.get(7)) {
                        line6.stopX -= speedval*speed;
                        line6.stopY -= speedval;
                        if (line6.stopX <= trackX.get(7) || line6.stopY <= trackY.get(7)) {
                            linepoint8(line6);

                        }
                        invalidate();
                    } else if (line6.stopY < trackY.get(7)) {
                        line6.stopX -= speedval*speed;
                        line6.stopY += speedval;
                        if (line6.stopX <= trackX.get(7) || line6.stopY >= trackY.get(7)) {
                            linepoint8(line6);
                        }
                        invalidate();
                    }
                    else if (line6.stopY == trackY.get(7)){
                        line6.stopX -= speedval;
                        if (line6.stopX <= trackX.get(7)) {
                            linepoint8(line6);

                        }
                        invalidate();
                    }
                } else if (line6.stopX == trackX.get(7)) {
                    //up or down

                    if (line6.stopY > trackY.get(7)) {
                        //UP
                        line6.stopY -= speedval;

                        if (line6.stopY <= trackY.get(7)) {
                            linepoint8(line6);
                        }
                        invalidate();
                    } else if (line6.stopY < trackY.get(7)) {
                        //DOWN
                        line6.stopY += speedval;

                        if (line6.stopY >= trackY.get(7)) {
                            linepoint8(line6);
                        }
                        invalidate();
                    }
                    else {
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 7 to point 8, finished through linepoint9.
            case 7:
                if (valfr) {
                    speedX = trackX.get(7);
                    speedY = trackY.get(7);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(8));
                    int speedchecky = Math.abs(speedY-trackY.get(8));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line7 = lines.get(lines.size() - 1);

                if (line7.stopX < trackX.get(8)) {
                    // right
                    if (line7.stopY < trackY.get(8)) {
                        line7.stopX += speedval*speed;
                        line7.stopY += speedval;
                        if (line7.stopX >= trackX.get(8) || line7.stopY >= trackY.get(8)) {
                            linepoint9(line7);
                        }
                        invalidate();
                    } else if (line7.stopY > trackY.get(8)) {
                        line7.stopX += speedval*speed;
                        line7.stopY -= speedval;
                        if (line7.stopX >= trackX.get(8) || line7.stopY <= trackY.get(8)) {
                            linepoint9(line7);

                        }
                        invalidate();
                    }
                    else if (line7.stopY == trackY.get(8)){
                        line7.stopX += speedval;

                        if (line7.stopX >= trackX.get(8)) {
                            linepoint9(line7);
                        }
                        invalidate();
                    }
                } else if (line7.stopX > trackX.get(8)) {
                    //left
                    if (line7.stopY > trackY.get(8)) {
                        line7.stopX -= speedval*speed;
                        line7.stopY -= speedval;
                        if (line7.stopX <= trackX.get(8) || line7.stopY <= trackY.get(8)) {
                            linepoint9(line7);

                        }
                        invalidate();
                    } else if (line7.stopY < trackY.get(8)) {
                        line7.stopX -= speedval*speed;
                        line7.stopY += speedval;
                        if (line7.stopX <= trackX.get(8) || line7.stopY >= trackY.get(8)) {
                            linepoint9(line7);

                        }
                        invalidate();
                    }
                    else if (line7.stopY == trackY.get(8)){
                        line7.stopX -= speedval;
                        if (line7.stopX <= trackX.get(8)) {
                            linepoint9(line7);

                        }
                        invalidate();
                    }
                } else if (line7.stopX == trackX.get(8)) {
                    //up or down

                    if (line7.stopY > trackY.get(8)) {
                        //UP
                        line7.stopY -= speedval;

                        if (line7.stopY <= trackY.get(8)) {
                            linepoint9(line7);
                        }
                        invalidate();
                    } else if (line7.stopY < trackY.get(8)) {
                        //DOWN
                        line7.stopY += speedval;

                        if (line7.stopY >= trackY.get(8)) {
                            linepoint9(line7);
                        }
                        invalidate();
                    }
                    else {
                        frist=false;
                    }
                }

                else {
                    frist=false;
                }

                break;
            // Segment from point 8 to point 9, finished through linepoint10. This is the last
            // segment the switch covers, so routes of up to ten points run to completion.
            case 8:
                if (valfr) {
                    speedX = trackX.get(8);
                    speedY = trackY.get(8);
                    lines.add(new Line(speedX,speedY,speedX,speedY));
                    int speedcheckx = Math.abs(speedX-trackX.get(9));
                    int speedchecky = Math.abs(speedY-trackY.get(9));

                    if(speedchecky!=0&&speedcheckx!=0) {
                        speed=((float)speedcheckx/speedchecky);
                    }
                    else{
                        speed=1;
                    }
                    valfr = false;
                }
                Line line8 = lines.get(lines.size() - 1);

                if (line8.stopX < trackX.get(9)) {
                    // right
                    if (line8.stopY < trackY.get(9)) {
                        line8.stopX += speedval*speed;
                        line8.stopY += speedval;
                        if (line8.stopX >= trackX.get(9) || line8.stopY >= trackY.get(9)) {
                            linepoint10(line8);
                        }
                        invalidate();
                    } else if (line8.stopY > trackY.get(9)) {
                        line8.stopX += speedval*speed;
                        line8.stopY -= speedval;
                        if (line8.stopX >= trackX.get(9) || line8.stopY <= trackY.get(9)) {
                            linepoint10(line8);
                        }
                        invalidate();
                    }
                    else if (line8.stopY == trackY.get(9)){
                        line8.stopX += speedval;

                        if (line8.stopX >= trackX.get(9)) {
                            linepoint10(line8);
                        }
                        invalidate();
                    }
                } else if (line8.stopX > trackX.get(9)) {
                    //left
                    if (line8.stopY > trackY.get(9)) {
                        line8.stopX -= speedval*speed;
                        line8.stopY -= speedval;
                        if (line8.stopX <= trackX.get(9) || line8.stopY <= trackY.get(9)) {
                            linepoint10(line8);

                        }
                        invalidate();
                    } else if (line8.stopY < trackY.get(9)) {
                        line8.stopX -= speedval*speed;
                        line8.stopY += speedval;
                        if (line8.stopX <= trackX.get(9) || line8.stopY >= trackY.get(9)) {
                            linepoint10(line8);

                        }
                        invalidate();
                    }
                    else if (line8.stopY == trackY.get(9)){
                        line8.stopX -= speedval;
                        if (line8.stopX <= trackX.get(9)) {
                            linepoint10(line8);

                        }
                        invalidate();
                    }
                } else if (line8.stopX == trackX.get(9)) {
                    //up or down

                    if (line8.stopY > trackY.get(9)) {
                        //UP
                        line8.stopY -= speedval;

                        if (line8.stopY <= trackY.get(9)) {
                            linepoint10(line8);
                        }
                        invalidate();
                    } else if (line8.stopY < trackY.get(9)) {
                        //DOWN
                        line8.stopY += speedval;

                        if (line8.stopY >= trackY.get(9)) {
                            linepoint10(line8);
                        }
                        invalidate();
                    }
                    else {
                        frist=false;
                    }
                }

                else {
                    frist=false;

                }

                break;
            // trackline 9 is set only when more than ten points were given. This branch changes
            // nothing and calls no invalidate, so frames stop with frist still true and Tap is not
            // called.
            default:
                break;
        }

        // Runs on the call that ended the run, whether at the last point or at coinciding points.
        // Later frames no longer call track, so this happens once per run.
        if(!frist){
            TrackTheRouteGameLiveChallengeOpponentNew.Tap();
        }
    }

    /**
     * Called when the tip reaches point 2. If point 2 is the last one, the run ends and all route
     * data is cleared; otherwise trackline moves to 2 and valfr makes case 2 open the next
     * segment.
     */
    private void linepoint3(Line line1) {
        // Size 3 means indexes 0 to 2, so point 2 is the final point.
        if(trackX.size()==3){
            frist=false;
            line1.stopX=trackX.get(2);
            line1.stopY=trackY.get(2);
            // Empties lines and both point lists, so the frame requested right after draws nothing
            // and the finished route disappears.
            cleardata();
        }else {
            trackline = 2;
            valfr = true;
            // Puts the drawn end exactly on point 2, so it meets the next segment, which starts
            // from the same list entry.
            line1.stopX=trackX.get(2);
            line1.stopY=trackY.get(2);
        }
    }

    /**
     * Same as linepoint3 for point 3: ends the run on a four-point route, otherwise hands over to
     * case 3.
     */
    private void linepoint4(Line line2) {
        if(trackX.size()==4){
            frist=false;
            line2.stopX=trackX.get(3);
            line2.stopY=trackY.get(3);
            cleardata();
        }else {
            trackline = 3;
            valfr = true;
            line2.stopX=trackX.get(3);
            line2.stopY=trackY.get(3);
        }
    }

    /**
     * Point 4: ends a five-point route, otherwise hands over to case 4.
     */
    private void linepoint5(Line line3) {
        if(trackX.size()==5){
            frist=false;
            line3.stopX=trackX.get(4);
            line3.stopY=trackY.get(4);
            cleardata();
        }else {
            trackline = 4;
            valfr = true;
            line3.stopX=trackX.get(4);
            line3.stopY=trackY.get(4);
        }
    }

    /**
     * Point 5: ends a six-point route, otherwise hands over to case 5.
     */
    private void linepoint6(Line line4) {
        if(trackX.size()==6){
            frist=false;
            line4.stopX=trackX.get(5);
            line4.stopY=trackY.get(5);
            cleardata();
        }else {
            trackline = 5;
            valfr = true;
            line4.stopX=trackX.get(5);
            line4.stopY=trackY.get(5);
        }
    }

    /**
     * Point 6: ends a seven-point route, otherwise hands over to case 6.
     */
    private void linepoint7(Line line5) {
        if(trackX.size()==7){
            frist=false;
            line5.stopX=trackX.get(6);
            line5.stopY=trackY.get(6);
            cleardata();
        }else {
            trackline = 6;
            valfr = true;
            line5.stopX=trackX.get(6);
            line5.stopY=trackY.get(6);
        }
    }

    /**
     * Point 7: ends an eight-point route, otherwise hands over to case 7.
     */
    private void linepoint8(Line line6) {
        if(trackX.size()==8){
            frist=false;
            line6.stopX=trackX.get(7);
            line6.stopY=trackY.get(7);
            cleardata();
        }else {
            trackline = 7;
            valfr = true;
            line6.stopX=trackX.get(7);
            line6.stopY=trackY.get(7);
        }
    }

    /**
     * Point 8: ends a nine-point route, otherwise hands over to case 8.
     */
    private void linepoint9(Line line7) {
        if(trackX.size()==9){
            frist=false;
            line7.stopX=trackX.get(8);
            line7.stopY=trackY.get(8);
            cleardata();
        }else {
            trackline = 8;
            valfr = true;
            line7.stopX=trackX.get(8);
            line7.stopY=trackY.get(8);
        }
    }

    /**
     * Point 9: ends a ten-point route; with more points it sets trackline 9, which the switch
     * handles only through default.
     */
    private void linepoint10(Line line8) {
        if(trackX.size()==10){
            frist=false;
            line8.stopX=trackX.get(9);
            line8.stopY=trackY.get(9);
            cleardata();
        }else {
            trackline = 9;
            valfr = true;
            line8.stopX=trackX.get(9);
            line8.stopY=trackY.get(9);
        }
    }

    /**
     * Clears the shared segment list and both point lists. Because update stores the caller's
     * lists themselves, the caller's lists are emptied too.
     */
    public void cleardata() {
        lines.clear();
        trackX.clear();
        trackY.clear();
    }

    /**
     * Starts a new run over the given points. It resets the step, rewinds to point 0, sets valfr
     * so the first segment is opened, and sets frist so draw keeps calling track. The lists must
     * be the same length and, as track reads them, hold at least three points.
     */
    public void update(ArrayList<Integer> trackleftX, ArrayList<Integer>trackleftY,int speed) {
        // Step size is fixed at 5 pixels here; the speed argument only appears in the log line
        // below.
        speedval=5;
        // Stores references to the caller's lists, so changes the caller makes to them during the
        // run change the route, and cleardata empties them.
        trackX=trackleftX;
        trackY=trackleftY;

        frist=true;
        valfr=true;
        // lines is not cleared here, so segments left by a run that stopped at coinciding points
        // stay drawn beneath the new one.
        trackline=0;
        Log.e("trackkkk22",trackleftY+"      "+speed);
        // invalidate has to be called on the UI thread, so update must run there. The redraw it
        // schedules starts the stepping loop.
        invalidate();
    }

    /**
     * Requests a redraw. While frist is true the redraw also steps the route; otherwise it only
     * repaints the current state.
     */
    public void updateval() {
        invalidate();
    }

    /**
     * Recycles the rocket bitmaps and nulls their references; resizedBitmap and plane1 refer to
     * the same bitmap after construction. draw paints plane1 whenever lines holds a segment, so
     * this belongs after the view is no longer drawn.
     */
    public void stop(){
        if(resizedBitmap!=null){
            resizedBitmap.recycle();
            resizedBitmap=null;
        }
        if(plane!=null){
            plane.recycle();
            plane=null;
        }
        if(plane1!=null){
            plane1.recycle();
            plane1=null;
        }
    }
}
