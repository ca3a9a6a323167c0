/*
 * A Swing panel for picking an RGB color with three 0–255 sliders, each paired with a letter
 * label, a numeric readout and a one-channel swatch, plus a large field showing the combined
 * color. The class is its own layout manager and its own slider change listener. Any slider move
 * runs stateChanged, which rebuilds the readouts, swatches and combined field from the three
 * slider values and then hands a new Color to each registered DjtColorListener. setColor only
 * moves the sliders and relies on their change events to refresh the view, and getColor reads the
 * combined field rather than the int fields.
 */
package com.dlsc.djt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DjtColorChooser extends DjtComponent
    implements LayoutManager, ChangeListener {

  private DjtComponent
    colorField,
    redCF, greenCF, blueCF;

  private JSlider
    redSL, greenSL, blueSL;

  private JLabel
    redTF, greenTF, blueTF,
    redL,  greenL,  blueL;

  /**
   * Set by the constructor and setColor; stateChanged reads the sliders instead, so dragging a
   * slider does not update these.
   */
  private int red, green, blue;

  /**
   * Created on the first addColorListener and set back to null by removeAllListeners; stateChanged
   * notifies nobody while it is null.
   */
  private Vector clients;

  public DjtColorChooser(Color color) {
    super(false);
    red = color.getRed();
    green = color.getGreen();
    blue = color.getBlue();

    // Children are placed by layoutContainer below, which positions each one by field, so the
    // order of the add calls does not affect placement.
    this.setLayout(this);
    redL = new JLabel("R", JLabel.CENTER);
    greenL = new JLabel("G", JLabel.CENTER);
    blueL = new JLabel("B", JLabel.CENTER);
    redSL = new JSlider(JSlider.HORIZONTAL, 0, 255, red);
    // With a range of 0 to 255 and an increment of 255, this table holds labels only at 0 and 255;
    // all three sliders share it.
    Hashtable labels = redSL.createStandardLabels(255);
    redSL.setPaintTicks(true);
    redSL.setMinorTickSpacing(0x10);
    redSL.setMajorTickSpacing(0x20);
    redSL.setPaintLabels(true);
    redSL.setLabelTable(labels);
    greenSL = new JSlider(JSlider.HORIZONTAL, 0, 255, green);
    greenSL.setPaintTicks(true);
    greenSL.setMinorTickSpacing(0x10);
    greenSL.setMajorTickSpacing(0x20);
    greenSL.setPaintLabels(true);
    greenSL.setLabelTable(labels);
    blueSL = new JSlider(JSlider.HORIZONTAL, 0, 255, blue);
    blueSL.setPaintTicks(true);
    blueSL.setMinorTickSpacing(0x10);
    blueSL.setMajorTickSpacing(0x20);
    blueSL.setPaintLabels(true);
    blueSL.setLabelTable(labels);
    redTF = new JLabel((new Integer(red)).toString(), JLabel.RIGHT);

    greenTF = new JLabel((new Integer(green)).toString(), JLabel.RIGHT);

    blueTF = new JLabel((new Integer(blue)).toString(), JLabel.RIGHT);

    redCF = new DjtComponent();
    redCF.setPattern(null);
    redCF.setBackground(new Color(color.getRed(), 0, 0));
    greenCF = new DjtComponent();
    greenCF.setBackground(new Color(0, color.getGreen(), 0));
    greenCF.setPattern(null);
    blueCF = new DjtComponent();
    blueCF.setBackground(new Color(0, 0, color.getBlue()));
    blueCF.setPattern(null);
    colorField = new DjtComponent();
    colorField.setBackground(color);
    colorField.setPattern(null);

    redTF.setBorder(DjtSystem.getBorder());
    greenTF.setBorder(DjtSystem.getBorder());
    blueTF.setBorder(DjtSystem.getBorder());
    redL.setBorder(DjtSystem.getBorder());
    greenL.setBorder(DjtSystem.getBorder());
    blueL.setBorder(DjtSystem.getBorder());
    redSL.setBorder(DjtSystem.getBorder());
    greenSL.setBorder(DjtSystem.getBorder());
    blueSL.setBorder(DjtSystem.getBorder());

    add(redL);
    add(greenL);
    add(blueL);
    add(redCF);
    add(greenCF);
    add(blueCF);
    add(redTF);
    add(greenTF);
    add(blueTF);
    add(redSL);
    add(greenSL);
    add(blueSL);
    add(colorField);

    // Registered only after every readout and swatch exists, because stateChanged touches all of
    // them.
    redSL.addChangeListener(this);
    greenSL.addChangeListener(this);
    blueSL.addChangeListener(this);
  }

  /**
   * The Color constructor rejects any component outside 0–255 with an IllegalArgumentException.
   */
  public DjtColorChooser(int red, int green, int blue) {
    this(new Color(red, green, blue));
  }

  public DjtColorChooser() {
    this(Color.lightGray);
  }

  public Color getColor() {
    return colorField.getBackground();
  }

  /**
   * Each slider whose value changes fires stateChanged on its own, so listeners may see
   * intermediate colors: going from (0,0,0) to (10,20,30) reports (10,0,0), then (10,20,0), then
   * (10,20,30).
   */
  public void setColor(Color color) {
    red = color.getRed();
    green = color.getGreen();
    blue = color.getBlue();

    redSL.setValue(red);
    greenSL.setValue(green);
    blueSL.setValue(blue);
  }

  /**
   * Sizes one row from the red parts and assumes the other rows match; height is three times the
   * taller of readout and slider, plus insets and 20 pixels of padding each way.
   */
  public Dimension getPreferredSize() {
    Dimension rl_d = redL.getPreferredSize(), rsl_d = redSL.getPreferredSize(),
               rcf_d = redCF.getPreferredSize(), rt_d = redTF.getPreferredSize(),
               cf_d = colorField.getPreferredSize();
    int width = rl_d.width + rsl_d.width + rcf_d.width +
                rt_d.width + cf_d.width,
        height = Math.max(3 * rt_d.height, 3 * rsl_d.height);

    Insets insets = getInsets();

    if (insets != null) {
      width += insets.left + insets.right;
      height += insets.top + insets.bottom;
    }

    return new Dimension(width + 20, height + 20);
  }

  public Dimension getMinimumSize() {
    return new Dimension(200, 100);
  }

  public void addColorListener(DjtColorListener client) {
    if (clients == null) clients = new Vector(2);
    // A null listener is ignored, but the same listener may be added twice and is then notified
    // twice per change.
    if (client != null) clients.addElement(client);
  }

  public void removeColorListener(DjtColorListener client) {
    // Vector.removeElement removes only the first match, so a listener added twice stays
    // registered once.
    clients.removeElement(client);
  }

  public void removeAllListeners() {
    clients = null;
  }

  /**
   * All three values come from the sliders, so the display is consistent no matter which slider
   * fired the event.
   */
  public void stateChanged(ChangeEvent e) {
    int _red = redSL.getValue(),
        _green = greenSL.getValue(),
        _blue = blueSL.getValue();

    redTF.setText((new Integer(_red)).toString());
    greenTF.setText((new Integer(_green)).toString());
    blueTF.setText((new Integer(_blue)).toString());
    redCF.setPattern(null);
    redCF.setBackground(new Color(_red, 0, 0));
    greenCF.setPattern(null);
    greenCF.setBackground(new Color(0, _green, 0));
    blueCF.setPattern(null);
    blueCF.setBackground(new Color(0, 0, _blue));
    colorField.setPattern(null);
    colorField.setBackground(new Color(_red, _green, _blue));
    redCF.repaint();
    greenCF.repaint();
    blueCF.repaint();
    colorField.repaint();

    if (clients != null) {
      // The list is copied first, so a listener added or removed during a callback does not change
      // this round.
      Vector snapshot = (Vector)clients.clone();
      int size = snapshot.size();

      // Each listener receives its own Color instance.
      for (int i = 0; i < size; i++) {
        ((DjtColorListener)snapshot.elementAt(i)).colorChanged(
          new Color(_red, _green, _blue));
      }
    }
  }

  public void setPaintLabels(boolean b) {
    redSL.setPaintLabels(b);
    greenSL.setPaintLabels(b);
    blueSL.setPaintLabels(b);
    redSL.repaint();
    greenSL.repaint();
    blueSL.repaint();
  }

  public void setPaintTicks(boolean b) {
    redSL.setPaintTicks(b);
    greenSL.setPaintTicks(b);
    blueSL.setPaintTicks(b);
    redSL.repaint();
    greenSL.repaint();
    blueSL.repaint();
  }

  /**
   * Changes made through a returned slider still reach stateChanged, since the chooser stays
   * registered on it.
   */
  public JSlider getRedSlider() {
    return redSL;
  }

  public JSlider getGreenSlider() {
    return greenSL;
  }

  public JSlider getBlueSlider() {
    return blueSL;
  }

  /**
   * No per-name or per-component state is kept; placement comes only from the fields in
   * layoutContainer.
   */
  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {}

  /**
   * The container argument is ignored, so this layout is only meaningful for the chooser itself.
   */
  public Dimension preferredLayoutSize(Container container) {
    return getPreferredSize();
  }

  public Dimension minimumLayoutSize(Container container) {
    return getMinimumSize();
  }

  // Columns of three rows: labels, sliders (50%), values (20%), swatches (10%);
  // the combined color field takes the remaining width.
  public void layoutContainer(Container container) {
    int startx = 0,
        starty = 0,
        w, h;
    w = greenL.getPreferredSize().width + 10;
    // Integer division leaves a remainder, which the blue row absorbs: a height of 100 gives rows
    // at 0, 33 and 66, with blue 34 high.
    h = getSize().height / 3;
    redL.setBounds(startx, starty, w, h);
    starty += h;
    greenL.setBounds(startx, starty, w, h);
    starty += h;

    // For any positive height, 2 × (height / 3) is below the height, so the else branch is reached
    // only at zero height.
    if (starty < getSize().height) {
      blueL.setBounds(startx, starty, w, getSize().height - starty);
    }
    else {
      blueL.setBounds(startx, starty, w, h);
    }

    startx = w;
    // The slider, readout and swatch percentages are taken from the width left after the label
    // column.
    w = getSize().width - startx;
    starty = 0;
    redSL.setBounds(startx, starty, (int)(w * 0.5), h);
    starty += h;
    greenSL.setBounds(startx, starty, (int)(w * 0.5), h);
    starty += h;

    if (starty < getSize().height) {
      blueSL.setBounds(startx, starty, (int)(w * 0.5),
                       getSize().height - starty);
    }
    else {
      blueSL.setBounds(startx, starty, (int)(w * 0.5), h);
    }

    startx += (int)(w * 0.5);
    starty = 0;
    redTF.setBounds(startx, starty, (int)(w * 0.2), h);
    starty += h;
    greenTF.setBounds(startx, starty, (int)(w * 0.2), h);
    starty += h;

    if (starty < getSize().height) {
      blueTF.setBounds(startx, starty, (int)(w * 0.2), getSize().height - starty);
    }
    else {
      blueTF.setBounds(startx, starty, (int)(w * 0.2), h);
    }

    startx += (int)(w * 0.2);
    starty = 0;
    redCF.setBounds(startx, starty, (int)(w * 0.1), h);
    starty += h;
    greenCF.setBounds(startx, starty, (int)(w * 0.1), h);
    starty += h;

    if (starty < getSize().height) {
      blueCF.setBounds(startx, starty, (int)(w * 0.1), getSize().height - starty);
    }
    else {
      blueCF.setBounds(startx, starty, (int)(w * 0.1), h);
    }

    startx += (int)(w * 0.1);
    // The combined field takes whatever rounding leaves: width 300 with a 20-wide label column
    // gives w = 280, so sliders 140, readouts 56, swatches 28, and the field 56.
    w = getSize().width - startx;
    colorField.setBounds(startx, 0, w, getSize().height);
  }

  /**
   * Demo entry point that shows a default light-gray chooser in a 300×200 frame.
   */
  public static void main(String args[]) {
    DjtFrame frame = new DjtFrame("DjtColorChooser.class");
    frame.setSize(300, 200);
    frame.getContentPane().add(new DjtColorChooser());
    frame.setSystemExit(true);
    frame.show();
  }
}
