package unnamed;

public final class Viewport {
    public int bottom;
    public ug grid;
    public int left;
    public el1 lowerLeft;
    public el1 lowerRight;
    public int right;
    public int top;
    public el1 upperLeft;
    public el1 upperRight;

    public Viewport() {
    }

    public Viewport(final ug grid, el1 lowerLeft, el1 lowerRight, el1 upperLeft, el1 upperRight) throws q71 {
        final boolean leftMissing = lowerLeft == null || lowerRight == null;
        final boolean rightMissing = upperLeft == null || upperRight == null;
        if (leftMissing) {
            if (rightMissing) {
                throw q71.a();
            }
            lowerLeft = new el1(0.0f, upperLeft.b);
            lowerRight = new el1(0.0f, upperRight.b);
        }
        else if (rightMissing) {
            upperLeft = new el1(grid.d - 1, lowerLeft.b);
            upperRight = new el1(grid.d - 1, lowerRight.b);
        }
        this.grid = grid;
        this.lowerLeft = lowerLeft;
        this.lowerRight = lowerRight;
        this.upperLeft = upperLeft;
        this.upperRight = upperRight;
        this.left = (int)Math.min(lowerLeft.a, lowerRight.a);
        this.right = (int)Math.max(upperLeft.a, upperRight.a);
        this.top = (int)Math.min(lowerLeft.b, upperLeft.b);
        this.bottom = (int)Math.max(lowerRight.b, upperRight.b);
    }
}
