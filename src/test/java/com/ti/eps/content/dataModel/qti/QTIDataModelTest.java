/*
 * Builds assessment documents in memory, writes them as .edc archives with marshall, reads them
 * back through DataModelFactory and compares a text rendering of the result with a fixed expected
 * string. The helper item attaches a scored component to a card. The helper describe walks stack,
 * cards and components, and hands each answer to answer, so one string covers titles, response
 * types, image labels and answers. Other checks open the archive as a zip to inspect its entries
 * and the QTI XML, read a QTI resource, refuse a non-QTI document and keep a number answer's
 * tolerance.
 */
package com.ti.eps.content.dataModel.qti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.content.augmentation.ImageAugmentation;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.XYAnswer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/** .edc assessments written and read through the QTI data model (com.ti.datamodel.asi.v1). */
class QTIDataModelTest {

    /**
     * Adds the component to the card before setting its fields, always marks it scored, and wraps
     * the varargs answers in a Vector; passing new Object[0] gives an empty answer list, which a
     * caller may later replace with setAnswers.
     */
    static ComponentDataModel item(CardDataModel card, String type, String title, String text, Object... answers) {
        ComponentDataModel c = DataModelFactory.createComponentData();
        card.addChild(c);
        c.setItemType(type);
        c.setTitle(title);
        c.setQuestionText(text);
        c.setScore(true);
        c.setAnswers(new Vector(Arrays.asList(answers)));
        return c;
    }

    /** Titles, item types, choices and correct answers, as the tool shows them. */
    static String describe(StackDataModel stack) {
        StringBuilder b = new StringBuilder(stack.getTitle());
        // Cards are joined with " / " after the stack title, and each component starts a new line,
        // so the expected strings can be compared line by line.
        for (Iterator cards = stack.getChildIterator(); cards.hasNext();) {
            CardDataModel card = (CardDataModel) cards.next();
            b.append(" / ").append(card.getTitle());
            for (Iterator items = card.getChildIterator(); items.hasNext();) {
                ComponentDataModel c = (ComponentDataModel) items.next();
                // A component line holds its item type, quoted title, question text and "r" plus
                // the response type, e.g. "OrderingQuestion 'Order' Sort r2", followed by its
                // image labels and then its answers.
                b.append("\n").append(c.getItemType()).append(" '").append(c.getTitle()).append("' ")
                        .append(c.getQuestionText()).append(" r").append(c.getResponseType());
                for (Iterator l = c.getQuestionImageLabels().iterator(); l.hasNext();) {
                    ImageLabel label = (ImageLabel) l.next();
                    b.append(" label ").append(label.getText()).append(label.getCoordinate());
                }
                for (Iterator a = c.getAnswers().iterator(); a.hasNext();) {
                    b.append(" |").append(answer(a.next()));
                }
            }
        }
        // Point.toString gives "java.awt.Point[x=5,y=6]"; removing the class name leaves
        // "[x=5,y=6]", the form used in the expected strings for labels and XY answers.
        return b.toString().replace("java.awt.Point", "");
    }

    /**
     * The fill-in-the-blank kinds and connect-points answers have their own formats and return
     * early; any other object is cast to Answer and shown as ID:text with a suffix, so a
     * non-Answer object throws ClassCastException.
     */
    static String answer(Object o) {
        if (o instanceof FIBTextAnswer) {
            FIBTextAnswer f = (FIBTextAnswer) o;
            // The format is char position, field length / max chars, then the accepted texts, e.g.
            // "text@9 10/12 [Paris, paris]"; " case" is added only for a case-sensitive answer.
            return "text@" + f.getCharPosition() + " " + f.getFieldLength() + "/" + f.getMaxChars() + " "
                    + f.getTextAnswers() + (f.getCaseSensitive() ? " case" : "");
        } else if (o instanceof FIBNumberAnswer) {
            FIBNumberAnswer f = (FIBNumberAnswer) o;
            return "number@" + f.getCharPosition() + " " + f.getNumber() + "~" + f.getTolerance();
        } else if (o instanceof FIBDropDownAnswer) {
            // Each dropdown choice is rendered by a recursive call, so it shows as ID:text with
            // "*" when correct, e.g. "list@22 A:red B:blue*".
            StringBuilder b = new StringBuilder("list@" + ((FIBDropDownAnswer) o).getCharPosition());
            for (Iterator i = ((FIBDropDownAnswer) o).getChoices().iterator(); i.hasNext();) {
                b.append(" ").append(answer(i.next()));
            }
            return b.toString();
        } else if (o instanceof ConnectPointsAnswer) {
            ConnectPointsAnswer cp = (ConnectPointsAnswer) o;
            StringBuilder b = new StringBuilder();
            // Copying the points into a TreeMap orders them by key, so the output does not depend
            // on HashMap iteration order; with the string keys used here, "1" < "2" < "3".
            for (Iterator i = new TreeMap(cp.getAllPoints()).values().iterator(); i.hasNext();) {
                ConnectPointsAnswer.TargetPoint p = (ConnectPointsAnswer.TargetPoint) i.next();
                b.append(p.getID()).append("(").append(p.getX()).append(",").append(p.getY()).append(")")
                        .append(p.getText()).append(" ");
            }
            for (Iterator i = cp.getPaths().iterator(); i.hasNext();) {
                b.append("path").append(((ConnectPointsAnswer.Path) i.next()).getUserPath());
            }
            return b.toString();
        }
        Answer a = (Answer) o;
        String s = a.getID() + ":" + a.getText();
        // An ordering answer gets its rank, e.g. "A:b#2"; a correct choice gets "*".
        if (o instanceof OrderAnswer) {
            s += "#" + ((OrderAnswer) o).getRank();
        } else if (o instanceof ChoiceAnswer && ((ChoiceAnswer) o).getCorrect()) {
            s += "*";
        }
        // An XY answer's coordinate follows the correctness star, e.g. "A:A*" plus "[x=10,y=12]"
        // once describe strips the class name.
        return o instanceof XYAnswer ? s + ((XYAnswer) o).getCoordinate() : s;
    }

    @Test
    void edcWithEveryItemTypeIsReadBackAsWritten() throws Exception {
        DocumentDataModel doc = DataModelFactory.createDocumentData();
        doc.setToolname("Test");
        doc.setToolversion("1.0");
        StackDataModel stack = DataModelFactory.createStackData();
        // The ampersand has to survive XML escaping for the title to read back as "Quiz & more".
        stack.setTitle("Quiz & more");
        doc.addChild(stack);
        CardDataModel card = DataModelFactory.createCardData();
        card.setTitle("Page 1");
        stack.addChild(card);

        // The "<" in the question text likewise has to be escaped in qti.xml to come back
        // unchanged.
        ComponentDataModel mc = item(card, "MultipleChoiceQuestion", "MC", "2 + 2 < 5?",
                new ChoiceAnswer("3", false), new ChoiceAnswer("4", true));
        mc.setHint("count");
        mc.setShowHint(true);
        mc.setCorrectFeedback("yes");
        // The char positions 9, 15 and 22 fall just after each prompt in the question text:
        // "Capital: " is 9 characters, ", pi: " adds 6 to reach 15, and "; sky: " adds 7 to reach
        // 22.
        FIBTextAnswer capital = new FIBTextAnswer(9, 10, 12, new Vector(Arrays.asList("Paris", "paris")));
        FIBNumberAnswer pi = new FIBNumberAnswer(15, 6, 8, false, 3.14, 0.01, 0, 0);
        FIBDropDownAnswer color = new FIBDropDownAnswer(22, 0, 0,
                new Vector(Arrays.asList(new ChoiceAnswer("red", false), new ChoiceAnswer("blue", true))));
        item(card, "FillInBlankQuestion", "FIB", "Capital: , pi: ; sky: .", capital, pi, color);
        item(card, "ShortAnswerQuestion", "Short", "Name a prime", new Answer("7"));
        // Ranks are given out of order; the expected text shows the answers read back in their
        // written order, as "A:b#2 |B:a#1".
        item(card, "OrderingQuestion", "Order", "Sort", new OrderAnswer("b", 2), new OrderAnswer("a", 1));

        // An all-white picture lets the later check detect any pixel the image augmentation draws.
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 40, 30);
        ComponentDataModel onImage = item(card, "MCOnImageQuestion", "Hot spots", "Where?",
                new XYAnswer("A", true, new Point(10, 12)), new XYAnswer("B", false, new Point(30, 20)));
        onImage.setImage(picture);
        onImage.getQuestionImageLabels().add(new ImageLabel("N", new Point(5, 6)));
        ComponentDataModel connect = item(card, "ConnectPointsQuestion", "Connect", "Join", new Object[0]);
        connect.setImage(picture);
        ConnectPointsAnswer cp = new ConnectPointsAnswer();
        HashMap points = new HashMap();
        // Three target points keyed "1" to "3" lie at (10i, 5i), labelled P1 to P3; for example
        // point 2 is at (20,10).
        for (int i = 1; i <= 3; i++) {
            points.put("" + i, cp.new TargetPoint("" + i, 10 * i, 5 * i, "P" + i));
        }
        cp.setAllPoints(points);
        ConnectPointsAnswer.Path path = cp.new Path();
        path.setUserPath(new Vector(Arrays.asList("1", "3", "2")));
        cp.setPaths(new Vector(Arrays.asList(path)));
        connect.setAnswers(new Vector(Arrays.asList(cp)));

        ByteArrayOutputStream edc = new ByteArrayOutputStream();
        doc.marshall(edc, true);
        DocumentDataModel back = DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(edc.toByteArray()));

        // The ordering and connect-points items read back with response type 2, and the other
        // items here with 0.
        String expected = "Quiz & more / Page 1"
                + "\nMultipleChoiceQuestion 'MC' 2 + 2 < 5? r0 |A:3 |B:4*"
                + "\nFillInBlankQuestion 'FIB' Capital: , pi: ; sky: . r0 |text@9 10/12 [Paris, paris]"
                + " |number@15 3.14~0.01 |list@22 A:red B:blue*"
                + "\nShortAnswerQuestion 'Short' Name a prime r0 |:7"
                + "\nOrderingQuestion 'Order' Sort r2 |A:b#2 |B:a#1"
                + "\nMCOnImageQuestion 'Hot spots' Where? r0 label N[x=5,y=6] |A:A*[x=10,y=12] |B:B[x=30,y=20]"
                + "\nConnectPointsQuestion 'Connect' Join r2 |1(10,5)P1 2(20,10)P2 3(30,15)P3 path[1, 3, 2]";
        assertEquals(expected, describe(back.getChild(0)));
        // This is the first component of the first card of the first stack, the multiple-choice
        // item; its hint, feedback and hint flag are not part of describe and are checked here.
        ComponentDataModel mcBack = back.getChild(0).getChild(0).getChild(0);
        assertEquals("count yes true", mcBack.getHint() + " " + mcBack.getCorrectFeedback() + " " + mcBack.getShowHint());

        // the .edc is a zip holding the manifest, the image and a qti.xml whose image data is a CDATA section
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(edc.toByteArray()));
        Vector names = new Vector();
        // The expected entry list holds a single image1.png, although the same picture was set on
        // two items.
        for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
            names.add(e.getName());
            if (e.getName().equals("qti.xml")) {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                // readAllBytes reads only the rest of the current zip entry, so the loop can go on
                // to the next entry afterwards.
                Document qti = f.newDocumentBuilder().parse(new ByteArrayInputStream(zip.readAllBytes()));
                assertEquals("questestinterop", qti.getDocumentElement().getLocalName());
                // The "*" namespace matches matimage in any namespace; the first such element's
                // first child must be CDATA whose markup contains the label N at (5,6).
                Node data = qti.getElementsByTagNameNS("*", "matimage").item(0).getFirstChild();
                assertEquals(Node.CDATA_SECTION_NODE, data.getNodeType());
                assertTrue(data.getNodeValue().contains("<text x=\"5\" y=\"6\">N</text>"));
            }
        }
        assertEquals("[imsmanifest.xml, image1.png, qti.xml]", names.toString());

        // the analysis tool shows the item's image with its points drawn
        BufferedImage shown = (BufferedImage) ImageAugmentation.augmentImage(back.getChild(0).getChild(0).getChild(4));
        assertEquals(40, shown.getWidth());
        // The pixel 3 to the right of hot spot A at (10,12) must no longer be white, so a mark was
        // drawn around the point.
        assertNotEquals(Color.WHITE.getRGB(), shown.getRGB(10 + 3, 12));
    }

    @Test
    void handWrittenQtiIsRead() throws Exception {
        StackDataModel stack;
        // The resource name is relative to this class's package.
        try (InputStream in = getClass().getResourceAsStream("plain-qti.xml")) {
            stack = DataModelFactory.unmarshallStackData(in);
        }
        assertEquals("Plain / Part 1"
                + "\nMultipleChoiceQuestion 'Colors' Which are <warm>? r1 |A:red* |B:blue |C:orange*"
                + "\nMCOnImageQuestion 'Map' Click the city r0 label Town[x=4,y=9] |A:here*[x=12,y=7]",
                describe(stack));
    }

    @Test
    void documentOtherThanQtiIsRefused() {
        // Well-formed XML whose root element is not questestinterop.
        InputStream in = new ByteArrayInputStream("<manifest/>".getBytes(StandardCharsets.UTF_8));
        assertThrows(QTIParsingException.class, () -> DataModelFactory.unmarshallStackData(in));
    }

    /** A number answer with a tolerance is stored as a range and read back as the same number and tolerance. */
    @Test
    void numberAnswerKeepsItsToleranceThroughTheEdc() throws Exception
    {
        DocumentDataModel doc = DataModelFactory.createDocumentData();
        StackDataModel stack = DataModelFactory.createStackData();
        doc.addChild(stack);
        CardDataModel card = DataModelFactory.createCardData();
        stack.addChild(card);
        // Position 3 falls just after "x: " in the question text.
        item(card, "FillInBlankQuestion", "FIB", "x: .", new FIBNumberAnswer(3, 6, 8, false, 1.05, 0.05, 0, 0));
        ByteArrayOutputStream edc = new ByteArrayOutputStream();
        doc.marshall(edc, true);
        DocumentDataModel back = DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(edc.toByteArray()));
        FIBNumberAnswer answer = (FIBNumberAnswer) back.getChild(0).getChild(0).getChild(0).getAnswers().get(0);
        // assertEquals on doubles has no delta here, so the number and tolerance rebuilt from the
        // range must equal the literals exactly.
        assertEquals(1.05, answer.getNumber());       // stored as the range [1.0, 1.1]
        assertEquals(0.05, answer.getTolerance());
    }
}
