/*
 * Lays out the children of one container along a single axis, like BoxLayout, but hands out extra
 * or missing space according to priorities set per child. Each child is registered with a
 * FlexBoxLayoutConstraint. checkRequests caches minimum, preferred and maximum sizes for both
 * axes, and invalidateLayout clears that cache. layoutContainer resolves the axis against the
 * component orientation and places children along the main axis with calculateTiledPositions. That
 * uses expandedTile when the space is at least the summed preferred size, and compressedTile
 * otherwise. Across the main axis, children are aligned with SizeRequirements. An instance belongs
 * to the container given to its constructor, and checkContainer rejects any other.
 */
package com.ti.eps.awt.layout;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SizeRequirements;

public class FlexBoxLayout implements LayoutManager2, java.io.Serializable
{
// /////////////////////////////////////////////////////////////
// Members
// /////////////////////////////////////////////////////////////
    
    public static final int X_AXIS = 0,     // javax.swing.BoxLayout value
                            Y_AXIS = 1,     // javax.swing.BoxLayout value
                            LINE_AXIS = 2,  // javax.swing.BoxLayout value
                            PAGE_AXIS = 3;  // javax.swing.BoxLayout value
    
    /**
     * Component to FlexBoxLayoutConstraint; written by addLayoutComponent, read by checkRequests,
     * and the tiling steps read each child's priorities from it.
     */
    protected Map m_constraints = new HashMap();

    /**
     * One of the four axis constants; LINE_AXIS and PAGE_AXIS are turned into X_AXIS or Y_AXIS on
     * each request by resolveAxis.
     */
    private int axis;
    private java.awt.Container target;
    /**
     * Set only by the package-private constructor; when non-null, layoutContainer prints each
     * child and its cached requirements.
     */
    private transient java.io.PrintStream dbg;
    private transient SizeRequirements xTotal, yTotal;
    /**
     * Per-child caches indexed like the container's components; null means stale, and
     * checkRequests rebuilds them. Being transient, they are also null after deserialization,
     * which triggers the same rebuild.
     */
    private transient FlexBoxLayoutSizeRequirements [] xChildren, yChildren;

    
 // /////////////////////////////////////////////////////////////
 // Construction
 // /////////////////////////////////////////////////////////////
 
    FlexBoxLayout(Container target, int axis, java.io.PrintStream out)
    {
        this(target, axis);
        this.dbg = out;
    }

    public FlexBoxLayout(Container target, int axis)
    {
        // Only the four axis constants are accepted; any other value throws AWTError.
        if ((axis != X_AXIS) && (axis != Y_AXIS) && (axis != LINE_AXIS) && (axis != PAGE_AXIS)) 
        {
            throw new java.awt.AWTError ("Invalid axis");
        }
        this.axis = axis;
        this.target = target;
    }   
    
// /////////////////////////////////////////////////////////////
// Implementation
// /////////////////////////////////////////////////////////////

    public void addLayoutComponent(Component comp, Object constraints) 
    {
        synchronized (comp.getTreeLock())
        {
            // Null and every other constraint type fail this test, so each child added this way
            // carries expand and collapse priorities.
            if(constraints instanceof FlexBoxLayoutConstraint == false)
            {
                throw new IllegalArgumentException(
                    "cannot add to layout: constraint must be a FlexBoxLayoutConstraint");
            }
            m_constraints.put(comp, constraints);
        }    
    }
    
    /**
     * A name-based add records no constraint, so such a child has no entry in m_constraints.
     */
    public void addLayoutComponent(String name, Component comp) 
    {
    }

    
    /**
     * Fills offsets and spans along the main axis. The sums are taken in long so that children
     * reporting Integer.MAX_VALUE maxima cannot overflow. For example, two children preferring 100
     * each get expandedTile for 200 or more pixels and compressedTile for 150. With forward false,
     * the first child is placed at the far end.
     */
    public static void calculateTiledPositions(int allocated, SizeRequirements total,
                                               FlexBoxLayoutSizeRequirements [] children, int[] offsets, 
                                               int[] spans, boolean forward) 
    {

        long min = 0;
        long pref = 0;
        long max = 0;
        for (int i = 0; i < children.length; i++) 
        {
            min += children[i].minimum;
            pref += children[i].preferred;
            max += children[i].maximum;
        }

        if (allocated >= pref ) 
        {
            expandedTile(allocated, min, pref, max, children, offsets, spans, forward);
        } 
        else 
        {
            compressedTile(allocated, min, pref, max, children, offsets, spans, forward);
        }
    }

    /**
     * Always forward; the vertical tiling in layoutContainer uses this form.
     */
    public static void calculateTiledPositions(int allocated, SizeRequirements total,
                                               FlexBoxLayoutSizeRequirements [] children,
                                               int[] offsets, int[] spans) 
    {
        calculateTiledPositions(allocated, total, children, offsets, spans, true);
    }
    
    
    /**
     * Only the container passed to the constructor may use this layout; any other gets an
     * AWTError.
     */
    void checkContainer(Container target) {
        if (this.target != target) 
        {
            throw new java.awt.AWTError("FlexBoxLayout can't be shared");
        }
    }

    void checkRequests() 
    {
        // Only rebuilds when invalidateLayout, or deserialization, has cleared the arrays.
        if ((xChildren == null) || (yChildren == null)) 
        {
            // The requests have been invalidated... recalculate
            // the request information.
            int n = target.getComponentCount();
            xChildren = new FlexBoxLayoutSizeRequirements[n];
            yChildren = new FlexBoxLayoutSizeRequirements[n];
            for (int i = 0; i < n; i++)
            {
                Component c = target.getComponent(i);
                // Hidden children get zero sizes, so they take no space, but they keep their
                // alignment and constraint for the tiling steps.
                if (!c.isVisible())
                {
                    xChildren[i] = 
                         new FlexBoxLayoutSizeRequirements(0, 0, 0, c.getAlignmentX(), (FlexBoxLayoutConstraint)m_constraints.get(c));
                    yChildren[i] = new 
                         FlexBoxLayoutSizeRequirements(0, 0, 0, c.getAlignmentY(), (FlexBoxLayoutConstraint)m_constraints.get(c));
                } 
                else 
                {
                    Dimension min = c.getMinimumSize();
                    Dimension typ = c.getPreferredSize();
                    Dimension max = c.getMaximumSize();
                    xChildren[i] = 
                         new FlexBoxLayoutSizeRequirements(min.width, typ.width, max.width, c.getAlignmentX(), (FlexBoxLayoutConstraint)m_constraints.get(c));
                    yChildren[i] = 
                         new FlexBoxLayoutSizeRequirements(min.height, typ.height, max.height, c.getAlignmentY(), (FlexBoxLayoutConstraint)m_constraints.get(c));
                }
            }

            // Along the main axis the total is the sum of the children (tiled); across it, the
            // total is the widest child after alignment (aligned).
            int absoluteAxis = resolveAxis(axis, target.getComponentOrientation());
            if (absoluteAxis == X_AXIS) 
            {
                xTotal = SizeRequirements.getTiledSizeRequirements(xChildren);
                yTotal = SizeRequirements.getAlignedSizeRequirements(yChildren);
            } 
            else 
            {
                xTotal = SizeRequirements.getAlignedSizeRequirements(xChildren);
                yTotal = SizeRequirements.getTiledSizeRequirements(yChildren);
            }
        }
    }    
    
    /**
     * Shrinks only the children whose collapse priority equals compressPriority, in proportion to
     * each one's play (preferred minus minimum). Example: two such children, each preferred 100
     * and minimum 50, with totalPlay 50, give a ratio of 50/100 = 0.5, so each loses 25 and spans
     * 75. Other children keep their current spans, but all offsets are recomputed.
     */
    private static void compressedTile(int allocated, long min, long pref, long max,
                                       FlexBoxLayoutSizeRequirements[] request, int[] offsets, 
                                       int[] spans, boolean forward, int compressPriority, float totalPlay) 
    {
        // Collect the requests whose collapse priority matches the given one
        List distributeList = new ArrayList();      
                
        float totalDLPlay = 0;
        for (int i = 0; i < request.length; i++) 
        {
            FlexBoxLayoutSizeRequirements fbRequest = request[i];
            FlexBoxLayoutConstraint constraint = fbRequest.m_constraints;
            if(constraint.m_collapseType == compressPriority) 
            {
                distributeList.add(fbRequest);
                totalDLPlay += (fbRequest.preferred - fbRequest.minimum);
            }
        }
        
        // No child has this priority, so spans and offsets stay as they are.
        if(distributeList.size() == 0)
            return;
        
        // If every matching child has preferred equal to minimum, totalDLPlay is 0 and the float
        // ratio is infinite; the clamp below makes it 1, and each removal is 0.
        float removeRatio = totalPlay / totalDLPlay;
        // Capping at 1 keeps every child at or above its minimum, even when more space must be
        // removed than these children can give up.
        removeRatio = removeRatio > 1 ? 1 : removeRatio;
        
        if (forward) 
        {
            double totalOffset = 0;
            for (int i = 0; i < spans.length; i++) 
            {
                // Offsets are the running sum of the spans placed so far, starting at 0.
                offsets[i] = (int) totalOffset;
                SizeRequirements req = request[i];
                if(distributeList.contains(req)) 
                {
                    int removeSize = (int) (removeRatio * (req.preferred - req.minimum));
                    spans[i] = (int) Math.min( ((long)req.preferred - removeSize), Integer.MAX_VALUE);
                }
                // Clamped so the running offset cannot pass Integer.MAX_VALUE.
                totalOffset = (int) Math.min((long)(totalOffset + spans[i]), Integer.MAX_VALUE);
            }

        } 
        else 
        {
            // Backward placement starts at the far end: each child's offset is the remaining
            // extent minus its span, so the first child ends at allocated. The remaining extent
            // never drops below 0.
            double totalOffset = allocated;      
            for (int i = 0; i < spans.length; i++) 
            {
                SizeRequirements req = request[i];
                if(distributeList.contains(req)) 
                {
                    int removeSize = (int) (removeRatio * (req.preferred - req.minimum));
                    spans[i] = (int) Math.min( ((long)req.preferred - removeSize), Integer.MAX_VALUE);
                }
                offsets[i] = (int) (totalOffset - spans[i]);
                totalOffset = (int)Math.max((long)totalOffset - spans[i], 0L);
            }
        }
    }
    
    /**
     * Starts from preferred spans, then shrinks in up to two passes: PRIORITY_COLLAPSE_HIGH
     * children first, and PRIORITY_COLLAPSE_LOW children only if space is still short. Example:
     * allocated 120, a HIGH child with preferred 100 and minimum 50, and a LOW child with
     * preferred 100 and minimum 20. Play is 80, and the HIGH ratio of 80/50 clamps to 1, so that
     * child spans 50. The total is now 150, so play is 30, and the LOW ratio is 30/80 = 0.375. The
     * LOW child loses 30 and spans 70, which totals 120.
     */
    private static void compressedTile(int allocated, long min, long pref, long max,
                                       FlexBoxLayoutSizeRequirements[] request, int[] offsets, int[] spans, boolean forward) 
    {
        
        // Preferred spans laid end to end; these stand unchanged if no shrinking is needed.
        initializeOffsets(request, offsets, spans);
        
        long totalReqSize = pref;
        float totalPlay = totalReqSize - allocated;
        // Less than one pixel over means the preferred layout already fits.
        if(totalPlay < 1)
        {
            return;
        }
        
        // get all request with PRIORITY_COLLAPSE_HIGH
        compressedTile(allocated, min, pref, max, request, offsets, spans, forward, 
                       FlexBoxLayoutConstraint.PRIORITY_COLLAPSE_HIGH, totalPlay);
        
        // Recomputed from the actual spans, because the first pass may have stopped children at
        // their minimum and removed less than needed.
        totalReqSize = 0;
        for(int i = 0; i < spans.length; i++)
        {
            totalReqSize += spans[i];
        }
        totalPlay = totalReqSize - allocated;
        if(totalPlay < 1)
        {
            return;
        }
        
        // If still need to contract a view further, then 
        // get all request with PRIORITY_COLLAPSE_LOW
        compressedTile(allocated, min, pref, max, request, offsets, spans, forward, 
                       FlexBoxLayoutConstraint.PRIORITY_COLLAPSE_LOW, totalPlay);
    }

    /**
     * Adds addSizePerItem to each listed child's preferred size and recomputes all offsets.
     * Unlisted children keep the preferred spans from initializeOffsets.
     */
    private static void expandedTile(int allocated, long min, long pref, long max,
                                     FlexBoxLayoutSizeRequirements[] request, int[] offsets, 
                                     int[] spans, boolean forward, List distributeList, float addSizePerItem) 
    {
        if (forward) 
        {
            double totalOffset = 0;      
            for (int i = 0; i < spans.length; i++) 
            {
                offsets[i] = (int) totalOffset;
                SizeRequirements req = request[i];
                if(distributeList.contains(req)) 
                {
                    // The long cast drops the fraction: 100 extra pixels over 3 children gives 33
                    // each, leaving 1 pixel unused at the end.
                    spans[i] = (int) Math.min(((long) req.preferred + (long)addSizePerItem), Integer.MAX_VALUE);
                }
                totalOffset = (int) Math.min((long)(totalOffset + spans[i]), Integer.MAX_VALUE);
            }

        } 
        else 
        {
            // Same backward placement as in compressedTile: the first child is anchored at
            // allocated, and the others stack toward 0.
            double totalOffset = allocated;      
            for (int i = 0; i < spans.length; i++) 
            {
                SizeRequirements req = request[i];
                if(distributeList.contains(req)) 
                {
                    spans[i] = (int) Math.min(((long) req.preferred + (long)addSizePerItem), Integer.MAX_VALUE);
                }
                offsets[i] = (int) (totalOffset - spans[i]);
                totalOffset = (int)Math.max((long)totalOffset - spans[i], 0L);
            }
        }
    }
    
    /**
     * Splits all space beyond the summed preferred size evenly among PRIORITY_EXPAND_HIGH
     * children. PRIORITY_EXPAND_LOW children stay at their preferred size. Example: allocated 300,
     * preferred total 200, and two HIGH children give 100 / 2 = 50 added to each.
     */
    private static void expandedTile(int allocated, long min, long pref, long max,
                                     FlexBoxLayoutSizeRequirements[] request, int[] offsets,
                                     int[] spans, boolean forward) 
    {
        
        initializeOffsets(request, offsets, spans);
        
        // Collect the requests with PRIORITY_EXPAND_HIGH
        List distributeList = new ArrayList();      
                
        for (int i = 0; i < request.length; i++) 
        {
            FlexBoxLayoutSizeRequirements fbRequest = request[i];
            FlexBoxLayoutConstraint constraint = fbRequest.m_constraints;
            if(constraint.m_expandType == FlexBoxLayoutConstraint.PRIORITY_EXPAND_HIGH) 
            {
                distributeList.add(fbRequest);
            }
        }
        
        float totalPlay = allocated - pref;
        // Less than one spare pixel, or no HIGH children, leaves the preferred spans, and any
        // surplus stays empty.
        if(totalPlay < 1)
        {
            return;
        }
        
        if(distributeList.size() == 0)
            return;
        
        float addSizePerItem = (float)totalPlay / distributeList.size();
        expandedTile(allocated, min, pref, max, request, offsets, spans, forward, distributeList, addSizePerItem);
    }

    
 /**
 * Returns the alignment along the x axis.  This specifies how
 * the component would like to be aligned relative to other
 * components.  The value should be a number between 0 and 1
 * where 0 represents alignment along the origin, 1 is aligned
 * the furthest away from the origin, 0.5 is centered, etc.
 */
    public synchronized float getLayoutAlignmentX(Container target) 
    {
        // Both alignment getters run checkRequests first, because the totals are null after
        // invalidateLayout.
        checkContainer(target);
        checkRequests();
        return xTotal.alignment;
    }
    
/**
 * Returns the alignment along the y axis.  This specifies how
 * the component would like to be aligned relative to other
 * components.  The value should be a number between 0 and 1
 * where 0 represents alignment along the origin, 1 is aligned
 * the furthest away from the origin, 0.5 is centered, etc.
 */
    public synchronized float getLayoutAlignmentY(Container target) 
    {
        checkContainer(target);
        checkRequests();
        return yTotal.alignment;
    }

    /**
     * Sets every span to its preferred size and lays the children end to end from 0, in forward
     * order whatever the direction.
     */
    private static void initializeOffsets(FlexBoxLayoutSizeRequirements [] request, int[] offsets, int[] spans)
    {
        int offset = 0;
        for (int i = 0; i < request.length; i++) 
        {
            offsets[i] = offset;
            int span = (int) Math.min(request[i].preferred, Integer.MAX_VALUE);
            spans[i] = span;
            offset += span;
        }        
    }


/**
 * Invalidates the layout, indicating that the 
 * checkRequests method should recalculate all of the components.
 * The checkRequests is called at the last possible moment,
 * at the latest when a layout method is called.
 */
    public synchronized void invalidateLayout(Container target) 
    {
        // Only the cached sizes are dropped; the constraints in m_constraints survive, and the
        // next size or layout call rebuilds the caches.
        checkContainer(target);
        xChildren = null;
        yChildren = null;
        xTotal = null;
        yTotal = null;
    }


  /**
   * Called by the AWT when the specified container needs to
   * be laid out.
   *
   * @param		target the specified component being laid out
   * @exception AWTError if the target isn't the container specified to the 
   *                      FlexBoxLayout constructor
   */
    public void layoutContainer(Container target) 
    {
        checkContainer(target);
        int nChildren = target.getComponentCount();
        int[] xOffsets = new int[nChildren];
        int[] xSpans = new int[nChildren];
        int[] yOffsets = new int[nChildren];
        int[] ySpans = new int[nChildren];

        Dimension alloc = target.getSize();
        Insets in = target.getInsets();
        // Children are placed inside the insets; they are added back to the offsets when bounds
        // are set.
        alloc.width -= in.left + in.right;
        alloc.height -= in.top + in.bottom;

      // determine the child placements
        ComponentOrientation o = target.getComponentOrientation();
        int absoluteAxis = resolveAxis(axis, o);
        // Explicit X_AXIS or Y_AXIS always tiles forward. LINE_AXIS and PAGE_AXIS follow the
        // orientation, so LINE_AXIS in a right-to-left container places the first child at the
        // right edge.
        boolean ltr = (absoluteAxis == axis) ? true : o.isLeftToRight();
        
        // Uses the same lock as invalidateLayout and the size methods, so the caches cannot be
        // cleared while positions are computed from them.
        synchronized (this) 
        {
            checkRequests();
            if (absoluteAxis == X_AXIS) 
            {
                calculateTiledPositions(alloc.width, xTotal, xChildren, xOffsets, xSpans, ltr);
                SizeRequirements.calculateAlignedPositions(alloc.height, yTotal, yChildren, yOffsets, ySpans);
            } 
            else 
            {
                SizeRequirements.calculateAlignedPositions(alloc.width, xTotal, xChildren, xOffsets, xSpans, ltr);
                calculateTiledPositions(alloc.height, yTotal, yChildren, yOffsets, ySpans);
            }            
        }
        
        for (int i = 0; i < nChildren; i++) 
        {
            Component c = target.getComponent(i);
            // The insets are added in long and clamped, so large offsets cannot wrap to negative
            // coordinates.
            c.setBounds( (int) Math.min((long) in.left + xOffsets[i], Integer.MAX_VALUE), 
                         (int) Math.min((long) in.top + yOffsets[i], Integer.MAX_VALUE),
                         xSpans[i], 
                         ySpans[i]);
        }
        
        // Printed after placement, so the output reflects the requirements used for this layout.
        if(dbg != null) 
        {
            for(int i =0; i < nChildren; i++)
            {
                Component c = target.getComponent(i);
                dbg.println(c.toString());
                dbg.println("X: " + xChildren[i]);
                dbg.println("Y: " + yChildren[i]);
            }
        }
    }


/**
 * Returns the maximum dimensions for this layout, given the
 * components in the specified target container, in the x- and
 * y-axes.
 */
    public Dimension maximumLayoutSize(Container target) 
    {
        Dimension size;
        synchronized (this) 
        {
            checkContainer(target);
            checkRequests();
            // The maximum, minimum and preferred sizes each add the insets to the cached totals,
            // clamping at Integer.MAX_VALUE.
            size = new Dimension(xTotal.maximum, yTotal.maximum);
        }
        
        Insets insets = target.getInsets();
        size.width = (int) Math.min((long) size.width + insets.left + insets.right, Integer.MAX_VALUE);
        size.height = (int)  Math.min((long) size.height + insets.top + insets.bottom, Integer.MAX_VALUE);
        return size;
    }


/**
 * Returns the minimum dimensions needed to lay out the components
 * contained in the specified target container.
 * @see #preferredLayoutSize
 */
    public Dimension minimumLayoutSize(Container target) 
    {
        Dimension size;
        synchronized (this) 
        {
            checkContainer(target);
            checkRequests();
            size = new Dimension(xTotal.minimum, yTotal.minimum);
        }
        Insets insets = target.getInsets();
        size.width = (int) Math.min((long) size.width + insets.left + insets.right, Integer.MAX_VALUE);
        size.height = (int)  Math.min((long) size.height + insets.top + insets.bottom, Integer.MAX_VALUE);
        
        return size;
    }


/**
 * Returns the preferred dimensions for this layout given the components
 * in the specified target container.
 * @see #minimumLayoutSize
 */
    public Dimension preferredLayoutSize(Container target) 
    {
        Dimension size;
        synchronized (this) 
        {
            checkContainer(target);
            checkRequests();
            size = new Dimension(xTotal.preferred, yTotal.preferred);
        }
        
        Insets insets = target.getInsets();
        size.width = (int) Math.min((long)size.width + insets.left + insets.right, Integer.MAX_VALUE);
        size.height = (int)  Math.min((long)size.height + insets.top + insets.bottom, Integer.MAX_VALUE);

        return size;
    }

/**
 * Removes the specified component from our knowledge.
 *
 * @param comp the component to be removed
 */
    public void removeLayoutComponent(Component comp) 
    {
        // Drops only the constraint entry; the cached per-child arrays are left for
        // invalidateLayout to clear.
        m_constraints.remove(comp);
    }    
    
    /**
     * LINE_AXIS follows the direction of text lines: X_AXIS for a horizontal orientation,
     * otherwise Y_AXIS. PAGE_AXIS takes the other axis, and X_AXIS or Y_AXIS pass through
     * unchanged.
     */
    private int resolveAxis(int axis, ComponentOrientation o) 
    {
        int absoluteAxis;
        if (axis == LINE_AXIS) 
        {
            absoluteAxis = (o.isHorizontal()) ? X_AXIS : Y_AXIS;
        } 
        else if (axis == PAGE_AXIS) 
        {
	        absoluteAxis = (o.isHorizontal()) ? Y_AXIS : X_AXIS;
        } 
        else 
        {
	        absoluteAxis = axis;
        }
        return absoluteAxis;
    }   
}
