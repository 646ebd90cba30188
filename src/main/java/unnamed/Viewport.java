/*
 * Rectangle bounded by four corner points over an ImageMatrix. When one corner pair is missing,
 * the constructor rebuilds it from the other pair; when both are missing, it throws
 * CornersNotFoundException. The integer bounds are then taken from the a and b coordinates of the
 * corners.
 */
package unnamed;

public final class Viewport {
    public int bottom;
    public ImageMatrix grid;
    public int left;
    public CornerPoint lowerLeft;
    public CornerPoint lowerRight;
    public int right;
    public int top;
    public CornerPoint upperLeft;
    public CornerPoint upperRight;

    public Viewport() {
    }

    public Viewport(final ImageMatrix grid, CornerPoint lowerLeft, CornerPoint lowerRight, CornerPoint upperLeft, CornerPoint upperRight) throws CornersNotFoundException {
        final boolean leftMissing = lowerLeft == null || lowerRight == null;
        final boolean rightMissing = upperLeft == null || upperRight == null;
        if (leftMissing) {
            if (rightMissing) {
                throw CornersNotFoundException.a();
            }
            // The rebuilt lowerLeft and lowerRight sit at a = 0 with the b values of the upper
            // pair.
            lowerLeft = new CornerPoint(0.0f, upperLeft.b);
            lowerRight = new CornerPoint(0.0f, upperRight.b);
        }
        else if (rightMissing) {
            // The rebuilt upper pair sits at a = grid.d - 1: lowerLeft (5, 7) with grid.d 100
            // gives upperLeft (99, 7).
            upperLeft = new CornerPoint(grid.d - 1, lowerLeft.b);
            upperRight = new CornerPoint(grid.d - 1, lowerRight.b);
        }
        this.grid = grid;
        this.lowerLeft = lowerLeft;
        this.lowerRight = lowerRight;
        this.upperLeft = upperLeft;
        this.upperRight = upperRight;
        // The int casts truncate toward zero, so an a value of 3.7 gives a left of 3.
        this.left = (int)Math.min(lowerLeft.a, lowerRight.a);
        this.right = (int)Math.max(upperLeft.a, upperRight.a);
        this.top = (int)Math.min(lowerLeft.b, upperLeft.b);
        this.bottom = (int)Math.max(lowerRight.b, upperRight.b);
    }
}
