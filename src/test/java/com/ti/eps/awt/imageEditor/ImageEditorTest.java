/*
 * Drives ImageEditor and its ImageEditorDocument on the Swing event thread through withEditor,
 * which builds a fresh editor with every tool around a blank 96x64 picture and hooks the undo
 * manager to the document before each body runs. The bodies change the document directly or
 * through the editor's views, actions and package-visible fields, then check both the document and
 * the editor widgets that follow it. Limits on hot spots and paths are probed by filling up to the
 * Annotations constants and checking the exception the next add throws.
 */
package com.ti.eps.awt.imageEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.function.Executable;

/** The image editor's document as the editor (with every tool, on a TI-83 Plus) drives it. */
@Timeout(30)
class ImageEditorTest
{
    ImageEditor editor;
    ImageEditorDocument doc;
    /**
     * One manager per test instance; it sees only the edits made after withEditor registers it.
     */
    UndoManager undo = new UndoManager();

    /** Opens an editor on a blank TI-83 Plus sized picture, then runs the body, all on the event thread. */
    void withEditor(Executable body) throws Throwable
    {
        // An array lets the event-thread lambda hand any Throwable, assertion errors included,
        // back to the test thread unwrapped.
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                editor = new ImageEditor(new DeviceSettings[] { TI83PlusDevice.getSharedInstance() },
                    ImageEditorExample.ALL_TOOLS, null, null);
                doc = editor.getDocument();
                // The picture is set before the listener is added, so loading it is not among the
                // edits the undo tests unwind.
                editor.setImage("picture", new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB));
                doc.addUndoableEditListener(undo);
                body.execute();
            }
            catch (Throwable t)
            {
                failure[0] = t;
            }
        });
        // Rethrows on the test thread so a failure inside the body fails the test as itself.
        if (failure[0] != null)
            throw failure[0];
    }

    /**
     * A plain point hot spot; unlike CorrectHotSpotAnnotation it is not held to the single-correct
     * limit, as the first and second tests show.
     */
    static HotSpotAnnotation point(int x, int y)
    {
        return new PointHotSpotAnnotation(new Point(x, y));
    }

    /**
     * Drains an iterator into a list so path orders can be compared with assertEquals.
     */
    static List list(Iterator it)
    {
        List l = new ArrayList();
        while (it.hasNext())
            l.add(it.next());
        return l;
    }

    @Test
    void aClickWithTheSelectedToolAddsItsHotSpotAtThePictureCoordinates() throws Throwable
    {
        withEditor(() -> {
            // Index 0 is the only device view, the TI-83 Plus one given to the constructor.
            DeviceImageView view = (DeviceImageView) ((DeviceView) editor.m_deviceViews.get(0)).getDeviceImageView();
            // With that zoom the click at view point (40, 20) lands on picture point (20, 10), as
            // asserted below.
            view.updateImage(true); // the TI-83 Plus view shows the picture zoomed twice
            // A single MOUSE_CLICKED with click count 1 and no popup trigger, dispatched straight
            // to the view.
            Runnable click = () -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 40, 20, 1, false));

            click.run(); // the first tool, correct hot spot, is selected
            click.run(); // a second correct one is refused
            assertEquals(1, doc.getHotSpots().size());
            // The one hot spot is the correct kind, placed at the click mapped into picture
            // coordinates.
            HotSpotAnnotation hsa = (HotSpotAnnotation) doc.getHotSpots().iterator().next();
            assertTrue(hsa instanceof CorrectHotSpotAnnotation);
            assertEquals(new Point(20, 10), hsa.getTargetPoint());

            // After switching to the point tool the same click adds a second hot spot, since point
            // hot spots are not limited to one.
            editor.useTool(ImageEditorTools.POINT_TOOL, 0, null);
            click.run();
            assertEquals(2, doc.getHotSpots().size());
        });
    }

    @Test
    void hotSpotsPastTheMaximumRaise() throws Throwable
    {
        withEditor(() -> {
            // With multi-correct off, a second correct hot spot is refused with
            // MaxCorrectHotSpotsExceededException.
            doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(1, 1)));
            assertThrows(MaxCorrectHotSpotsExceededException.class,
                () -> doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(2, 2))));

            // Turning multi-correct on in the document also ticks the editor's check box, showing
            // the editor listens to the document.
            doc.setMultiCorrectResponse(true);
            assertTrue(editor.m_multiCorrectBox.isSelected());
            doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(2, 2)));
            // Turning it back off while two correct hot spots exist is refused instead of dropping
            // one.
            assertThrows(MaxCorrectHotSpotsExceededException.class, () -> doc.setMultiCorrectResponse(false));

            // Two hot spots exist, so starting at 2 fills up to MAX_NUM_HOT_SPOTS; the next add
            // throws, reports 30 and leaves the count at 30.
            for (int i = 2; i < Annotations.MAX_NUM_HOT_SPOTS; i++)
                doc.addHotSpot(point(i, i));
            MaxHotSpotsExceededException e = assertThrows(MaxHotSpotsExceededException.class, () -> doc.addHotSpot(point(0, 5)));
            assertEquals(30, e.getMaxNumHotSpots());
            assertEquals(30, doc.getHotSpots().size());
        });
    }

    @Test
    void aPathKeepsItsOrderAndItsReverseIsTheAlternative() throws Throwable
    {
        withEditor(() -> {
            HotSpotAnnotation a = point(1, 1), b = point(2, 2), c = point(3, 3);
            doc.addHotSpot(a);
            doc.addHotSpot(b);
            doc.addHotSpot(c);
            // addPath(null) creates a path and makes it active; addToPath appends to the active
            // path in call order, here c, a, b, not in the order the hot spots were added.
            doc.addPath(null);
            doc.addToPath(c);
            doc.addToPath(a);
            doc.addToPath(b);
            Path p = doc.getActivePath();
            assertEquals(Arrays.asList(c, a, b), list(p.getUserPathIterator()));

            // With generation on, the single generated alternative is the user path reversed: c,
            // a, b becomes b, a, c.
            doc.updatePathAlts(p, true);
            assertEquals(1, p.getNumGenPaths());
            assertEquals(Arrays.asList(b, a, c), list(p.getGenPathIterator(0)));
            // the path editor lists the path with its alternatives
            assertEquals(p.getName(), editor.m_pathEditor.getPathInfo(0).getName());
            assertTrue(editor.m_pathEditor.getPathInfo(0).isGenAltPaths());

            // One path already exists, so the loop fills to MAX_NUM_PATHS and the next add throws,
            // reporting 30.
            for (int i = 1; i < Annotations.MAX_NUM_PATHS; i++)
                doc.addPath(null);
            assertEquals(30, assertThrows(MaxPathsExceededException.class, () -> doc.addPath(null)).getMaxNumPaths());
        });
    }

    @Test
    void labelsAreUniqueSingleCharacters() throws Throwable
    {
        withEditor(() -> {
            HotSpotAnnotation a = point(1, 1), b = point(2, 2);
            doc.addHotSpot(a);
            doc.addHotSpot(b);
            // Toggling on an unlabelled hot spot gives the next free letter, A for the first and B
            // for the second.
            doc.toggleHotSpotLabel(a);
            doc.toggleHotSpotLabel(b);
            assertEquals("A", a.getLabel());
            assertEquals("B", b.getLabel());

            // Taking a label another hot spot holds throws DuplicatedLabelException and leaves the
            // old label in place.
            assertThrows(DuplicatedLabelException.class, () -> doc.setHotSpotLabel(b, "A"));
            assertEquals("B", b.getLabel());
            doc.setHotSpotLabel(a, "A"); // its own label again
            // A label must be one character; two characters throw IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> doc.setHotSpotLabel(a, "AB"));

            // Removing a's label frees A, so b can take it.
            doc.removeHotSpotLabel(a);
            doc.setHotSpotLabel(b, "A");
            assertEquals("A", b.getLabel());
        });
    }

    @Test
    void undoRevertsTheLastChange() throws Throwable
    {
        withEditor(() -> {
            HotSpotAnnotation h = point(5, 5);
            doc.addHotSpot(h);
            doc.moveHotSpot(h, new Point(20, 20));
            // Three recorded edits: the add, the move and the filter change, which the editor's
            // crop button follows.
            doc.setImageFilterType(ImageEditorTools.IMAGE_FILTER_SCALE_CROP);
            assertTrue(editor.m_cropButton.isSelected());

            // Undo unwinds in reverse: first the filter returns to IMAGE_FILTER_SCALE with the
            // scale button selected, then the move, then the add; redo restores the add.
            undo.undo();
            assertEquals(ImageEditorTools.IMAGE_FILTER_SCALE, doc.getImageFilterType());
            assertTrue(editor.m_scaleButton.isSelected());
            undo.undo();
            assertEquals(new Point(5, 5), h.getTargetPoint());
            undo.undo();
            assertFalse(doc.getHotSpots().contains(h));
            undo.redo();
            assertTrue(doc.getHotSpots().contains(h));
        });
    }

    @Test
    void cutPictureGoesToTheClipboardAndPastesBack() throws Throwable
    {
        withEditor(() -> {
            doc.addHotSpot(point(1, 1));
            // Cut removes the picture and its hot spots; with no picture Copy is disabled, while
            // Paste is enabled because the clipboard holds the cut picture.
            editor.getAction(ImageEditorActions.CUT_ACTION).actionPerformed(null);
            assertNull(doc.getSourceImage());
            assertTrue(doc.getHotSpots().isEmpty());
            assertFalse(editor.getAction(ImageEditorActions.COPY_ACTION).isEnabled());
            assertTrue(editor.getAction(ImageEditorActions.PASTE_ACTION).isEnabled());

            // Pasting brings back the 96-pixel-wide picture, and Delete is enabled again.
            editor.getAction(ImageEditorActions.PASTE_ACTION).actionPerformed(null);
            assertEquals(96, doc.getSourceImage().getWidth(null));
            assertTrue(editor.getAction(ImageEditorActions.DELETE_ACTION).isEnabled());
        });
    }
}
