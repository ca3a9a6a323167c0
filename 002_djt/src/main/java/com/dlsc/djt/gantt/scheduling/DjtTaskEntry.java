/*
 * A summary-style task bar painted as a horizontal bracket from the entry's start unit to its end
 * unit, with downward tips at both ends. Constructors pass an optional name, children and a
 * uniform-colour flag to DjtSummaryEntry. They set a black fill with no explicit outline colour
 * and repeat the same time check used elsewhere. paintContent and paintHighlight share paintIt,
 * which takes its horizontal extent from the timeline rather than from the given cell. It draws an
 * optional offset backdrop, then the bracket, and records vertical insets.
 */
package com.dlsc.djt.gantt.scheduling;

import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtSummaryEntry;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class DjtTaskEntry extends DjtSummaryEntry {

    /**
     * The six points trace the bracket: top-left, top-right, right tip, right inner corner, left
     * inner corner, left tip; the same arrays are refilled for the backdrop and for the bar.
     */
    private int[] xPoints = new int[6];
    private int[] yPoints = new int[6];

    private boolean backdropVisible = false;

    /**
     * Static and separate from the DjtEventEntry field of the same name; it shifts every task
     * backdrop right and down.
     */
    public static int backdropGap = 3;

    // ---- Constructors

    public DjtTaskEntry() {
        // The shorter constructors all chain to the three-argument one, so the time check runs
        // once per level and the innermost throws first.
        this(null, null, false);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtTaskEntry(DjtDiagramEntry[] children) {
        this(null, children, false);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtTaskEntry(String name, DjtDiagramEntry[] children) {
        this(name, children, false);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtTaskEntry(DjtDiagramEntry[] children, boolean uniformColor) {
        this(null, children, uniformColor);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtTaskEntry(String name, DjtDiagramEntry[] children,
            boolean uniformColor) {
        super(name, children, uniformColor);
        try {
            // A null foreground makes paintIt choose the outline colour itself, from the selection
            // state or black.
            setForeground(null);
            setBackground(Color.black);
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtTaskEntry(String name) {
        this(name, (DjtDiagramEntry[]) null, false);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void paintContent(Graphics g, int col1, int row1, int width,
            int height) {
        paintIt(g, col1, row1, width, height, false);
    }

    @Override
    protected void paintHighlight(Graphics g, int col1, int row1, int width,
            int height) {
        paintIt(g, col1, row1, width, height, true);
    }

    protected void paintIt(Graphics g, int col1, int row1, int width, int height,
            boolean highlight) {

        int rowY = row1 + height / 2;
        // Height 20 gives halfSize 9 and halfSize2 = 9/2-1 = 3. Rows under 11 pixels shrink
        // halfSize to height-2, and at height 3 halfSize2 drops to -1.
        int halfSize = Math.min(9, (height - 2));

        // The col1 argument is replaced: the bar runs from the pixel where the start unit begins
        // to where the end unit ends, whatever cell bounds were passed in.
        col1 = timeLine.getTimeUnitStart(getStartUnit());
        int col2 = timeLine.getTimeUnitEnd(getEndUnit());

        int halfSize2 = (halfSize / 2) - 1;

        // The backdrop is drawn first, offset by backdropGap on both axes, so the bar covers most
        // of it.
        if (backdropVisible) {

            g.setColor(diagram.getDiagramPanel().getBackground().darker());

            int x1 = col1 + backdropGap;
            int x2 = col2 + backdropGap;
            int y = rowY + backdropGap;

            xPoints[0] = x1;
            yPoints[0] = y - halfSize2;

            xPoints[1] = x2;
            yPoints[1] = yPoints[0];

            xPoints[2] = x2;
            yPoints[2] = y + halfSize2 + 4;

            xPoints[3] = x2 - 4;
            yPoints[3] = y + halfSize2;

            xPoints[4] = x1 + 4;
            yPoints[4] = yPoints[3];

            xPoints[5] = x1;
            yPoints[5] = yPoints[2];

            g.fillPolygon(xPoints, yPoints, 6);
        }

        // With rowY=50 and halfSize2=3, the top edge sits at 47, the inner bottom edge at 53 and
        // both tips at 57; each tip reaches 4 pixels past the inner corner beside it.
        xPoints[0] = col1;
        yPoints[0] = rowY - halfSize2;

        xPoints[1] = col2;
        yPoints[1] = yPoints[0];

        xPoints[2] = col2;
        yPoints[2] = rowY + halfSize2 + 4;

        xPoints[3] = col2 - 4;
        yPoints[3] = rowY + halfSize2;

        xPoints[4] = col1 + 4;
        yPoints[4] = yPoints[3];

        xPoints[5] = col1;
        yPoints[5] = yPoints[2];

        if (highlight) {
            g.setColor(DjtSystem.getHighlight());
            g.fillPolygon(xPoints, yPoints, 6); // fill
            // The highlight is outlined in a darker shade of its fill colour.
            g.setColor(DjtSystem.getHighlight().darker());
            g.drawPolygon(xPoints, yPoints, 6);
        } else {
            g.setColor(getBackground());
            g.fillPolygon(xPoints, yPoints, 6); // fill
            // Outline colour goes by precedence: an explicit foreground first; then the text
            // selection colour, when the diagram is selected and the panel shows selection
            // colours; otherwise black.
            Color color = getForeground();
            if (color != null) {
                g.setColor(color);
            } else if (getDiagram().isSelected()
                    && getDiagramPanel().getSelectionColorVisible()) {
                Color crtl = getTextSelectionColor();
                if (crtl != null) {
                    g.setColor(crtl);
                } else {
                    g.setColor(Color.black);
                }
            } else {
                g.setColor(Color.black);
            }
            g.drawPolygon(xPoints, yPoints, 6);
        }

        // store the vertical offsets of the bar within its row
        int semi = (height - halfSize) / 2;

        // Height 20 gives (20-9)/2 = 5 for both; the horizontal insets are not touched here.
        this.insets.top = this.insets.bottom = semi;

    }

    /**
     * Specifies whether or not to display a backdrop behind this entry.
     */
    public void showBackdrop(boolean b) {
        backdropVisible = b;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The original Throwable is rethrown unchanged, with no throws clause, the same way as in
        // the other scheduling classes.
        throw (T) thrown;
    }

}
