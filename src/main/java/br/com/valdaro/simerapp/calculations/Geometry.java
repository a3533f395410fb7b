package br.com.valdaro.simerapp.calculations;

import android.graphics.Point;

/**
 * Plane geometry for the symmetry lines, in view pixels: crossings of segments, lengths, and
 * whether a touch is on a line.
 */
public class Geometry {

    /**
     * How far, in pixels, a touch may be from a line and still count as on it.
     */
    private static final int TOUCH_LIMIT = 50;

    /**
     * Where the segment (x1,y1)-(x2,y2) crosses the segment (x3,y3)-(x4,y4), ends included, or
     * null when they don't meet or are parallel. Example: (0,0)-(10,0) and (5,-5)-(5,5) cross at
     * (5,0).
     */
    public static Point getIntersectPoint(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        double dx1 = x2 - x1;
        double dy1 = y2 - y1;
        double dx2 = x4 - x3;
        double dy2 = y4 - y3;
        double denominator = dx1 * dy2 - dy1 * dx2;
        if (denominator == 0) {
            return null;
        }
        // t runs along the first segment and s along the second; both lie in [0, 1] on a crossing.
        double t = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / denominator;
        double s = ((x3 - x1) * dy1 - (y3 - y1) * dx1) / denominator;
        if (t < 0 || t > 1 || s < 0 || s > 1) {
            return null;
        }
        return new Point((int) Math.round(x1 + t * dx1), (int) Math.round(y1 + t * dy1));
    }

    /**
     * Where two segments cross, as getIntersectPoint.
     */
    public static Point getIntersection(LineSegment first, LineSegment second) {
        return getIntersectPoint(first.start.x, first.start.y, first.end.x, first.end.y,
                second.start.x, second.start.y, second.end.x, second.end.y);
    }

    /**
     * The length of the segment between two points.
     */
    public static float getLineDimension(Point p1, Point p2) {
        return (float) Math.hypot(p2.x - p1.x, p2.y - p1.y);
    }

    /**
     * The distance from (px,py) to the nearest point of the segment (x1,y1)-(x2,y2).
     */
    public static float shortestDistance(float x1, float y1, float x2, float y2, float px, float py) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float lengthSquared = dx * dx + dy * dy;
        float t = 0;
        if (lengthSquared > 0) {
            t = ((px - x1) * dx + (py - y1) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
        }
        return (float) Math.hypot(px - (x1 + t * dx), py - (y1 + t * dy));
    }

    /**
     * True when the point lies within TOUCH_LIMIT of the box spanned by a vertical or horizontal
     * line, i.e. on or beside that line.
     */
    public static boolean isPointOnLine(Point a, Point b, Point point) {
        return point.x >= Math.min(a.x, b.x) - TOUCH_LIMIT && point.x <= Math.max(a.x, b.x) + TOUCH_LIMIT
                && point.y >= Math.min(a.y, b.y) - TOUCH_LIMIT && point.y <= Math.max(a.y, b.y) + TOUCH_LIMIT;
    }

    /**
     * True when the point is within TOUCH_LIMIT of a slanted segment, measured square to it.
     */
    public static boolean isDiagonalPointOnLine(Point a, Point b, Point point) {
        return shortestDistance(a.x, a.y, b.x, b.y, point.x, point.y) <= TOUCH_LIMIT;
    }
}
