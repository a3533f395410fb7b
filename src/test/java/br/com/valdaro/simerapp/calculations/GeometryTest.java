package br.com.valdaro.simerapp.calculations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

    @Test
    public void crossingsLengthsAndTouchesFollowTheGeometry() {
        // Crossing, a touch at an end (a diagonal ending on its vertical), parallel and apart.
        assertEquals(new Point(5, 0), Geometry.getIntersectPoint(0, 0, 10, 0, 5, -5, 5, 5));
        assertEquals(new Point(100, 300), Geometry.getIntersectPoint(80, 90, 100, 300, 100, 0, 100, 360));
        assertNull(Geometry.getIntersectPoint(0, 0, 10, 0, 0, 5, 10, 5));
        assertNull(Geometry.getIntersectPoint(0, 0, 10, 0, 20, -5, 20, 5));

        // A segment keeps the points it was given, so moving a point moves the segment.
        Point top = new Point(0, 50);
        LineSegment horizontal = new LineSegment(top, new Point(200, 50));
        LineSegment vertical = new LineSegment(new Point(120, 0), new Point(120, 300));
        top.y = 10;
        assertEquals(new Point(120, 34), Geometry.getIntersection(horizontal, vertical));

        assertEquals(5f, Geometry.getLineDimension(new Point(0, 0), new Point(3, 4)), 0.001f);
        // Beside the segment the distance is square to it; past an end it is to that end.
        assertEquals(4f, Geometry.shortestDistance(0, 0, 10, 0, 5, 4), 0.001f);
        assertEquals(5f, Geometry.shortestDistance(0, 0, 10, 0, 13, 4), 0.001f);

        Point a = new Point(200, 0);
        Point b = new Point(200, 360);
        assertTrue(Geometry.isPointOnLine(a, b, new Point(220, 100)));
        assertFalse(Geometry.isPointOnLine(a, b, new Point(300, 100)));
        assertFalse(Geometry.isPointOnLine(a, b, new Point(200, 500)));
        Point diagonalTop = new Point(100, 100);
        Point diagonalBottom = new Point(200, 300);
        assertTrue(Geometry.isDiagonalPointOnLine(diagonalTop, diagonalBottom, new Point(160, 200)));
        assertFalse(Geometry.isDiagonalPointOnLine(diagonalTop, diagonalBottom, new Point(100, 300)));
    }
}
