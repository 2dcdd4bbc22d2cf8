/*
 * Linearly interpolates between two Point values for a property animator and returns a new Point
 * tagged with the fraction used.
 */
package com.cy.browser.view;

import android.animation.TypeEvaluator;

public class PointEvaluator implements TypeEvaluator<Point> {

    private Point startPoint;

    public PointEvaluator(Point startPoint) {
        this.startPoint = startPoint;
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        int pointX;
        int pointY;
        // Example: from (0,100) to (200,300) at fraction 0.25 gives (50,150); the int cast
        // truncates toward zero.
        pointX = (int)(startValue.pointX * (1 - fraction) + endValue.pointX * fraction);
        pointY = (int)(startValue.pointY * (1 - fraction) + endValue.pointY * fraction);
        Point point = new Point(pointX, pointY);
        point.fraction = fraction;
        return point;
    }
}
