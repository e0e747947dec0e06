/*
 * Builds DSSP-style residue tables in memory, parses them with DSSPparser, and checks what each
 * later stage makes of the result: the AminoAcidList and its structure codes, the SecondaryList of
 * elements in start order and in sorted order, the summary text, the per-residue listing, the
 * drawn graph and the help canvas. dssp() writes the text, parse() wraps it in a reader, and
 * load() chains both over SEQUENCE and STRUCTURE, so most tests share one 18-residue chain. Where
 * elements are needed, the tests call delimitFeatures on the list before makeSecondary.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.Test;

import sun.misc.Unsafe;

/**
 * The jobs as SecondGlance joins its classes. Windows cannot be made headless, so the few
 * window objects a job needs are allocated without their constructors.
 */
public class SecondGlanceTest {

    // Chain A, residues 1-18; T, S, B and blank are loop. The chain B line after it is not read.
    static final String SEQUENCE = "MAKLQDGRVNPEGSTVIK";
    /**
     * Residue r is character r - 1 here, which gives a helix at 2-5, strands at 8-9 and 15-17, and
     * a 3,10 helix at 11-13.
     */
    static final String STRUCTURE = " HHHHTSEEBGGGSEEE ";

    static String dssp(String sequence, String structure) {
        StringBuffer sb = new StringBuffer("==== Secondary Structure Definition ====\n");
        sb.append(String.format("%-126s.%n", "HEADER    HYDROLASE (O-GLYCOSYL)     22-OCT-86   1ABC"));
        sb.append("  #  RESIDUE AA STRUCTURE BP1 BP2  ACC\n");
        for (int i = 0; i < sequence.length(); i++) {
            // Each row puts the serial number in columns 1-5, the residue number in 6-10, the
            // chain at 12, the amino acid at 14 and the structure code at 17; residue 1 gives "
            // 1    1 A M   " with a blank code.
            sb.append(String.format("%5d%5d A %c  %c%n", i + 1, i + 1, sequence.charAt(i),
                    structure.charAt(i)));
        }
        sb.append(String.format("%5d%5d B %c  %c%n", 99, 1, 'A', 'H'));
        return sb.toString();
    }

    static DSSPparser parse(String text) {
        // The text reaches the parser only through this reader, so no file is opened.
        return new DSSPparser(null, new BufferedReader(new StringReader(text)));
    }

    static AminoAcidList load() {
        return parse(dssp(SEQUENCE, STRUCTURE)).getAminoAcidList();
    }

    /**
     * allocateInstance runs no constructor, so every field of the result is null, false or zero
     * until a test sets it; theUnsafe is the static field that holds the shared instance, read
     * here by reflection.
     */
    static Object allocate(Class c) throws Exception {
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return ((Unsafe) f.get(null)).allocateInstance(c);
    }

    @Test
    public void loadReadsHeaderAndFirstChainOnly() {
        DSSPparser parser = parse(dssp(SEQUENCE, STRUCTURE));
        assertTrue(parser.isParsed());
        AminoAcidList aaList = parser.getAminoAcidList();
        assertEquals("1ABC", aaList.getProteinID());
        assertEquals("HYDROLASE (O-GLYCOSYL)", aaList.getDescription());
        assertEquals(18, aaList.getSize());
        assertEquals('H', aaList.getAminoAcid(2).getSecStr());
        assertEquals('E', aaList.getAminoAcid(8).getSecStr());
        assertEquals('G', aaList.getAminoAcid(11).getSecStr());
        // T at residue 6, B at 10 and the blank at 18 all come back as '-'.
        assertEquals('-', aaList.getAminoAcid(6).getSecStr());
        assertEquals('-', aaList.getAminoAcid(10).getSecStr());
        assertEquals('-', aaList.getAminoAcid(18).getSecStr());
        assertEquals('I', aaList.getAminoAcid(17).getResidue());

        // a chain-break line inside chain A is skipped, and reading goes on after it
        aaList = parse(dssp(SEQUENCE, STRUCTURE).replace("    7    7 A",
                "    7        !              0   0    0\n    8    7 A")).getAminoAcidList();
        assertEquals(18, aaList.getSize());
        // Slot 6 is the seventh entry; after the break its row has serial 8 but residue number 7,
        // so the 7 checked here comes from columns 6-10, not from the serial.
        assertEquals(7, aaList.getAAList()[6].getResidueNo());
    }

    @Test
    public void fileWithoutResidueTableIsNotParsed() {
        // Text with no residue-table heading leaves isParsed false.
        assertFalse(parse("just some text\nand no table\n").isParsed());
    }

    @Test
    public void listShowsHeaderAndElementsInStartOrder() throws Exception {
        SecondGlance glance = (SecondGlance) allocate(SecondGlance.class);
        glance.aaList = load();
        glance.hasSecStr = true;
        glance.dataArea = new JTextArea();
        glance.bGraph = new JButton();
        glance.save = new JMenuItem();
        glance.print = new JMenuItem();
        // Because there was no constructor, only the six fields set above hold values; summarize
        // writes into dataArea, and the graph, save and print controls are then expected to be
        // enabled.
        glance.summarize();
        // Loop stretches are not listed, and the G run appears as 3,10-helix.
        assertEquals("Protein: 1ABC\n\n"
                + "alpha-Helix\t2\t5\n"
                + "beta-Strand\t8\t9\n"
                + "3,10-helix\t11\t13\n"
                + "beta-Strand\t15\t17\n", glance.dataArea.getText());
        assertTrue(glance.bGraph.isEnabled() && glance.save.isEnabled() && glance.print.isEnabled());
    }

    @Test
    public void elementBoundsAtTheEndsOfTheChain() {
        // a strand reaching the last residue, then a helix starting at the first
        AminoAcidList aaList = parse(dssp("MAKLQDG", "  HHEEE")).getAminoAcidList();
        aaList.delimitFeatures();
        // The helix at 3-4 runs straight into the strand at 5-7 with no loop between, and the
        // strand ends on residue 7, the last one.
        assertEquals("alpha-Helix\t3\t4\nbeta-Strand\t5\t7\n",
                aaList.makeSecondary().getFormattedList());

        aaList = parse(dssp("MAKLQDG", "HHH EE ")).getAminoAcidList();
        aaList.delimitFeatures();
        // Here the chain starts inside a helix at 1-3 and ends on a loop residue after the strand
        // at 5-6.
        assertEquals("alpha-Helix\t1\t3\nbeta-Strand\t5\t6\n",
                aaList.makeSecondary().getFormattedList());

        // one-residue elements, the last at the end of the chain
        aaList = parse(dssp("MAKLQDG", " E HH E")).getAminoAcidList();
        aaList.delimitFeatures();
        assertEquals("beta-Strand\t2\t2\nalpha-Helix\t4\t5\nbeta-Strand\t7\t7\n",
                aaList.makeSecondary().getFormattedList());

        // more elements than the list's first hundred slots
        aaList = parse(dssp("MAKL".repeat(101), "HHH ".repeat(101))).getAminoAcidList();
        // The 404 residues of repeated "HHH " give helices at 1-3, 5-7 and so on up to 401-403,
        // which makes 101 elements.
        aaList.delimitFeatures();
        assertEquals(101, aaList.makeSecondary().getSize());
    }

    @Test
    public void sortedListGroupsByTypeLongestFirst() {
        AminoAcidList aaList = load();
        aaList.delimitFeatures();
        SecondaryList secList = aaList.makeSecondary();
        // Strands come before the 3,10 helix, which comes before the alpha helix; within the
        // strands, TVI with 3 residues comes before RV with 2.
        assertEquals("beta-Strand\tTVI\t(15-17)\n"
                + "beta-Strand\tRV\t(8-9)\n"
                + "3,10-helix\tPEG\t(11-13)\n"
                + "alpha-Helix\tAKLQ\t(2-5)\n", secList.getSortedList(true, aaList));
        // With false, the element length replaces the residue letters, so 15-17 shows as 3.
        assertTrue(secList.getSortedList(false, aaList).startsWith("beta-Strand\t3\t(15-17)\n"));
    }

    @Test
    public void perResidueListingMarksStartsAndStops() {
        String formatted = load().getFormatted();
        // Residue 1 is a one-residue loop, so it carries both start and stop; the T and S at 6-7
        // form one loop that starts at 6 and stops at 7.
        assertTrue(formatted.startsWith("1\t-\tstart\tstop\n2\tH\tstart\n3\tH\n4\tH\n5\tH\tstop\n"
                + "6\t-\tstart\n7\t-\tstop\n"));
        // Residue 18 stands alone after the strand that ends at 17, so it is marked both start and
        // stop.
        assertTrue(formatted.endsWith("17\tE\tstop\n18\t-\tstart\tstop\n"));
    }

    @Test
    public void graphDrawsGlyphsIntoThePng() {
        AminoAcidList aaList = load();
        aaList.delimitFeatures();
        GraphCanvas canvas = new GraphCanvas(aaList);
        canvas.setSize(600, 300);
        Graphics g = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB).getGraphics();
        // The canvas is painted once on a scratch image at the size set above before
        // createPngImage is called, and the checks read only the returned image.
        canvas.paint(g);
        BufferedImage png = (BufferedImage) canvas.createPngImage();
        assertEquals(600, png.getWidth());
        // The graph is centred at x 45, row 0 at y 50; residue r is drawn at x 45 + 8 * (r - 1).
        int blue = Color.blue.getRGB();
        // Residue 2 is drawn from x 53, so the pixel read is at x 54, y 52.
        assertEquals(blue, png.getRGB(45 + 8 + 1, 50 + 2));       // helix spiral, residue 2
        // Residue 8 is drawn from x 101, so the pixel read is at x 104, y 55.
        assertEquals(blue, png.getRGB(45 + 7 * 8 + 3, 50 + 5));   // strand body, residue 8
        assertEquals(blue, png.getRGB(45 + 2, 50 + 6));           // loop line, residue 1
        // Three rows above the loop line of residue 1, the pixel is still white.
        assertEquals(Color.white.getRGB(), png.getRGB(45 + 2, 50 + 3));
    }

    @Test
    public void helpTextIsDrawnInHeadingsAndLines() throws Exception {
        InputStream in = SecondGlance.class.getResourceAsStream("helpfiles/help.html");
        assertNotNull(in);
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // Help and its ScrollPane both come from allocate, so DrawCanvas gets a Help whose only
        // set field is sPane.
        Help help = (Help) allocate(Help.class);
        help.sPane = (ScrollPane) allocate(ScrollPane.class);
        Help.DrawCanvas canvas = new Help.DrawCanvas(help, text, 500, 400);
        canvas.paint(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
        // The bundled help page must give more than 20 drawn lines, and the first must be tagged
        // h1 and hold non-blank text.
        assertTrue(canvas.lbArraySize > 20);
        assertEquals("h1", canvas.lbArray[0].getTag());
        assertTrue(canvas.lbArray[0].getText().trim().length() > 0);
    }

    @Test
    public void splashAndAboutImagesLoad() throws Exception {
        // ImageIO.read throws when getResource returns null and returns null when no reader can
        // decode the GIF, so either case fails here.
        assertNotNull(ImageIO.read(SecondGlance.class.getResource("images/splash.gif")));
        assertNotNull(ImageIO.read(SecondGlance.class.getResource("images/about.gif")));
    }
}
