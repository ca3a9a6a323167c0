/*
 * Shows HTML pages in a read-only JEditorPane, framed by a toolbar with home, back, forward and
 * refresh actions, a URL text field and a status line. Every navigation goes through setURL, which
 * records history, updates the URL field and any owning frame title, sets a wait cursor and queues
 * a PanelThread on the event thread to load the page. Back and forward move URLs between two
 * Vectors, and the last element of the back list is the page currently shown. The constructors,
 * the actions and PanelThread throw an unchecked throwable once the current time passes a fixed
 * instant.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.DjtBorder;
import com.dlsc.djt.DjtComponent;
import com.dlsc.djt.DjtFrame;
import com.dlsc.djt.DjtFrameBorder;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtDiagramEntryBounds;
import com.dlsc.djt.gantt.DjtDropEvent;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.tutorial.Example4;
import com.dlsc.djt.tutorial.Example5;
import com.dlsc.djt.tutorial.Example7;
import com.dlsc.djt.tutorial.Example8;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * Ein Panel, das HTML-Seiten anzeigen kann.
 */
public class DjtHTMLPanel extends DjtComponent implements HyperlinkListener, ActionListener {

    private JToolBar toolBar;
    private Action backAction;
    private Action forwardAction;
    /**
     * History of visited URLs, oldest first; its last element is the current page, so goBack needs
     * at least two entries to have somewhere to go.
     */
    private Vector backList;
    /**
     * URLs left by goBack, used as a stack: goForward pops the last element pushed.
     */
    private Vector forwardList;
    private URL currentURL;
    private JEditorPane editor;
    /**
     * At most one of internalFrame and frame is set, by the matching constructor; setURL writes
     * the page address into whichever one's title is present.
     */
    private JInternalFrame internalFrame;
    private JFrame frame;
    private JTextField urlField;
    private URL homeURL;
    private JPanel controlsPanel;
    private JLabel statusLabel;
    private Action homeAction;
    private Action refreshAction;

    public URL getHomeURL() {
        return homeURL;
    }

    /**
     * Der Konstruktor.
     *
     * @param url die Adresse der HTML-Seite, die gleich nach der Erzeugung angezeigt werden soll.
     */
    public DjtHTMLPanel(URL url) {
        init(url);
        // Ablaufdatum pruefen
        Date expiry = new Date(1585778400696L);
        // Compares against a fixed instant, so the panel cannot be built after that moment; the
        // check runs after init, so the panel is fully set up before it can throw.
        if (new Date().after(expiry)) {
            throw rethrow(new Throwable(DjtDiagramEntryBounds.F("")));
        }
    }

    /**
     * Builds the whole widget tree; it must run before setURL, because setURL touches backAction,
     * urlField and editor, which are only created here.
     */
    private void init(URL url) {
        backList = new Vector();
        forwardList = new Vector();

        setBorder(new DjtFrameBorder(8));
        setLayout(new BorderLayout());

        editor = new JEditorPane();
        editor.setEditable(false);
        // Registering the panel itself makes activated links navigate through hyperlinkUpdate;
        // disableLinks and enableLinks remove and re-add this same listener.
        editor.addHyperlinkListener(this);
        JScrollPane scroller = new JScrollPane();
        scroller.setBorder(new DjtBorder());
        JViewport vp = scroller.getViewport();
        vp.add(editor);
        // A backing store lets the viewport scroll by copying pixels instead of repainting the
        // whole page.
        vp.setBackingStoreEnabled(true);
        add(Example8.F(""), scroller);

        // The toolbar panel is created before the initial setURL call, because that call enables
        // backAction.
        controlsPanel = createToolBarPanel();
        add(DjtDiagramEntryBounds.F(""), controlsPanel);
        statusLabel = new JLabel(DjtSystem.getString(Example8.F("")));
        statusLabel.setBorder(new DjtBorder());
        add(DjtDiagramEntryBounds.F(""), statusLabel);

        if (url != null) {
            setURL(url);
        }

        // If the home address string cannot be parsed, the error is shown in a dialog and homeURL
        // keeps whatever value the constructor assignment left it with.
        try {
            homeURL = new URL(Example8.F(""));
            setHomeURL(homeURL);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e);
        }
    }

    /**
     * Loads the current page again with forward set to true; the history check in setURL then
     * skips it, because it equals the last back entry.
     */
    private void reload() {
        setURL(currentURL);
    }

    private JPanel createToolBarPanel() {

        toolBar = new JToolBar();
        toolBar.setMargin(new Insets(5, 5, 5, 5));

        JButton b1 = toolBar.add(homeAction = new HomeAction());
        JButton b2 = toolBar.add(backAction = new BackAction());
        JButton b3 = toolBar.add(forwardAction = new ForwardAction());
        JButton b4 = toolBar.add(refreshAction = new RefreshAction());

        // Clearing the action names leaves icon-only buttons; the names survive only through the
        // tooltips set below.
        b1.setText("");
        b2.setText("");
        b3.setText("");
        b4.setText("");

        urlField = new JTextField(30);

        b4.setToolTipText(DjtSystem.getString(DjtDiagramEntryBounds.F("")));
        b2.setToolTipText(DjtSystem.getString(Example8.F("")));
        b3.setToolTipText(DjtSystem.getString(DjtDiagramEntryBounds.F("")));

        // The buttons already run their own Actions; actionPerformed in this class ignores every
        // source except urlField, so these listeners add no behaviour.
        b1.addActionListener(this);
        b4.addActionListener(this);
        b2.addActionListener(this);
        b3.addActionListener(this);
        urlField.addActionListener(this);

        JPanel urlBar = new JPanel();
        urlBar.setBorder(new DjtBorder());
        urlBar.setLayout(new BorderLayout());
        urlBar.add(Example8.F(""), urlField);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(DjtDiagramEntryBounds.F(""), toolBar);
        panel.add(Example8.F(""), urlBar);

        return panel;
    }

    /**
     * Der Konstruktor.
     */
    public DjtHTMLPanel() {
        init(null);
        // Ablaufdatum pruefen
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry)) {
            throw rethrow(new Throwable(DjtDiagramEntryBounds.F("")));
        }
    }

    /**
     * A null url is ignored. When forward is true, the url is appended to the history unless it
     * repeats the last entry. For example, with back list [A, B], setURL(B, true) leaves the list
     * unchanged, while setURL(C, true) gives [A, B, C] and enables Back.
     */
    public void setURL(URL url, boolean forward) {

        if (url == null) {
            return;
        }
        currentURL = url;
        if (forward && (backList.isEmpty() || !url.equals(backList.lastElement()))) {
            backList.addElement(url);
            backAction.setEnabled(true);
        }

        if (internalFrame != null) {
            internalFrame.setTitle(url.toString());
        } else if (frame != null) {
            frame.setTitle(url.toString());
        }
        urlField.setText(url.toString());

        // The old cursor is handed to PanelThread so it can be put back after the page loads; the
        // load is deferred with invokeLater so the wait cursor can show first.
        Cursor oldCursor = editor.getCursor();
        Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        editor.setCursor(waitCursor);
        SwingUtilities.invokeLater(new PanelThread(url, oldCursor));
    }

    /**
     * Setzt die Adresse zur Heim-HTML-Seite.
     */
    public void setHomeURL(URL url) {
        // The Home button is enabled only while a home URL exists, so goHome is never offered with
        // null.
        this.homeURL = url;
        if (homeURL != null) {
            homeAction.setEnabled(true);
        } else {
            homeAction.setEnabled(false);
        }
    }

    /**
     * Der Konstruktor.
     *
     * @param url    die Adresse der HTML-Seite, die gleich nach der Erzeugung angezeigt werden soll.
     * @param jframe das JFrame, in das das DjtHTMLPanel eingebettet werden soll.
     */
    public DjtHTMLPanel(URL url, JFrame jframe) {
        init(url);
        // frame is assigned after init, so the initial setURL inside init runs before a frame
        // title can be updated.
        frame = jframe;
        // Ablaufdatum pruefen
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry)) {
            throw rethrow(new Throwable(Example8.F("")));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The text field's action command is the typed text; a malformed address is reported in a
        // dialog and the history is left unchanged.
        if (e.getSource() == urlField) {
            try {
                setURL(new URL(e.getActionCommand()));
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex);
            }
            return;
        }
    }

    /**
     * Liefert die Textzeile, die immer die Adresse (URL) der aktuell im DjtHTMLPanel angezeigten HTML-Seite anzeigt.
     *
     * @return die Textzeile.
     */
    public JTextField getTextField() {
        return urlField;
    }

    /**
     * Liefert die JToolBar des DjtHTMLPanel.
     *
     * @return die JToolBar.
     */
    public JToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Main methode fuer den Test
     *
     * @param args Argumente.
     */
    public static void main(String[] args) {
        // Ablaufdatum pruefen
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry)) {
            throw rethrow(new Throwable(DjtDiagramEntryBounds.F("")));
        }
        DjtFrame frame1 = new DjtFrame(Example8.F(""));
        frame1.setSize(500, 600);
        frame1.center();
        try {
            // Opens the first command-line argument if there is one, otherwise a built-in address;
            // any failure shows a dialog over the empty frame.
            if (args.length > 0) {
                frame1.getContentPane().add(new DjtHTMLPanel(new URL(args[0])));
            } else {
                frame1.getContentPane().add(new DjtHTMLPanel(new URL(DjtDiagramEntryBounds.F(""))));
            }
            frame1.show();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame1, e);
        }
    }

    /**
     * Wirft die gegebene Ausnahme ungeprueft weiter.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so a checked Throwable escapes without a
        // throws clause. The RuntimeException return type lets callers write throw rethrow(...),
        // which marks the branch as ending.
        throw (T) thrown;
    }

    /**
     * The four toolbar Actions each carry a localized name and an icon, and each delegates to one
     * private navigation method.
     */
    class HomeAction extends AbstractAction {

        public HomeAction() {
            super(DjtSystem.getString(DjtDropEvent.F("")), DjtIconList.getIcon(26));
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw rethrow(new Throwable(Example5.F("")));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            goHome();
        }

    }

    class BackAction extends AbstractAction {

        public BackAction() {
            super(DjtSystem.getString(Example8.F("")), DjtIconList.getIcon(23));
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw rethrow(new Throwable(Example4.F("")));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            goBack();
        }

    }

    class ForwardAction extends AbstractAction {

        public ForwardAction() {
            super(DjtSystem.getString(DjtOnOffThread.F("")), DjtIconList.getIcon(24));
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw rethrow(new Throwable(Example5.F("")));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            goForward();
        }

    }

    class RefreshAction extends AbstractAction {

        public RefreshAction() {
            super(DjtSystem.getString(DjtGraphLimit.F("")), DjtIconList.getIcon(25));
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw rethrow(new Throwable(Example7.F("")));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            reload();
        }

    }

    private void goHome() {
        setURL(homeURL);
    }

    public void setURL(URL url) {
        setURL(url, true);
    }

    /**
     * Runs twice on the event thread. The first run loads url and then clears it and re-queues
     * itself. The second run, seeing null, restores the saved cursor and repaints.
     */
    class PanelThread implements Runnable {

        URL url;
        Cursor cursor;

        PanelThread(URL url, Cursor cursor) {
            this.url = url;
            this.cursor = cursor;
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw rethrow(new Throwable(""));
            }
        }

        @Override
        public void run() {
            try {
                if (url == null) {
                    editor.setCursor(cursor);
                    Container parent = editor.getParent();
                    parent.repaint();
                } else {
                    Document doc = editor.getDocument();
                    try {
                        // setPage replaces the editor's document, so the previous one is saved
                        // beforehand and put back if loading fails with an IOException.
                        editor.setPage(url);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        editor.setDocument(doc);
                        Toolkit.getDefaultToolkit().beep();
                    } finally {
                        // The finally block clears url and re-queues this runnable even after a
                        // failed load, so the wait cursor is always restored.
                        url = null;
                        SwingUtilities.invokeLater(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toolkit.getDefaultToolkit().beep();
            }
        }

    }

    /**
     * Der Konstruktor.
     *
     * @param url     die Adresse der HTML-Seite, die gleich nach der Erzeugung angezeigt werden soll.
     * @param jiframe das JInternalFrame, in das das DjtHTMLPanel eingebettet werden soll.
     */
    public DjtHTMLPanel(URL url, JInternalFrame jiframe) {
        init(url);
        internalFrame = jiframe;
        // Ablaufdatum pruefen
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry)) {
            throw rethrow(new Throwable(Example8.F("")));
        }
    }

    /**
     * Versteckt die Navigations-Symbolleiste.
     */
    public void hideControls() {
        controlsPanel.setVisible(false);
    }

    /**
     * Versteckt die Statuszeile.
     */
    public void hideStatusLine() {
        statusLabel.setVisible(false);
    }

    /**
     * Schaltet das Folgen der Hyperlinks an.
     */
    public void enableLinks() {
        editor.addHyperlinkListener(this);
    }

    /**
     * Schaltet das Folgen der Hyperlinks ab.
     */
    public void disableLinks() {
        editor.removeHyperlinkListener(this);
    }

    /**
     * Pops the newest forward entry and appends it to the history itself. It then calls setURL
     * with forward set to false, so the URL is not appended a second time. For example, back [A,
     * B] and forward [C] become back [A, B, C] and forward [].
     */
    private void goForward() {
        URL url;
        int count = forwardList.size();
        if (count > 0) {
            url = (URL) forwardList.elementAt(count - 1);
            forwardList.removeElementAt(count - 1);
            backList.addElement(url);
            setURL(url, false);
            backAction.setEnabled(true);
        } else {
            forwardAction.setEnabled(false);
            Toolkit.getDefaultToolkit().beep();
        }
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent he) {
        HyperlinkEvent.EventType type = he.getEventType();
        // Only clicks (ACTIVATED) navigate; ENTERED and EXITED events, sent when the pointer moves
        // over a link, are ignored.
        if (type == HyperlinkEvent.EventType.ACTIVATED) {
            setURL(he.getURL());
        }
    }

    /**
     * Setzt den Text fuer die Statuszeile.
     */
    public void setStatus(String text) {
        statusLabel.setText(text);
    }

    public void setFile(File file) {
        try {
            // Builds a URL from a protocol, a host, port 8080 and the file's absolute path as the
            // file part; a malformed result is only printed.
            setURL(new URL(DjtDiagramEntryBounds.F(""), Example8.F(""), 8080, file.getAbsolutePath()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the second-to-last history entry, then moves the last entry onto the forward stack.
     * For example, back [A, B, C] shows B and leaves back [A, B] and forward [C]. With one entry
     * or none, Back is disabled and the toolkit beeps.
     */
    private void goBack() {
        URL url;
        int count = backList.size();
        if (count > 1) {
            url = (URL) backList.elementAt(count - 2);
            // The load is queued before the lists change, but setURL with forward set to false
            // reads neither list, so the order of these steps does not matter.
            setURL(url, false);
            url = (URL) backList.elementAt(count - 1);
            forwardList.addElement(url);
            backList.removeElementAt(count - 1);
            forwardAction.setEnabled(true);
        } else {
            backAction.setEnabled(false);
            Toolkit.getDefaultToolkit().beep();
        }
    }

}
