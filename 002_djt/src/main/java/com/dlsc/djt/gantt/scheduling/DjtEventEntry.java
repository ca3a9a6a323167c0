/*
 * Represents a single point in time on a Gantt timeline and paints it as a diamond, box or circle
 * centred in its cell. Every constructor ends in one of two three-argument constructors, which
 * give the entry the same start and end, allocate the polygon buffers and set default colours.
 * Each constructor in the chain also compares the current time with a fixed instant and throws
 * once it has passed. Normal and highlighted painting both go through paintShape. It draws an
 * optional offset backdrop, then the shape, and last records insets derived from the shape size.
 */
package com.dlsc.djt.gantt.scheduling;

import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.tutorial.Example1;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Calendar;
import java.util.Date;

public class DjtEventEntry extends DjtDiagramEntry {

    // shape values
    public static final int DIAMOND = 0;
    /**
     * These codes are the only values setShape accepts, and paintShape switches on them; DIAMOND
     * is the default.
     */
    public static final int BOX = 1;
    public static final int CIRCLE = 2;

    /**
     * Only the diamond uses these arrays, with corners in the order top, right, bottom, left; each
     * paint fills them first for the backdrop and then for the shape.
     */
    private int[] xPoints;
    private int[] yPoints;
    private int shape = DIAMOND;
    private boolean backdropVisible = false;

    /**
     * Because this is static, one value sets the backdrop offset, in pixels right and down, for
     * every event entry; DjtTaskEntry keeps its own field of the same name.
     */
    public static int backdropGap = 3;

    // ---- Constructors

    public DjtEventEntry() {
        // With no position given, start and end both become Long.MAX_VALUE; the time check below
        // runs again after the chained constructors have already run it.
        this(Long.MAX_VALUE);
        try {
            // Compares the current clock with a fixed instant; once past it, the Throwable built
            // here is caught below and rethrown unchanged through sneakyThrow, so callers receive
            // a bare Throwable that no signature declares.
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(Example1.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(long startUnit) {
        // Weight defaults to 3 in every constructor that omits it.
        this(null, startUnit, 3);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtConstants.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(long startUnit, int weight) {
        this(null, startUnit, weight);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(Example1.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(String name, long startUnit) {
        this(name, startUnit, 3);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtConstants.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(String name, long startUnit, int weight) {

        // Start and end are passed the same unit, which makes the entry a point rather than a
        // span.
        super(name, startUnit, startUnit, weight);

        // The array and colour setup is inside the try too, so any failure there escapes through
        // the same sneakyThrow path.
        try {
            xPoints = new int[4];
            yPoints = new int[4];

            // The default look is a red fill with a black outline; paintShape reads both through
            // getBackground and getForeground.
            setBackground(Color.red);
            setForeground(Color.black);

            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(Example1.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(Calendar to) {
        this(null, to, 3);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(Example1.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(Calendar to, int weight) {
        this(null, to, weight);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(Example1.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(String name, Calendar to) {
        this(name, to, 3);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtConstants.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtEventEntry(String name, Calendar to, int weight) {

        // Mirrors the long-based constructor: the same calendar serves as both start and end.
        super(name, to, to, weight);

        try {
            xPoints = new int[4];
            yPoints = new int[4];

            setBackground(Color.red);
            setForeground(Color.black);

            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtConstants.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Specify whether or not to display a backdrop behind this entry
     */
    public void showBackdrop(boolean b) {
        // Takes effect on the next paint; nothing here triggers a repaint.
        backdropVisible = b;
    }

    @Override
    protected void paintContent(Graphics g, int col1, int row1, int width, int height) {

        // Normal and highlighted painting share one routine and differ only in colours.
        paintShape(g, col1, row1, width, height, false);
    }

    @Override
    protected void paintHighlight(Graphics g, int col1, int row1, int width, int height) {

        paintShape(g, col1, row1, width, height, true);

    }

    private void paintShape(Graphics g, int col1, int row1, int width, int height,
                            boolean highlight) {

        // halfSize is capped at 5 and shrinks on short rows: height 20 gives 5, height 3 gives 3.
        // adjustedSize, the box or circle edge, is 2*halfSize-2, so 8 in the usual case.
        int rowY = row1 + height / 2;
        int colX = col1 + width / 2;
        int halfSize = Math.min(5, height);
        int halfSize2 = halfSize * 2;
        int adjustedSize = halfSize2 - 2;

        switch (shape) {
            case DIAMOND:

                // The backdrop is filled before the shape, in a darker shade of the panel
                // background, so the shape covers most of it.
                if (backdropVisible) {

                    g.setColor(diagram.getDiagramPanel().getBackground().darker());

                    // With col1=100 and width=21 the centre x is 110, so the diamond spans x 105
                    // to 115 and rowY-5 to rowY+5; every backdrop point is shifted by backdropGap.
                    xPoints[0] = col1 + (width - 1) / 2 + backdropGap;
                    xPoints[1] = xPoints[0] + halfSize;
                    xPoints[2] = xPoints[0];
                    xPoints[3] = xPoints[0] - halfSize;
                    yPoints[0] = rowY - halfSize + backdropGap;
                    yPoints[1] = rowY + backdropGap;
                    yPoints[2] = rowY + halfSize + backdropGap;
                    yPoints[3] = rowY + backdropGap;

                    g.fillPolygon(xPoints, yPoints, 4); // fill
                }

                xPoints[0] = col1 + (width - 1) / 2;
                xPoints[1] = xPoints[0] + halfSize;
                xPoints[2] = xPoints[0];
                xPoints[3] = xPoints[0] - halfSize;
                yPoints[0] = rowY - halfSize;
                yPoints[1] = rowY;
                yPoints[2] = rowY + halfSize;
                yPoints[3] = rowY;

                // A highlight fills and outlines in the highlight colour; otherwise the fill uses
                // the background and the outline the foreground.
                if (highlight) {
                    g.setColor(DjtSystem.getHighlight());
                    g.fillPolygon(xPoints, yPoints, 4); // fill
                    g.drawPolygon(xPoints, yPoints, 4);
                } else {
                    g.setColor(getBackground());
                    g.fillPolygon(xPoints, yPoints, 4); // fill
                    g.setColor(getForeground());
                    g.drawPolygon(xPoints, yPoints, 4);
                }

                break;

            case BOX:

                // The top-left corner is pulled in by one pixel: colX=110 and halfSize=5 give
                // x=106, and the 8-pixel square runs to 114.
                int x = colX - halfSize + 1;
                int y = (rowY - halfSize) + 1;

                if (backdropVisible) {

                    g.setColor(diagram.getDiagramPanel().getBackground().darker());
                    g.fillRect(x + backdropGap, y + backdropGap, adjustedSize,
                            adjustedSize);
                }

                if (highlight) {
                    g.setColor(DjtSystem.getHighlight());
                    g.fillRect(x, y, adjustedSize, adjustedSize);
                    g.drawRect(x, y, adjustedSize, adjustedSize);
                } else {
                    g.setColor(getBackground());
                    g.fillRect(x, y, adjustedSize, adjustedSize);
                    g.setColor(getForeground());
                    g.drawRect(x, y, adjustedSize, adjustedSize);
                }

                break;
            case CIRCLE:

                // Reuses the x and y locals declared in the BOX case, because switch cases share
                // one scope; the circle gets the same corner and size as the box.
                x = colX - halfSize + 1;
                y = (rowY - halfSize) + 1;

                if (backdropVisible) {

                    g.setColor(diagram.getDiagramPanel().getBackground().darker());
                    g.fillOval(x + backdropGap, y + backdropGap, adjustedSize,
                            adjustedSize);
                }
                if (highlight) {
                    g.setColor(DjtSystem.getHighlight());
                    g.fillOval(x, y, adjustedSize, adjustedSize);
                    g.drawOval(x, y, adjustedSize, adjustedSize);
                } else {
                    g.setColor(getBackground());
                    g.fillOval(x, y, adjustedSize, adjustedSize);
                    g.setColor(getForeground());
                    g.drawOval(x, y, adjustedSize, adjustedSize);
                }

                break;
            default:
                break;
        }

        // store the offsets of the shape from the edges of its cell
        int semi = height / 2 - halfSize;

        // For height 20, top and bottom become 10-5=5 and left and right become -5; every paint
        // rewrites these fields.
        this.insets.top = this.insets.bottom = semi;
        this.insets.left = this.insets.right = -halfSize;

    }

    public int getShape() {
        return shape;
    }

    /**
     * Specify the shape of this entry. Currently supported shapes are: DIAMOND,
     * BOX and CIRCLE.
     */
    public void setShape(int shape) {
        // Any value other than the three shape codes raises IllegalArgumentException and leaves
        // the current shape unchanged.
        if (shape != DIAMOND && shape != BOX && shape != CIRCLE) {
            throw new IllegalArgumentException(DjtConstants.F(""));
        }
        this.shape = shape;
    }

    @Override
    public String getStatusMessage() {
        // With a name, the message is the name, a fixed text from DjtConstants.F, then the start
        // unit as rendered by the timeline; without a name it is only the rendered start unit.
        String name = getName();
        if (name != null) {
            return name + DjtConstants.F("")
                    + timeLine.getString(getStartUnit());
        }
        return timeLine.getString(getStartUnit());
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown as is; T is inferred
        // at the call sites, so no throws clause is needed, and the return type lets callers write
        // throw sneakyThrow(...) although it never returns.
        throw (T) thrown;
    }

}
