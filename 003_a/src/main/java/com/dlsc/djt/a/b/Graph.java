package com.dlsc.djt.a.b;

import java.awt.Color;
import java.util.Calendar;
import java.util.Vector;

/**
 *
 * Default implementation of DjtIGraph.
 *
 */
public class Graph implements a {

    /** the static graph-counter */
    private static int graphCount = 0;
    /** the graph's name */
    private String name = "Graph-";
    /** the graph type*/
    private int type = 1;
    /** the graph's line type*/
    private int lineType = 0;
    /** the graph's main color */
    private Color color = Color.black;
    /** the graph's secondary color */
    private Color secondaryColor = new Color(90, 150, 250);
    /** the graph's minimum value */
    private double minValue = Double.MAX_VALUE;
    /** the graph's maximum value */
    private double maxValue = Double.MIN_VALUE;
    /** the graph's data, i.e. a Vecor of GraphPoints */
    private Vector values = new Vector();

    /**
     *
     * Constructor.
     *
     */
    public Graph(String name, int type, int lineType, Color color, Color secondaryColor, double maxValue, double minValue, Vector values){
        // A null name gets "Graph-" plus the current counter, but this constructor never
        // increments graphCount; only the shorter constructors do.
        if(name!=null)
            this.name = name;
        else
            this.name += graphCount;

        // Stored as given: unlike setType and setLineType, no range check applies here.
        this.type = type;
        this.lineType = lineType;

        // Null colors keep the defaults, black and RGB 90,150,250; the setters, by contrast, store
        // null.
        if(color!=null)
            this.color = color;
        if(secondaryColor!=null)
            this.secondaryColor = secondaryColor;

        // The parameters arrive as maxValue then minValue, the reverse of these assignments.
        this.minValue = minValue;
        this.maxValue = maxValue;

        // A null Vector keeps the empty one from the field initializer.
        if(values!=null)
            this.setValues(values);
    }

    /**
     * 
     * Constructor, creates the graph with default values.
     * 
     */
    public Graph(){
        // The name is built before the increment, so the first such graph is "Graph-0" and leaves
        // the counter at 1.
        this("Graph-"+graphCount, 1, 0, null, null, Double.MIN_VALUE, Double.MAX_VALUE, null);
        graphCount++;
    }

    /**
     * 
     * Constructor, creates the graph with default values.
     *@param values A Vector containing the GraphPoints.
     * 
     */
    public Graph(Vector values){
        // Same defaults as the no-argument constructor; the caller's Vector is kept, not copied.
        this("Graph-"+graphCount, 1, 0, null, null, Double.MIN_VALUE, Double.MAX_VALUE, values);
        graphCount++;
    }

    /**
     * 
     * Constructor, creates the graph with default values.
     *@param name The graph's name.
     * 
     */
    public Graph(String name){
        // Increments even when a name is given, so default names skip numbers: Graph(),
        // Graph("x"), Graph() yield "Graph-0", "x", "Graph-2".
        this(name, 1, 0, null, null, Double.MIN_VALUE, Double.MAX_VALUE, null);
        graphCount++;
    }

    /**
     *
     * Sets the name, null is allowed
     *
     *@param name The graph's name.
     *
     */
    public void setName(String name){
        this.name = name;
    }

    /**
     *
     * Sets the graph type.
     *
     *@param type The graph's type.
     *
     */
    public void setType(int type){
        // Only 0 to 4 are accepted; anything else throws and leaves the current type unchanged.
        if(type!=0 && type!=1 && type!=2 && type!=3 && type!=4){
            throw new IllegalArgumentException("DjtGraphAdapter:setGraphType():unknown type:"+type);
        }else{
            this.type = type;
        }
    }

    /**
     * 
     * Sets the line type.
     * 
     *@param lineType The graph's line type.
     * 
     */
    public void setLineType(int lineType){
        // Only 0 and 1 are accepted; other values throw and keep the current line type.
        if(lineType!=0 && lineType!=1){
            throw new IllegalArgumentException("DjtGraphAdapter:setGraphType():unknown type:"+lineType+"\n\tUse DjtGraph.LINE_TYPE_SOLID/DASHED instead!");
        }else{
            this.lineType = lineType;
        }
    }

    /**
     *
     * Sets the graph's main color, null is allowed.
     *
     *@param color The main color.
     *
     */
    public void setColor(Color color){
        this.color = color;
    }

    /**
     *
     * Sets the graph's secondary color, null is allowed.
     *
     *@param secondaryColor The secondary color.
     *
     */
    public void setSecondaryColor(Color secondaryColor){
        this.secondaryColor = secondaryColor;
    }

    /**
     *
     * Sets the graph's minimum value.
     *
     *@param minValue The minimum value for min/max based graphs.
     *
     */
    public void setMinValue(double minValue){
        this.minValue = minValue;
    }

    /**
     *
     * Sets the graph's maximum value.
     *
     *@param maxValue The maximum value for min/max based graphs.
     *
     */
    public void setMaxValue(double maxValue){
        this.maxValue = maxValue;
    }

    /**
     *
     * Sets the values, null is allowed
     *
     *@param values A Vector containing the GraphPoints.
     *
     */
    public void setValues(Vector values){
        // Keeps the caller's Vector, so later changes to it show in a_6() and a(long, ...); null
        // is stored as is.
        this.values = values;
    }

    /**
     *
     * Getter for the value: name.
     *
     *@return The value: name.
     *
     */
    @Override
    public String a(){
        return name;
    }

    /**
     *
     * Getter for the value: type.
     *
     *@return The value: type.
     *
     */
    @Override
    public int a_3(){
        return type;
    }

    /**
     *
     * Getter for the value: lineType.
     *
     *@return The value: lineType.
     *
     */
    @Override
    public int b(){
        return lineType;
    }

    /**
     *
     * Getter for the value: color.
     *
     *@return The value: color.
     *
     */
    @Override
    public Color a_4(){
        return color;
    }

    /**
     *
     * Getter for the value: secondaryColor.
     *
     *@return The value: secondaryColor.
     *
     */
    @Override
    public Color b_3(){
        return secondaryColor;
    }

    /**
     *
     * Getter for the value: minValue.
     *
     *@return The value: minValue.
     *
     */
    @Override
    public double a_5(){
        return minValue;
    }

    /**
     *
     * Getter for the value: maxValue.
     *
     *@return The value: maxValue.
     *
     */
    @Override
    public double b_4(){
        return maxValue;
    }

    /**
     *
     * Getter for the value: values.
     *
     *@return The value: values.
     *
     */
    @Override
    public Vector a_6(){
        return values;
    }

    /**
     *
     * Getter for the value: datapoints within the interval between from and to.
     * The default implementation simply returns all values.
     *
     *@return Datapoints within the interval
     *
     */
    @Override
    public Vector a(long from, long to, Calendar fromCal, Calendar toCal){
        // The range and calendars are ignored; the full Vector, or null after setValues(null),
        // comes back.
        return values;
    }

}/* DjtGraph */
