/*
 * Runs the analysis tool's slide show from start to finish on the Swing event thread. It loads a
 * quiz and three students' answer files into the main frame's model and gives item 1 an image. It
 * fires the slide show action, then sets the options dialog first to include no slide kinds,
 * expecting a refusal dialog that it owns, and then to all kinds. It then walks the show from its
 * first slide to its last. The helpers run work on the event thread, wait for showing windows,
 * find the slide-title combo box and read a graph's bars by reflection.
 */
package com.ti.nav.aat.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.aat.view.SlideShowOptionsDialog;
import com.ti.nav.aat.view.slide.AnswerGraphComponent;
import com.ti.nav.aat.view.slide.TitleSlideComponent;
import com.ti.nav.sdk.view.NavAppJFrame;
import com.ti.swing.SlideShowDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** View > Slide Show on an analysis of the two-item quiz answered by three students. */
@Timeout(120)
public class SlideShowTest {

    /** Runs c on the event thread and returns its result. */
    public static <T> T onEdt(Callable<T> c) throws Exception {
        // The FutureTask lets invokeAndWait run the callable while get() hands back its result, or
        // rethrows its exception wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Waits for a showing window of the given class. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        // Polls every 50 ms and has no limit of its own; only the class-wide @Timeout(120) ends a
        // wait for a window that never shows.
        while (true) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search in component order that returns the first JComboBox found, or null when
     * the subtree holds none.
     */
    static JComboBox chooser(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComboBox) return (JComboBox) child;
            JComboBox found = child instanceof Container ? chooser((Container) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** answer → count of the graph's bars */
    static String bars(AnswerGraphComponent graph) throws Exception {
        // Reads the graph's private "data" field, so the test depends on that field's name and on
        // its being a Map keyed by AnswerGraphLabel. Entries are appended in that map's iteration
        // order, and a trailing * marks the correct answer.
        Field f = AnswerGraphComponent.class.getDeclaredField("data");
        f.setAccessible(true);
        StringBuilder b = new StringBuilder();
        for (Iterator it = ((Map) f.get(graph)).entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            AnswerGraphLabel label = (AnswerGraphLabel) e.getKey();
            b.append(label.getResponse()).append('=').append(e.getValue()).append(label.isCorrect() ? "* " : " ");
        }
        return b.toString().trim();
    }

    @Test
    void showsTitleThenTextImageAndGraphSlidesOfEachItem() throws Exception {
        // The frame is built on the event thread, like every later touch of the model and the
        // views.
        MainFrame main = onEdt(() -> new MainFrame(new NavAppJFrame()));
        SlideShowDialog show = null;
        try {
            onEdt(() -> {
                AssessmentAnalysisModel aam = (AssessmentAnalysisModel) main.getNavAppModel();
                // The quiz is set before the image because the item model is looked up in the
                // document data that this call installs.
                aam.setDocumentDataModel(AnalysisFilesTest.quiz());
                // item 1 shows an image
                aam.getItemModel(new ItemId(aam, (byte) 1, (byte) 1, (byte) 1)).getComponentDataModel()
                        .setImage(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
                for (String s : new String[] {"ann", "ben", "cy"})
                    aam.addUsefile(AnalysisFilesTest.usf(s));
                return null;
            });
            // Queued with invokeLater so the test thread does not wait for the action to return
            // and can go on to poll for the options dialog.
            SwingUtilities.invokeLater(() -> main.slideShowAction.actionPerformed(
                    new ActionEvent(new JMenuItem(), ActionEvent.ACTION_PERFORMED, "SlideShow")));

            // the options dialog refuses a show without slides, then starts one of text, image and graph slides
            SlideShowOptionsDialog options = window(SlideShowOptionsDialog.class);
            // Turns off every slide kind and confirms through the default button, which should
            // bring up a refusal instead of a show.
            SwingUtilities.invokeLater(() -> {
                options.setTextSlidesIncluded(false);
                options.setImageSlidesIncluded(false);
                options.setGraphSlidesIncluded(false);
                options.getRootPane().getDefaultButton().doClick();
            });
            JDialog refusal = null;
            // The refusal is recognised only as a showing JDialog owned by the options dialog; the
            // loop has no limit of its own.
            while (refusal == null) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog && w.getOwner() == options) refusal = (JDialog) w;
            }
            JDialog r = refusal;
            // Disposes the refusal and waits for that to finish, so the options dialog accepts the
            // second confirmation.
            SwingUtilities.invokeAndWait(r::dispose);
            SwingUtilities.invokeLater(() -> {
                options.setTextSlidesIncluded(true);
                options.setImageSlidesIncluded(true);
                options.setGraphSlidesIncluded(true);
                options.setCorrectResponseShown(true);
                options.getRootPane().getDefaultButton().doClick();
            });

            // After the show appears, the loop waits until the current slide is no longer the
            // title slide. The collection below then rewinds with First.
            show = window(SlideShowDialog.class);
            SlideShowDialog s = show;
            while (onEdt(() -> s.getCurrentSlideComponent() instanceof TitleSlideComponent)) Thread.sleep(50);

            // Collecting in a single event-thread task keeps other events from moving the current
            // slide between First and the last Next. Scroll panes are unwrapped to their view, so
            // the recorded class is that of the slide content.
            List slides = onEdt(() -> {
                List l = new ArrayList();
                s.actionPerformed(new ActionEvent(s, 0, "First"));
                while (true) {
                    JComponent c = s.getCurrentSlideComponent();
                    l.add(c instanceof JScrollPane ? ((JScrollPane) c).getViewport().getView() : c);
                    if (!s.isNextSlide()) return l;
                    s.actionPerformed(new ActionEvent(s, 0, "Next"));
                }
            });
            // The combo box lists the slide titles in show order, so item i belongs to slide i.
            JComboBox titles = chooser(show.getContentPane());
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < slides.size(); i++)
                shown.append(titles.getItemAt(i)).append(" (").append(slides.get(i).getClass().getSimpleName()).append(")|");
            // Item 2 has no IMAGE slide because only item 1 was given an image.
            assertEquals("1. Title (TitleSlideComponent)|2. Item 1 TEXT -  (ItemDataComponent)|"
                    + "3. Item 1 IMAGE -  (ItemImageComponent)|4. Item 1 GRAPH -  (AnswerGraphComponent)|"
                    + "5. Item 2 TEXT -  (ItemDataComponent)|6. Item 2 GRAPH -  (AnswerGraphComponent)|", shown.toString());
            // ann and cy chose B (the key), ben C; then ann and ben A (the key), cy B
            assertEquals("A=0 B=2* C=1 D=0", bars((AnswerGraphComponent) slides.get(3)));
            // Indices 3 and 5 are the GRAPH slides of items 1 and 2 in the list checked above.
            assertEquals("A=2* B=1 C=0 D=0", bars((AnswerGraphComponent) slides.get(5)));
        } finally {
            // A copy that the lambda can use; Close is sent only if the show window was ever
            // found.
            SlideShowDialog s = show;
            SwingUtilities.invokeAndWait(() -> {
                if (s != null) s.actionPerformed(new ActionEvent(s, 0, "Close"));
                main.getNavAppFrame().getFrame().dispose();
            });
        }
    }
}
