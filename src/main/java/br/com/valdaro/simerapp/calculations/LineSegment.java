package br.com.valdaro.simerapp.calculations;

import android.graphics.Point;

/**
 * A segment between two points. It keeps the Point objects it is given, not copies, so moving a
 * point by changing its fields also moves the segment.
 */
public class LineSegment {

    final Point start;
    final Point end;

    public LineSegment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
